/*
 * Declares the Fragment lifecycle callbacks that a Fragment forwards to a delegate, keeping
 * presenter handling out of the Fragment; it holds no state.
 */
package com.bravitor.app.framework.support.delegate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bravitor.app.framework.base.presenter.MvpPresenter;
import com.bravitor.app.framework.base.view.MvpView;

/**
 * Fragment中实现这个，将回调转移到这
 * 和Presenter 隔离 ， 即代理树只要作用于 Fragment声明周期
 */
public interface FragmentMvpDelegate<V extends MvpView, P extends MvpPresenter<V>> {

    void onActivityCreated(Bundle savedInstanceState);

    void onAttach(Context context);

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onDestroyView();

    void onDetach();

    /**
     * Unlike the lifecycle methods, onHiddenChanged and setUserVisibleHint report visibility
     * changes, each with a boolean flag.
     */
    void onHiddenChanged(boolean hidden);

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();

    void onViewCreated(View view, Bundle savedInstanceState);

    void setUserVisibleHint(boolean isVisibleToUser);
}
