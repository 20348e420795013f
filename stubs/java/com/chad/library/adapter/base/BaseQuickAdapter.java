// Stand-in for BaseQuickAdapter of com.github.CymChad:BaseRecyclerViewAdapterHelper, which no
// registry here serves. Only what the app calls: an adapter over a row layout and a list, whose
// convert() fills each row.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected int mLayoutResId;
    protected List<T> mData;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Fills one row with its item.
     */
    protected abstract void convert(K helper, T item);

    /**
     * Rows are plain BaseViewHolders; the app only uses K = BaseViewHolder.
     */
    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
