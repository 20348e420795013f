// Stand-in for com.jcodecraeer:xrecyclerview (XRecyclerView), which no registry here serves.
// Only what the app calls: a RecyclerView that calls LoadingListener.onRefresh() when pulled
// down at its top and onLoadMore() when scrolled to its last row, and refreshComplete().
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

    private static final int PULL_DP = 60;

    private LoadingListener mLoadingListener;
    private boolean refreshing;
    /** Item count at which onLoadMore last fired on a scroll. */
    private int loadMoreCount = -1;
    private float downY = -1;
    /** Whether onLoadMore fired during the current scroll, so its stop does not fire it again. */
    private boolean firedWhileScrolling;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE) {
                    firedWhileScrolling = false;
                } else if (!firedWhileScrolling) {
                    checkLoadMore(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore(false);
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * Ends a refresh, so the next pull can start another.
     */
    public void refreshComplete() {
        refreshing = false;
    }

    /**
     * Fires onLoadMore when the last row is visible and not every row fits on screen: while
     * scrolling once per item count, else when the scroll stops.
     */
    private void checkLoadMore(boolean idle) {
        if (mLoadingListener == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        int count = manager.getItemCount();
        if (count == 0 || count <= manager.getChildCount()) {
            return;
        }
        if (manager.findLastVisibleItemPosition() == count - 1 && (idle || count != loadMoreCount)) {
            loadMoreCount = count;
            firedWhileScrolling = !idle;
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float pull = PULL_DP * getResources().getDisplayMetrics().density;
                if (mLoadingListener != null && !refreshing && downY >= 0
                        && ev.getRawY() - downY > pull && !canScrollVertically(-1)) {
                    refreshing = true;
                    mLoadingListener.onRefresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
