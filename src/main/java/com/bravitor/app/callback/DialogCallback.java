/*
 * Receives a left or right button press, each with a content string.
 */
package com.bravitor.app.callback;

/**
 * 封装CustomDialog回调函数
 */
public interface DialogCallback {

    void onLeftButton(String content);

    void onRightButton(String content);
}
