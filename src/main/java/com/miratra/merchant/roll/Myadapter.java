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

/**
 * Lists operator entries. Each row shows the alias, the operator name and a permission summary,
 * and reports taps on its image and its text to the listener.
 */
public class Myadapter extends RecyclerView.Adapter {

    private static final int PIG = 2;

    private static final int DOG = 1;
    private Context context;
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

            // Every row uses the same layout, so viewType is ignored.
            View inflate = LayoutInflater.from(context).inflate(R.layout.shouy_ben, parent, false);
            RecyclerView.ViewHolder holder = new mviewHoder(inflate);
            return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            mviewHoder holder1= (mviewHoder) holder;
            // Position indexes arrayList directly, so the list must not change without notifying
            // the adapter.
            OperatorBean.DetailBean detailBean = arrayList.get(position);
            holder1.ima.setText(detailBean.getAlias());
            holder1.te.setText(detailBean.getOperatorName());
        // Values other than "N" and "Y" leave limit untouched, so a recycled row keeps the text
        // from its earlier binding.
        if (detailBean.getIsAdmin().equals("N")){
            holder1.limit.setText("操作员: 账单、报表");
        }else if (detailBean.getIsAdmin().equals("Y")){
            holder1.limit.setText("管理员: 账单、报表、退款");
        }
        // Listeners are replaced on every bind so each tap reports this binding's position.
        // setOnItemClickListener must be called before any row is tapped.
        holder1.test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClicktr(holder1.test,1,position);
            }
        });
        holder1.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(holder1.text,2,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    private class mviewHoder extends RecyclerView.ViewHolder {
        private TextView te;
        private TextView ima;
        private TextView limit;
        private TextView text;
        private ImageView test;
        public mviewHoder(View itemView) {
            super(itemView);
            te = (TextView) itemView.findViewById(R.id.shouy_name);
            ima = (TextView) itemView.findViewById(R.id.shouy_phone);
            limit = (TextView) itemView.findViewById(R.id.ben_list);
            text = (TextView) itemView.findViewById(R.id.shouyy_bianji);
            test = (ImageView) itemView.findViewById(R.id.shouyy_tr);
        }
    }
    /**
     * Callbacks receive the tapped view, a type tag (1 for the image, 2 for the text) and the
     * adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(TextView text, int type,  int position);
        void onItemClicktr(ImageView text, int type,  int position);
    }
}
