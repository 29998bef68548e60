// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.StringRequest (NoHttp is not served here):
// a request whose result is the response body as text.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    String parse(String body) {
        return body;
    }
}
