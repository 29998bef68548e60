/*
 * Gives every screen a shared frame. onCreate installs a base layout with a title bar, a back
 * button and a content area, then calls onActivityCreate and bindViews in that order.
 * setContentView inflates a subclass layout into the content area instead of replacing the window,
 * so the title bar stays. Two overridable switches, both off by default, show the title bar and
 * make the back button call finish. A main-thread Handler is created on demand and emptied on
 * destroy.
 */
package com.bravitor.app.base.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravitor.app.R;

/**
 * 界面基类：onActivityCreate设置布局，随后bindViews绑定控件；
 * isVisibleTitleBar为true时显示标题栏，isSetBackClick为true时显示返回按钮
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    private CoordinatorLayout coordinatorLayout;
    private View titleBar;
    private TextView titleView;
    private FrameLayout contentLayout;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is called directly because this class's own setContentView inflates into
        // contentLayout, which has not been looked up yet.
        super.setContentView(R.layout.activity_base);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.base_coordinator);
        titleBar = findViewById(R.id.base_title_bar);
        titleView = (TextView) findViewById(R.id.base_title);
        contentLayout = (FrameLayout) findViewById(R.id.base_content);
        titleBar.setVisibility(isVisibleTitleBar() ? View.VISIBLE : View.GONE);
        View backView = findViewById(R.id.base_back);
        if (isSetBackClick()) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            backView.setVisibility(View.GONE);
        }
        // The views are found before these hooks run, so a subclass may call setContentView or
        // setTitle inside them.
        onActivityCreate(savedInstanceState);
        bindViews();
    }

    protected abstract void onActivityCreate(Bundle savedInstanceState);

    protected abstract void bindViews();

    protected boolean isVisibleTitleBar() {
        return false;
    }

    protected boolean isSetBackClick() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Old content is cleared first, so a second call swaps the layout instead of stacking a
        // second one on top.
        contentLayout.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentLayout, true);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    public void setTitleBackground(int colorRes) {
        titleBar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    public void setContentBackground(int colorRes) {
        contentLayout.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public Activity getContext() {
        return this;
    }

    public Handler getHandler() {
        if (handler == null) {
            // Bound to the main looper, so posted work runs on the UI thread whichever thread asks
            // for the handler.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending callback and message, so nothing posted runs
            // after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
