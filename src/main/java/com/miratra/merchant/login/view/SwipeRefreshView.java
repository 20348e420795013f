package com.miratra.merchant.login.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 描述：下拉刷新，上拉加载更多
 * <p>
 * Pull-up loading watches the RecyclerView inside this layout: when the user drags up by more
 * than the touch slop while the list cannot scroll further, onLoad is called once;
 * setLoading(false) allows the next load.
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    private final int mScaledTouchSlop;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading;
    private float mDownY;

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 上拉：手指向上移动超过最小滑动距离
                if (mDownY - ev.getY() >= mScaledTouchSlop && canLoadMore()) {
                    loadData();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoadMore() {
        RecyclerView list = recyclerView();
        return mOnLoadListener != null && !isLoading && !isRefreshing() && list != null
                && !list.canScrollVertically(1);
    }

    private void loadData() {
        setLoading(true);
        mOnLoadListener.onLoad();
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.mOnLoadListener = listener;
    }

    /**
     * The RecyclerView placed in this layout, or null.
     */
    private RecyclerView recyclerView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) getChildAt(i);
            }
        }
        return null;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
