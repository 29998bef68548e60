// Stand-in for NoHttp's com.yanzhenjie.nohttp.RequestMethod (NoHttp is not served here);
// only the methods the app uses.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
