/*
 * Presenter for the settings screen; it only passes the activity to BasePresenter.
 */
package com.bravitor.app.model.setting;

import android.app.Activity;

import com.bravitor.app.base.presenter.BasePresenter;

public class SettingPresenter extends BasePresenter<SettingView> {
    public SettingPresenter(Activity context) {
        super(context);
    }
}
