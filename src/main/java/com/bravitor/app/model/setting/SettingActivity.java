/*
 * Shows a settings screen with a title only: bindViews sets the title and colours, and the
 * presenter is built with this activity.
 */
package com.bravitor.app.model.setting;

import android.os.Bundle;
import android.view.View;

import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseActivity;

public class SettingActivity extends BaseActivity<SettingView, SettingPresenter> implements SettingView, View.OnClickListener {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void bindViews() {
        setTitle("设置");
        // The content area is white while the title bar uses the app's gray background, both from
        // colour resources.
        setContentBackground(R.color.white);
        setTitleBackground(R.color.app_main_graybg);
    }

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected boolean isSetBackClick() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
