/*
 * Fragment-side callback type; it adds no members to MvpDelegateCallback and only binds its view
 * and presenter types.
 */
package com.bravitor.app.framework.support.delegate.fragment;

import com.bravitor.app.framework.base.presenter.MvpPresenter;
import com.bravitor.app.framework.base.view.MvpView;
import com.bravitor.app.framework.support.delegate.MvpDelegateCallback;

public interface FragmentMvpDelegateCallback<V extends MvpView, P extends MvpPresenter<V>>
        extends MvpDelegateCallback<V, P> {
}
