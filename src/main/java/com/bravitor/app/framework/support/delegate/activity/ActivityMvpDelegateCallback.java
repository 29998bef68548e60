package com.bravitor.app.framework.support.delegate.activity;

import com.bravitor.app.framework.base.presenter.MvpPresenter;
import com.bravitor.app.framework.base.view.MvpView;
import com.bravitor.app.framework.support.delegate.MvpDelegateCallback;

/**
 * 回调接口
 *
 * @param <V> V extends MvpView
 * @param <P> P Presenter
 */
public interface ActivityMvpDelegateCallback<V extends MvpView, P extends MvpPresenter<V>> extends MvpDelegateCallback<V, P> {


    /**
     * 给父类调用的方法
     *
     * @return Object
     */
    Object onRetainCustomNonConfigurationInstance();

    /**
     * 如果非配置 改变导致了Activity销毁重建, 父类会调用这个方法获取mvp delegate中存储的数据
     * <p>
     * 会在onStart() 之前 调用
     *
     * @return Object
     */
    Object getLastCustomNonConfigurationInstance();

    /**
     * Has no counterpart in ActivityMvpDelegate; only this callback interface declares it, so
     * every implementer must still supply it.
     */
    Object getNonLastCustomNonConfigurationInstance();
}
