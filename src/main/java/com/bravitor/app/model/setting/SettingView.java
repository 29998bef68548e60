/*
 * Settings view contract; adds nothing to MvpView.
 */
package com.bravitor.app.model.setting;

import com.bravitor.app.framework.base.view.MvpView;

public interface SettingView extends MvpView {
}
