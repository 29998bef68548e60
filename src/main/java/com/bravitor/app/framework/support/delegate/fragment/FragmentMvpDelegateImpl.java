/*
 * Fragment version of the same delegate. onCreate creates the presenter through the callback,
 * stores it there and attaches the callback's view, and onDestroy detaches whatever presenter the
 * callback holds. Every other fragment lifecycle hook in this class, including setUserVisibleHint,
 * is empty.
 */
package com.bravitor.app.framework.support.delegate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bravitor.app.framework.base.presenter.MvpPresenter;
import com.bravitor.app.framework.base.view.MvpView;

/**
 * FragmentMvpDelegate的实现：onCreate时创建Presenter并绑定View，onDestroy时解绑
 */
public class FragmentMvpDelegateImpl<V extends MvpView, P extends MvpPresenter<V>> implements FragmentMvpDelegate<V, P> {

    private FragmentMvpDelegateCallback<V, P> delegateCallback;

    public FragmentMvpDelegateImpl(FragmentMvpDelegateCallback<V, P> delegateCallback) {
        this.delegateCallback = delegateCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        P presenter = delegateCallback.createPresenter();
        // The presenter is stored on the callback before it is attached, so getPresenter returns
        // this instance for the rest of the fragment's life.
        delegateCallback.setPresenter(presenter);
        presenter.attachView(delegateCallback.getMvpView());
    }

    @Override
    public void onDestroy() {
        // Relies on onCreate having stored a presenter. The callback owns it, and this class holds
        // no reference of its own.
        delegateCallback.getPresenter().dettachView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onPause() {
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
    public void onStop() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }
}
