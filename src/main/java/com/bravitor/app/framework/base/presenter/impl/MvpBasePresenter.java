/*
 * Keeps the view and the activity only through weak references, so the presenter never keeps
 * either of them alive. After dettachView both getters return null, and they can also return null
 * once the referent has been collected.
 */
package com.bravitor.app.framework.base.presenter.impl;

import android.app.Activity;

import com.bravitor.app.framework.base.presenter.MvpPresenter;
import com.bravitor.app.framework.base.view.MvpView;

import java.lang.ref.WeakReference;

/**
 * Presenter层实现，持有View层和Activity的弱引用，dettachView后二者都为null
 */
public abstract class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private WeakReference<Activity> weakContext;
    private WeakReference<V> weakView;

    public MvpBasePresenter(Activity context) {
        weakContext = new WeakReference<>(context);
    }

    @Override
    public void attachView(V view) {
        weakView = new WeakReference<>(view);
    }

    @Override
    public void dettachView() {
        weakView = null;
        weakContext = null;
    }

    public V getView() {
        // Callers must check for null before using the view.
        return weakView == null ? null : weakView.get();
    }

    public Activity getContext() {
        return weakContext == null ? null : weakContext.get();
    }
}
