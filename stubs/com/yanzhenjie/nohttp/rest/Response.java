// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.Response (NoHttp is not served here):
// the result of a request; get() is null when the request failed.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
    private final T result;

    Response(T result) {
        this.result = result;
    }

    public T get() {
        return result;
    }
}
