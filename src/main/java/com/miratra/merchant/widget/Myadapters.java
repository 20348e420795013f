/*
 * Feeds a RecyclerView with a merchant report: position 0 is a summary card built from the first
 * entry of the report list, and each later position shows one entry of the detail list, offset by
 * one. getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it, converting cent amounts to yuan with BigDecimal. Binding a detail row
 * also writes its figures into the "vsm_userinfo" shared preferences, so those keys hold whichever
 * detail row was bound last. Taps on the summary's date area go to the listener set through
 * setOnItemClickListener.
 */
package com.miratra.merchant.widget;

import android.content.Context;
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
import com.miratra.merchant.ui.home1.NewActivity;
import com.miratra.merchant.ui.home1.ReportDataByDatetimeBean;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Myadapters extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Only index 0 is read, and it must exist whenever the header is bound. The header is always
     * bound, because the item count includes it even when the detail list is empty.
     */
    private ArrayList<ReportDataByDatetimeBean> reports;
    private OnItemClickListener onItemClickListener;
    /**
     * Text shown unchanged in the header's date field.
     */
    private String dateRange;
    /**
     * Recreated on every bind from the same preferences file; only detail rows write through it.
     */
    private SharedPreferences.Editor spedit;

    /**
     * Must be called before the user taps the header's date area, since the click handler calls
     * the listener without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Detail rows: adapter position p shows element p - 1. This list must not be null, since
     * getItemCount reads its size.
     */
    ArrayList<ReportDataByDatetimeBean.DetailBean> details;

    /**
     * Both lists are kept by reference, so later changes to them show once the adapter is
     * notified.
     */
    public Myadapters(NewActivity newActivity, String dateRange, ArrayList<ReportDataByDatetimeBean> reports, ArrayList<ReportDataByDatetimeBean.DetailBean> details) {

        this.context = newActivity;
        this.dateRange = dateRange;
        this.reports = reports;
        this.details = details;
    }


    @Override
    public int getItemViewType(int position) {
        // 第一项为汇总布局，其余为明细布局
        return position == 0 ? ItemType.ITEM1.ordinal() : ItemType.ITEM2.ordinal();
    }

    //段代码的含义是，给对应布局类型的viewholder做出规定，对于不同布局样式的item安放不同的layout样式
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated with attachToRoot false, because RecyclerView attaches the
        // views itself. A view type other than the two enum ordinals yields null, and
        // getItemViewType never produces one.
        return viewType == ItemType.ITEM1.ordinal() ? new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.report_form, parent, false)) :
                viewType == ItemType.ITEM2.ordinal() ? new DetailViewHolder(LayoutInflater.from(context).inflate(R.layout.new_ben, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Opened on each bind; the editor is stored in spedit for the detail branch.
        SharedPreferences sp = context.getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE);
        spedit = sp.edit();
        if (holder instanceof HeaderViewHolder) {
            ReportDataByDatetimeBean report = reports.get(0);
            int totalInSuccessAmount = report.getTotalInSuccessAmount();
            int totalOutSuccessAmount = report.getTotalOutSuccessAmount();

            // Net amount in cents, computed in int before wrapping. For example, 12345 received
            // and 2345 refunded gives 10000, which divides to 100 and shows as "￥100.00" after
            // setScale.
            BigDecimal bigDecimalAmount = new BigDecimal(totalInSuccessAmount - totalOutSuccessAmount);
            // Dividing a whole number by 100 is always exact, so divide without a rounding mode
            // cannot throw here. The result keeps only as many decimals as needed, from 0 to 2.
            BigDecimal yuanAmount = bigDecimalAmount.divide(new BigDecimal(100));
            ((HeaderViewHolder) holder).dateText.setText(dateRange);
            ((HeaderViewHolder) holder).totalInSuccesCounts.setText("累计收款" + report.getTotalInSuccessCount() + "笔");
            ((HeaderViewHolder) holder).totalInSuccessAmount.setText("￥" + yuanAmount.setScale(2, BigDecimal.ROUND_DOWN));
            ((HeaderViewHolder) holder).refoundSuccesscount.setText("累计退款" + report.getTotalOutSuccessCount() + "笔");


            // Refund and received totals are shown without setScale, so their decimals vary: 100
            // cents shows "1", 150 shows "1.5" and 1005 shows "10.05".
            BigDecimal refundCents = new BigDecimal(report.getTotalOutSuccessAmount());
            BigDecimal refundYuan = refundCents.divide(new BigDecimal(100));

            BigDecimal receivedCents = new BigDecimal(report.getTotalInSuccessAmount());
            BigDecimal receivedYuan = receivedCents.divide(new BigDecimal(100));
            ((HeaderViewHolder) holder).refoundSuccessAmount.setText("" + refundYuan + "");
            ((HeaderViewHolder) holder).totalInSuccesamounts.setText("" + receivedYuan + "");
            ((HeaderViewHolder) holder).calendarDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the header's position, which is always 0 here, and the fixed view
                    // type 0, which equals ITEM1's ordinal.
                    onItemClickListener.onItemClick(position, 0);
                }
            });
        } else if (holder instanceof DetailViewHolder) {
            // Shifted by one because position 0 is the header.
            ReportDataByDatetimeBean.DetailBean detailBean = details.get(position - 1);
            String businessName = detailBean.getBusinessName();
            int totalInSuccessAmount = detailBean.getTotalInSuccessAmount();
            int totalOutSuccessAmount = detailBean.getTotalOutSuccessAmount();
            int totalInSuccessCount = detailBean.getTotalInSuccessCount();
            int totalOutSuccessCount = detailBean.getTotalOutSuccessCount();

            BigDecimal totalInSuccessAmountBig = new BigDecimal(totalInSuccessAmount);
            BigDecimal totalOutSuccessAmountBig = new BigDecimal(totalOutSuccessAmount);
            // Net cents for this payment type; the same value divided by 100 is stored as
            // sumInSuccessAmountDay.
            BigDecimal InSuccessAmount = totalInSuccessAmountBig.subtract(totalOutSuccessAmountBig);
            BigDecimal bigDecimalIntCount = new BigDecimal(totalInSuccessCount);
            BigDecimal bigDecimaOutCount = new BigDecimal(totalOutSuccessCount);
            // The receipt count shown is successful payments minus refunds. For example, 10
            // payments and 2 refunds display "收款8笔", while the refund line shows 2.
            int InSuccessCount = bigDecimalIntCount.subtract(bigDecimaOutCount).intValue();

            // An exact division by 100 has at most two decimals, so the ROUND_DOWN setScale on the
            // next line only pads: 5 cents gives "0.05" and 500 gives "5.00".
            BigDecimal divideSuccessAmount = InSuccessAmount.divide(new BigDecimal(100));
            ((DetailViewHolder) holder).amount.setText("￥" + divideSuccessAmount.setScale(2, BigDecimal.ROUND_DOWN));
            String businessCode = detailBean.getBusinessCode();

            // Only these three codes set the icon and the name text, any other clears them, and the
            // code must be non-null.
            if (businessCode.equals("ALIPAYF2FT1")) {
                //支付宝支付
                ((DetailViewHolder) holder).imageView_payType.setImageResource(R.drawable.zhifubao);
                ((DetailViewHolder) holder).new_dealTypeId.setText(businessName);

            } else if (businessCode.equals("WXPAYF2FT1")) {
                //微信支付
                ((DetailViewHolder) holder).imageView_payType.setImageResource(R.drawable.weixin);
                ((DetailViewHolder) holder).new_dealTypeId.setText(businessName);

            } else if (businessCode.equals("UNIONPAYF2FT1")) {
                //银联支付
                ((DetailViewHolder) holder).imageView_payType.setImageResource(R.drawable.ylzf);
                ((DetailViewHolder) holder).new_dealTypeId.setText(businessName);
            } else {
                ((DetailViewHolder) holder).imageView_payType.setImageDrawable(null);
                ((DetailViewHolder) holder).new_dealTypeId.setText("");
            }

            ((DetailViewHolder) holder).SuccessCount.setText("收款" + InSuccessCount + "笔");
            ((DetailViewHolder) holder).refoundSuccessCount.setText("退款" + bigDecimaOutCount.longValue() + "笔");

            // Each key is overwritten on every detail bind, so after scrolling the stored values
            // describe the last detail row bound, not a sum across rows. Gross amounts are stored
            // in yuan without fixed decimals, and counts as plain integers.
            spedit.putString("sumInSuccessCount", bigDecimalIntCount.intValue()+"");
            spedit.putString("sumInSuccessAmount", totalInSuccessAmountBig.divide(new BigDecimal(100))+"");
            spedit.putString("sumOutSuccessAmount", totalOutSuccessAmountBig.divide(new BigDecimal(100))+"");
            spedit.putString("sumRefoundSuccessCount", bigDecimaOutCount.intValue()+"");
            spedit.putString("sumInSuccessAmountDay", InSuccessAmount.divide(new BigDecimal(100))+"");
            spedit.putString("sumInSuccessCountDay", InSuccessCount + "");
            spedit.putString("sumbusinessName",businessName);
            Log.e("----------------name",businessName);
            // apply commits to memory at once and writes to disk in the background, so binding
            // does not wait on storage.
            spedit.apply();
        }
    }

    @Override
    public int getItemCount() {
        // One header plus one row per detail, so an empty detail list still shows the header.
        return details.size() + 1;
    }

    //不同的布局样式的ViewHolder
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView dateText, totalInSuccesCounts;
        public TextView totalInSuccesamounts, refoundSuccesscount;
        public TextView refoundSuccessAmount;
        /**
         * Bound to the id totalInSuccessAmounts and shows the net amount, while
         * totalInSuccesamounts shows gross receipts; the two names differ by one letter.
         */
        public TextView totalInSuccessAmount;
        public RelativeLayout calendarDate;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            dateText = (TextView) itemView.findViewById(R.id.new_dateChicked);
            totalInSuccessAmount = (TextView) itemView.findViewById(R.id.totalInSuccessAmounts);
            calendarDate = (RelativeLayout) itemView.findViewById(R.id.calendarDateTime);
            totalInSuccesCounts = (TextView) itemView.findViewById(R.id.totalInSuccesCounts);
            totalInSuccesamounts = (TextView) itemView.findViewById(R.id.totalInSuccesamounts);
            refoundSuccesscount = (TextView) itemView.findViewById(R.id.refoundSuccesscount);
            refoundSuccessAmount = (TextView) itemView.findViewById(R.id.refoundSuccessAmount);

        }
    }

    /**
     * Holds the views of one payment-type row. onBindViewHolder resets the icon and name for
     * unknown codes, so a recycled row does not keep an old icon.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public ImageView imageView_payType;
        public TextView amount;
        public TextView SuccessCount, refoundSuccessCount;
        public TextView new_dealTypeId;

        public DetailViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            amount = (TextView) itemView.findViewById(R.id.new_money);
            imageView_payType = (ImageView) itemView.findViewById(R.id.imageView_payType);
            new_dealTypeId = (TextView) itemView.findViewById(R.id.new_dealTypeId);
            SuccessCount = (TextView) itemView.findViewById(R.id.SuccessCount);
            refoundSuccessCount = (TextView) itemView.findViewById(R.id.refoundSuccessCount);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position, int viewType);
    }

    /**
     * View types are the ordinals: ITEM1 is 0 for the header and ITEM2 is 1 for detail rows.
     * Reordering the constants changes those numbers, while the header click handler passes a
     * literal 0.
     */
    public enum ItemType {
        ITEM1, // 标识布局1的类型
        ITEM2
    }
}
