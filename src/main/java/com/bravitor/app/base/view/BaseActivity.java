/*
 * Binds an MVP presenter to an activity through a delegate: onCreate has the delegate create the
 * presenter, store it here and attach this activity as its view, and onDestroy has the delegate
 * detach it. The delegate runs before super.onCreate, and the base class's onCreate is what calls
 * onActivityCreate and bindViews, so the presenter is ready when subclasses bind their views.
 */
package com.bravitor.app.base.view;

import android.os.Bundle;

import com.bravitor.app.framework.base.presenter.MvpPresenter;
import com.bravitor.app.framework.base.view.MvpView;
import com.bravitor.app.framework.support.delegate.activity.ActivityMvpDelegate;
import com.bravitor.app.framework.support.delegate.activity.ActivityMvpDelegateCallback;
import com.bravitor.app.framework.support.delegate.activity.ActivityMvpDelegateImpl;

/**
 * MVP界面基类：Presenter在bindViews之前创建并绑定本界面，onDestroy时解绑
 */
public abstract class BaseActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseAppCompatActivity
        implements ActivityMvpDelegateCallback<V, P>, MvpView {

    private ActivityMvpDelegate<V, P> mvpDelegate;
    private P presenter;

    /**
     * Built on first use, so the delegate exists whichever lifecycle method asks for it first.
     */
    protected ActivityMvpDelegate<V, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new ActivityMvpDelegateImpl<>(this);
        }
        return mvpDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getMvpDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getMvpView() {
        // The cast holds only when the concrete subclass itself implements V.
        return (V) this;
    }

    @Override
    public Object getNonLastCustomNonConfigurationInstance() {
        return getLastCustomNonConfigurationInstance();
    }
}
