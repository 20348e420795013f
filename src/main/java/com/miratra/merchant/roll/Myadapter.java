/*
 * Turns a list of OperatorBean.DetailBean entries into RecyclerView rows, one row per entry, each
 * inflated from the shouy_ben layout and held by an OperatorHolder. onBindViewHolder fills the
 * alias, the operator name and a permission label chosen from the isAdmin flag. It then forwards
 * taps on the row's arrow and edit views to the listener given to setOnItemClickListener, along
 * with a type constant and the row position. That listener must be set before the first tap,
 * because the click handlers call it without a null check.
 */
package com.miratra.merchant.roll;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratra.merchant.R;
import com.miratra.merchant.bean.OperatorBean;

import java.util.ArrayList;

public class Myadapter extends RecyclerView.Adapter {

    /**
     * Type codes handed to the listener so one handler can tell an edit tap (2) from an arrow tap
     * (1).
     */
    private static final int TYPE_EDIT = 2;

    private static final int TYPE_ARROW = 1;
    private Context context;
    /**
     * The list is kept by reference; binding and getItemCount read it directly, so changes made by
     * the caller show only after the adapter is notified.
     */
    private ArrayList<OperatorBean.DetailBean> arrayList;

    public Myadapter(Context context, ArrayList<OperatorBean.DetailBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    private Myadapter.OnItemClickListener mListener;

    public void setOnItemClickListener(Myadapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Every view type gets the same holder and viewType is not consulted, so the cast in
            // onBindViewHolder always matches.
            View inflate = LayoutInflater.from(context).inflate(R.layout.shouy_ben, parent, false);
            return new OperatorHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            OperatorHolder row= (OperatorHolder) holder;
            OperatorBean.DetailBean detailBean = arrayList.get(position);
            row.alias.setText(detailBean.getAlias());
            row.name.setText(detailBean.getOperatorName());
        // 'N' gives the operator label and 'Y' the admin label that adds refunds; any other value
        // leaves whatever text the recycled row already showed.
        if (detailBean.getIsAdmin().equals("N")){
            row.limit.setText("操作员: 账单、报表");
        }else if (detailBean.getIsAdmin().equals("Y")){
            row.limit.setText("管理员: 账单、报表、退款");
        }
        // Click listeners are replaced on each bind, so each one reports the position captured by
        // the latest bind of this holder.
        row.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onArrowClick(row.arrow,TYPE_ARROW,position);
            }
        });
        row.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(row.edit,TYPE_EDIT,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    private class OperatorHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView alias;
        private TextView limit;
        private TextView edit;
        private ImageView arrow;
        public OperatorHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.shouy_name);
            alias = (TextView) itemView.findViewById(R.id.shouy_phone);
            limit = (TextView) itemView.findViewById(R.id.ben_list);
            edit = (TextView) itemView.findViewById(R.id.shouyy_bianji);
            arrow = (ImageView) itemView.findViewById(R.id.shouyy_tr);
        }
    }
    /**
     * Row tap callback: onItemClick receives the edit text view with TYPE_EDIT, and onArrowClick
     * receives the arrow image with TYPE_ARROW.
     */
    public interface OnItemClickListener {
        void onItemClick(TextView text, int type,  int position);
        void onArrowClick(ImageView arrow, int type,  int position);
    }
}
