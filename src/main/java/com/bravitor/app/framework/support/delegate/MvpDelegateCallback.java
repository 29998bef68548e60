package com.bravitor.app.framework.support.delegate;

import com.bravitor.app.framework.base.presenter.MvpPresenter;
import com.bravitor.app.framework.base.view.MvpView;

/**
 * 代理回调：由Activity或Fragment实现，代理通过它创建Presenter并与View绑定
 *
 * @param <V> V extends MvpView
 * @param <P> P Presenter
 */
public interface MvpDelegateCallback<V extends MvpView, P extends MvpPresenter<V>> {

    P createPresenter();

    P getPresenter();

    void setPresenter(P presenter);

    V getMvpView();
}
