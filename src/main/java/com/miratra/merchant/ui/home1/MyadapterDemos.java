/*
 * Shows one row per transaction detail for Search2Activity: amount, purpose, creation time, a
 * status text and a payment-method icon. The adapter binds each row from the detail list given to
 * its constructor. Tapping a row writes that transaction's fields into the vsm_userinfo
 * preferences and then opens TradeDetailActivity with an intent that carries no extras.
 * DealViewHolder looks up each row's views once, when the row is created.
 */
package com.miratra.merchant.ui.home1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miratra.merchant.R;
import com.miratra.merchant.login.TradeDetailActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MyadapterDemos extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private String stime;
    /**
     * Row data, stored by reference from the constructor; changes made to it appear only after the
     * adapter is notified.
     */
    private ArrayList<MerchantDealQueryBean.DetailBean> arrayList;
    ArrayList<MerchantDealQueryBean> arrayLists;
    private SharedPreferences.Editor spedit;

    public MyadapterDemos(Search2Activity search2Activity, String stime, ArrayList<MerchantDealQueryBean.DetailBean> arrayList, ArrayList<MerchantDealQueryBean> arrayLists) {
        this.context = search2Activity;
        this.stime = stime;
        this.arrayList = arrayList;
        this.arrayLists = arrayLists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.search_ben, null);
        return new DealViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A fresh editor is fetched on every bind and kept in spedit; the row's click listener
        // later writes through that field.
        SharedPreferences preferences = context.getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE);
        spedit = preferences.edit();
        final MerchantDealQueryBean.DetailBean detailBean = arrayList.get(position);
        Log.e("uuu", detailBean.getBusinessCode());
        // The amount in cents is divided by 100 without a fixed scale, so an integer 1999 shows as
        // ￥19.99, 150 as ￥1.5 and 100 as ￥1.
        BigDecimal amountCents = new BigDecimal(detailBean.getAmount());
        final BigDecimal amountYuan = amountCents.divide(new BigDecimal(100));
        final DealViewHolder row = (DealViewHolder) holder;
        row.amount.setText("￥" + amountYuan);
        row.pay_type.setText(detailBean.getPurpose());
        String generatedDate = detailBean.getGeneratedDate();
        // A null creation date is set as empty text, so a reused row does not keep the previous
        // row's date.
        if (generatedDate != null) {
            row.generatedDate.setText(generatedDate);
        } else {
            row.generatedDate.setText("");
        }
        int statusId = detailBean.getStatusId();
        // Several codes share a text: 3, 12 and 15 show the failure text, 11 and 28 the unpaid
        // text, and any code not listed also gets the unpaid text.
        switch (statusId) {
            case 14:
                row.statusId.setText("交易成功");
                break;
            case 3:
                row.statusId.setText("交易失败");
                break;
            case 28:
                row.statusId.setText("未支付");
                break;
            case 11:
                row.statusId.setText("未支付");
                break;
            case 29:
                row.statusId.setText("超时");
                break;
            case 37:
                row.statusId.setText("转入退款");
                break;
            case 15:
                row.statusId.setText("交易失败");
                break;
            case 12:
                row.statusId.setText("交易失败");
                break;
            default:
                row.statusId.setText("未支付");
                break;
        }

        final String businessCode = detailBean.getBusinessCode();
        // A business code other than these three shows no icon, so a reused row does not keep an
        // earlier row's icon.
        if (businessCode.equals("ALIPAYF2FT1")) {
            row.businessCodeImg.setImageResource(R.drawable.zhifubao);
        } else if (businessCode.equals("WXPAYF2FT1")) {
            row.businessCodeImg.setImageResource(R.drawable.weixin);
        } else if (businessCode.equals("UNIONPAYF2FT1")) {
            row.businessCodeImg.setImageResource(R.drawable.ylzf);
        } else {
            row.businessCodeImg.setImageDrawable(null);
        }
        // A new listener replaces the old one on every bind, so a reused row always opens the
        // transaction it is showing now.
        row.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TradeDetailActivity.class);
                // The intent carries no extras. These values are stored under fixed keys in
                // vsm_userinfo instead, with payTypes set to 1 for every row.
                spedit.putString("amount", "" + detailBean.getAmount());
                spedit.putString("completedDate", detailBean.getCompletedDate());
                spedit.putInt("statusId", detailBean.getStatusId());
                spedit.putString("businessCode", businessCode);
                spedit.putString("payTypes", "1");
                spedit.putString("generatedDate", detailBean.getGeneratedDate());
                spedit.putString("dealTypeId", "" + detailBean.getPurpose());    //交易类型
                spedit.putString("dealCode", detailBean.getDealCode()); //交易号
                spedit.putString("merchantGenCode", detailBean.getMerchantGenCode());//订单号
                Log.e("ttttttttttttt", detailBean.getStatusId() + "");
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the activity started next already sees the new values.
                spedit.apply();
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the detail list only.
        return this.arrayList.size();
    }

    /**
     * Caches the row's views once. statusId is bound to R.id.resultMsg and rowLayout to
     * R.id.buluetooth_chick.
     */
    private class DealViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public ImageView businessCodeImg;
        public TextView amount;
        public TextView pay_type;
        public TextView generatedDate;
        public TextView statusId;
        public RelativeLayout rowLayout;

        public DealViewHolder(View itemView) {
            super(itemView);
            amount = (TextView) itemView.findViewById(R.id.amount);
            pay_type = (TextView) itemView.findViewById(R.id.pay_type);
            generatedDate = (TextView) itemView.findViewById(R.id.generatedDate);
            statusId = (TextView) itemView.findViewById(R.id.resultMsg);
            businessCodeImg = (ImageView) itemView.findViewById(R.id.businessCodeImg);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.buluetooth_chick);
        }
    }
}
