/*
 * Does the presenter work for an activity through its callback. onCreate creates the presenter,
 * stores it on the callback and attaches the callback's view, and onDestroy detaches the stored
 * presenter. Every other lifecycle hook in this class does nothing.
 */
package com.bravitor.app.framework.support.delegate.activity;

import android.os.Bundle;

import com.bravitor.app.framework.base.presenter.MvpPresenter;
import com.bravitor.app.framework.base.view.MvpView;

/**
 * ActivityMvpDelegate的实现：onCreate时创建Presenter并绑定View，onDestroy时解绑
 */
public class ActivityMvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements ActivityMvpDelegate<V, P> {

    private ActivityMvpDelegateCallback<V, P> delegateCallback;

    public ActivityMvpDelegateImpl(ActivityMvpDelegateCallback<V, P> delegateCallback) {
        this.delegateCallback = delegateCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        P presenter = delegateCallback.createPresenter();
        // Storing the presenter on the callback is what lets onDestroy and getPresenter find it
        // later.
        delegateCallback.setPresenter(presenter);
        presenter.attachView(delegateCallback.getMvpView());
    }

    @Override
    public void onDestroy() {
        // Expects onCreate to have run first, since this reads the presenter the callback holds.
        delegateCallback.getPresenter().dettachView();
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Hands out the current presenter as the object to retain across a configuration change.
        return delegateCallback.getPresenter();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        return delegateCallback.getLastCustomNonConfigurationInstance();
    }
}
