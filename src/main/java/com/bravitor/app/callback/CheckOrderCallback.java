/*
 * Single callback that receives an order status code and a message.
 */
package com.bravitor.app.callback;

public interface CheckOrderCallback {

    void onSucceed(int orderStutas, String msg);

}
