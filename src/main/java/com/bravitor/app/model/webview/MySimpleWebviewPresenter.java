/*
 * Presenter for the simple web view screen, bound to MySimpleWebviewView; it only forwards the
 * Activity to BasePresenter.
 */
package com.bravitor.app.model.webview;

import android.app.Activity;

import com.bravitor.app.base.presenter.BasePresenter;

public class MySimpleWebviewPresenter extends BasePresenter<MySimpleWebviewView> {

    public MySimpleWebviewPresenter(Activity context) {
        super(context);
    }

}
