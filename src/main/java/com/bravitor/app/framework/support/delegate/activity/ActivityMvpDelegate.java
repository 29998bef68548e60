/*
 * Declares the Activity lifecycle callbacks, plus the two non-configuration-instance methods, that
 * an Activity forwards to a delegate, keeping presenter handling out of the Activity itself. It
 * holds no state and sets no call order of its own.
 */
package com.bravitor.app.framework.support.delegate.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bravitor.app.framework.base.presenter.MvpPresenter;
import com.bravitor.app.framework.base.view.MvpView;

/**
 * Activity实现此接口，将 Activity 生命周期所有方法转移到此接口，与Presenter层隔离开来
 *
 * @param <V> V
 * @param <P> P
 */
public interface ActivityMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {

    void onCreate(@Nullable Bundle savedInstanceState);

    void onContentChanged();

    void onStop();

    void onAttachedToWindow();

    void onDestroy();

    void onPause();

    void onRestart();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    Object onRetainCustomNonConfigurationInstance();

    Object getLastCustomNonConfigurationInstance();

}
