/*
 * Adds pull-to-refresh and load-at-end to ListView without drawing any indicator. onTouchEvent
 * measures a downward drag that starts at the top or reaches it, and fires onRefresh on release.
 * An internal scroll listener fires onLoadMore when scrolling stops at the last item. mRefreshing
 * and mLoadingMore block repeat triggers until the caller calls the matching finish method.
 */
package com.bravitor.app.model.paging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载更多的 ListView。
 * 在列表顶部向下拉超过一段距离后松手触发刷新；滑动停在最后一项时触发加载更多。
 * 调用方处理完后用 finishRefresh()/finishLoadMore() 结束，期间不会重复触发。
 */
public class ListView3 extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** 触发刷新需要下拉的距离，单位 dp */
    private static final int PULL_DISTANCE_DP = 60;

    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * -1 means no pull start is recorded.
     */
    private float mDownY = -1;
    private final float mPullDistance;

    public ListView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted to pixels once: at density 3, 60 dp needs a pull of 180 px.
        mPullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        // This is the only scroll listener, so a later setOnScrollListener call would replace it
        // and stop load-more.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // For example, with 20 items the check passes once position 19 is visible and
                // scrolling has stopped.
                if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                        && getLastVisiblePosition() == getCount() - 1
                        && !mLoadingMore && mOnLoadMoreListener != null) {
                    mLoadingMore = true;
                    mOnLoadMoreListener.onLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void finishRefresh() {
        mRefreshing = false;
    }

    public void finishLoadMore() {
        mLoadingMore = false;
    }

    /** 第一项完整显示在顶部（或列表为空） */
    private boolean isAtTop() {
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY < 0 && isAtTop()) {
                    // A drag that began mid-list starts counting from the moment the list reaches
                    // the top.
                    mDownY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // With a start at y 100 and a release at y 300, the 200 px pull clears a 180 px
                // threshold and refreshes if no refresh is pending.
                if (mDownY >= 0 && ev.getY() - mDownY >= mPullDistance && isAtTop()
                        && !mRefreshing && mOnRefreshListener != null) {
                    mRefreshing = true;
                    mOnRefreshListener.onRefresh();
                }
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
        }
        // Always forwarded, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }
}
