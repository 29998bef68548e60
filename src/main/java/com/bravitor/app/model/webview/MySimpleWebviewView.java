/*
 * View contract for the simple web view screen; it adds nothing to MvpView.
 */
package com.bravitor.app.model.webview;

import com.bravitor.app.framework.base.view.MvpView;

public interface MySimpleWebviewView extends MvpView {


}
