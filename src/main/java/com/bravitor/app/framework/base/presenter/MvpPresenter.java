package com.bravitor.app.framework.base.presenter;

import android.support.annotation.UiThread;

import com.bravitor.app.framework.base.view.MvpView;

/**
 * 连接Model和View层，处理业务逻辑，通知View层更新数据
 * 持有View层强引用，需在View destory、finish、stop等生命周期方法进行解绑，防止内存泄漏
 *
 */
public interface MvpPresenter<V extends MvpView> {

    /**
     * 与View建立连接
     *
     * @param view MVPView
     */
    @UiThread
    void attachView(V view);

    /**
     * 与View解除连接
     */
    @UiThread
    void dettachView();

}
