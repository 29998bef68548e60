// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.OnResponseListener (NoHttp is not served
// here): what RequestQueue calls on the main thread when a request ends.
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {
    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
