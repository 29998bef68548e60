/*
 * Shows one web page in a WebView under the base activity's title bar, with the title and the
 * address both taken from the starting intent. bindViews finds the WebView in the layout that
 * onActivityCreate sets. onDestroy destroys the WebView after the base class has run its own
 * teardown.
 */
package com.bravitor.app.model.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;

/**
 * 网页界面：标题取自"title"，加载"url"
 */
public class MySimpleWebviewActivity extends BaseActivity<MySimpleWebviewView, MySimpleWebviewPresenter> implements MySimpleWebviewView {
    private WebView webView;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void bindViews() {
        setTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findView(R.id.webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }

    @Override
    protected boolean isSetBackClick() {
        return true;
    }

    @Override
    public MySimpleWebviewPresenter createPresenter() {
        return new MySimpleWebviewPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
