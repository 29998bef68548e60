// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.JsonObjectRequest (NoHttp is not served
// here): a request whose result is the response body as an org.json.JSONObject.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import org.json.JSONObject;

public class JsonObjectRequest extends Request<JSONObject> {

    public JsonObjectRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    JSONObject parse(String body) throws Exception {
        return new JSONObject(body);
    }
}
