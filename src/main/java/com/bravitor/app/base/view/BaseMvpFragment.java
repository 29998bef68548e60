/*
 * Fragment counterpart of the MVP activity base. onCreate has the delegate create, store and
 * attach the presenter. onCreateView inflates the layout id from getContentView, hands it to
 * initContentView and then runs onFragmentCreate. onDestroy clears the handler's queue and
 * detaches the presenter. A fragment's onCreate runs before its onCreateView, so both hooks
 * already have a presenter.
 */
package com.bravitor.app.base.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravitor.app.framework.base.presenter.MvpPresenter;
import com.bravitor.app.framework.base.view.MvpView;
import com.bravitor.app.framework.support.delegate.fragment.FragmentMvpDelegate;
import com.bravitor.app.framework.support.delegate.fragment.FragmentMvpDelegateCallback;
import com.bravitor.app.framework.support.delegate.fragment.FragmentMvpDelegateImpl;

/**
 * MVP Fragment基类：getContentView的布局加载后先initContentView，再onFragmentCreate
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment
        implements FragmentMvpDelegateCallback<V, P>, MvpView {

    private FragmentMvpDelegate<V, P> mvpDelegate;
    private P presenter;
    private View contentView;
    private Handler handler;

    protected FragmentMvpDelegate<V, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new FragmentMvpDelegateImpl<>(this);
        }
        return mvpDelegate;
    }

    public abstract int getContentView();

    public abstract void initContentView(View contentView);

    protected abstract void onFragmentCreate(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView = inflater.inflate(getContentView(), container, false);
        initContentView(contentView);
        onFragmentCreate(savedInstanceState);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token drops every pending callback and message before the presenter is
            // detached.
            handler.removeCallbacksAndMessages(null);
        }
        getMvpDelegate().onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Searches only inside the inflated layout, so it works only after onCreateView has run.
        return (T) contentView.findViewById(id);
    }

    public Handler getHandler() {
        if (handler == null) {
            // Bound to the main looper, so posted work runs on the UI thread.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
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
        // Valid only when the subclass implements V.
        return (V) this;
    }
}
