/*
 * Model for the simple web view screen; it only passes the Activity on to BaseModel.
 */
package com.bravitor.app.model.webview;

import android.app.Activity;

import com.bravitor.app.base.model.BaseModel;

public class MySimpleWebviewMoudel extends BaseModel {

    public MySimpleWebviewMoudel(Activity context) {
        super(context);
    }
}
