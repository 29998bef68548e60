/*
 * Abstract presenter base for views of type V that passes the Activity straight to
 * MvpBasePresenter.
 */
package com.bravitor.app.base.presenter;

import android.app.Activity;

import com.bravitor.app.framework.base.presenter.impl.MvpBasePresenter;
import com.bravitor.app.framework.base.view.MvpView;

public abstract class BasePresenter<V extends MvpView> extends MvpBasePresenter<V> {

    public BasePresenter(Activity context) {
        super(context);
    }

}
