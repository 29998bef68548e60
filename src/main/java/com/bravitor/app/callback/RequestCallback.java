/*
 * Request outcome callback: what identifies the request, followed by either the result or an error
 * message.
 */
package com.bravitor.app.callback;

/**
 * 请求数据回调函数
 */
public interface RequestCallback {

    void onSucceed(int what, String result);

    void onFailed(int what, String errorMsg);
}
