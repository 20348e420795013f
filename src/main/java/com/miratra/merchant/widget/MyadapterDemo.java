/*
 * Shows a RecyclerView list with one summary header at position 0 followed by one row per detail
 * entry. The header derives a net count and a net amount from the first summary bean. It forwards
 * taps on its four views to OnItemClickListener with op codes 1 to 4. Each row shows the amount
 * divided by 100, the purpose, the date, a status label and a payment icon. Tapping a row writes
 * that row's fields into the vsm_userinfo preferences and then starts TradeDetailActivity, so the
 * details travel through preferences rather than intent extras.
 */
package com.miratra.merchant.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miratra.merchant.R;
import com.miratra.merchant.bean.MerchantDealListBean;
import com.miratra.merchant.login.TradeDetailActivity;
import com.miratra.merchant.ui.home1.SearchActivity;
import com.miratra.merchant.util.MoneyFormatUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MyadapterDemo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Shown unchanged as the header's text.
     */
    private String stime;
    /**
     * Detail rows; adapter position p binds element p - 1 because the header takes position 0.
     */
    private ArrayList<MerchantDealListBean.DetailBean> arrayList;
    /**
     * Only element 0 is read, for the header totals, so this list must hold at least one bean.
     */
    ArrayList<MerchantDealListBean> arrayLists;
    /**
     * Receives header taps only; it is null until setOnItemClickListener runs, so it must be set
     * before the header is tapped.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Replaced on every bind; a row's click handler reads this field when tapped, so it uses the
     * latest editor, which targets the same preferences file.
     */
    private SharedPreferences.Editor spedit;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Lists are stored by reference, not copied, so later changes the caller makes to them are
     * what the next binds read.
     */
    public MyadapterDemo(SearchActivity activity, String stime, ArrayList<MerchantDealListBean.DetailBean> details, ArrayList<MerchantDealListBean> summaries) {
        context = activity;
        this.stime = stime;
        this.arrayList = details;
        this.arrayLists = summaries;
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("int值:", position + "");
        if (position == 0) {
            return ItemType.ITEM1.ordinal();
        } else {
            return ItemType.ITEM2.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ItemType.ITEM1.ordinal()) {
            // The parent applies the layout_* attributes of the inflated root; the list attaches it.
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.merchanteal_ben, parent, false));
        } else if (viewType == ItemType.ITEM2.ordinal()) {
            return new DealViewHolder(LayoutInflater.from(context).inflate(R.layout.search_ben, parent, false));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position_search) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE);
        spedit = sharedPreferences.edit();

        final int type = getItemViewType(position_search);
        Log.e("uu---int", type + "");
        if (holder instanceof HeaderViewHolder) {

            // An empty summaries list makes this get throw IndexOutOfBoundsException.
            MerchantDealListBean summary = arrayLists.get(0);
            int successCount = summary.getTotalInSuccesCount();
            int outSuccessCount = summary.getTotalOutSuccesCount();

            BigDecimal inCount = new BigDecimal(successCount);
            final BigDecimal outCount = new BigDecimal(outSuccessCount);
            // Net count is incoming minus outgoing successes, e.g. 10 in and 3 out show 笔数7笔.
            BigDecimal netCount = inCount.subtract(outCount);

            int successAmount = summary.getTotalInSuccessAmount();
            int outSuccessAmount = summary.getTotalOutSuccessAmount();
            // Net amount uses int subtraction, e.g. 5000 - 1200 gives 3800, which is passed to
            // strToMoney as the string "3800".
            int netAmount = successAmount - outSuccessAmount;
            String netAmountText = MoneyFormatUtil.strToMoney(netAmount + "");
            ((HeaderViewHolder) holder).tv.setText(stime);
            ((HeaderViewHolder) holder).totalInSuccesCount.setText("笔数" + netCount.intValue() + "笔");
            ((HeaderViewHolder) holder).totalInSuccessAmount.setText(netAmountText);

            ((HeaderViewHolder) holder).choose_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Op codes are 1 for choose_search, 2 for calendarDate, 3 for search_seek and
                    // 4 for back; the position passed is always 0 because only position 0 binds a
                    // header.
                    onItemClickListener.onItemClick(position_search, 1);
                }
            });
            ((HeaderViewHolder) holder).calendarDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position_search, 2);
                }
            });
            ((HeaderViewHolder) holder).search_seek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position_search, 3);

                }
            });
            ((HeaderViewHolder) holder).back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position_search, 4);
                }
            });

        } else if (holder instanceof DealViewHolder) {
            // Position 1 reads element 0; the extra slot in getItemCount keeps p - 1 inside the
            // list.
            final MerchantDealListBean.DetailBean detailBean = arrayList.get(position_search - 1);
            Log.e("uuu", detailBean.getBusinessCode());
            BigDecimal amountCents = new BigDecimal(detailBean.getAmount());
            BigDecimal hundred = new BigDecimal(100);
            // Dividing by 100 always terminates, so divide needs no MathContext; the scale-2,
            // rounding-down format then shows 12345 as ￥123.45 and 100 as ￥1.00.
            BigDecimal amountYuan = amountCents.divide(hundred);
            ((DealViewHolder) holder).amount.setText("￥" + amountYuan.setScale(2, BigDecimal.ROUND_DOWN));
            ((DealViewHolder) holder).pay_type.setText(detailBean.getPurpose());

            String generatedDate = detailBean.getGeneratedDate();     //生成时间

            // Holders are reused, so the null case must clear the text, or an earlier row's date
            // would remain.
            if (generatedDate != null) {
                ((DealViewHolder) holder).generatedDate.setText(generatedDate);
            } else {
                ((DealViewHolder) holder).generatedDate.setText("");
            }
            // Every branch sets text, so a reused row never keeps an old status; 3, 12 and 15
            // share one label, as do 11, 28 and any unlisted code.
            switch (detailBean.getStatusId()) {
                case 3:
                    ((DealViewHolder) holder).statusId.setText("交易失败");
                    break;
                case 11:
                    ((DealViewHolder) holder).statusId.setText("未支付");
                    break;
                case 12:
                    ((DealViewHolder) holder).statusId.setText("交易失败");
                    break;
                case 14:
                    ((DealViewHolder) holder).statusId.setText("交易成功");
                    break;
                case 15:
                    ((DealViewHolder) holder).statusId.setText("交易失败");
                    break;
                case 28:
                    ((DealViewHolder) holder).statusId.setText("未支付");
                    break;
                case 29:
                    ((DealViewHolder) holder).statusId.setText("超时");
                    break;
                case 37:
                    ((DealViewHolder) holder).statusId.setText("转入退款");
                    break;
                default:
                    ((DealViewHolder) holder).statusId.setText("未支付");
            }

            // Kept final so the click handler below can capture it.
            final String businessCode = detailBean.getBusinessCode();

            // businessCode must be non-null. Only these three codes set an icon; any other clears it.
            if (businessCode.equals("ALIPAYF2FT1")) {

                ((DealViewHolder) holder).businessCodeImg.setImageResource(R.drawable.zhifubao);

            } else if (businessCode.equals("WXPAYF2FT1")) {
                ((DealViewHolder) holder).businessCodeImg.setImageResource(R.drawable.weixin);
            } else if (businessCode.equals("UNIONPAYF2FT1")) {
                ((DealViewHolder) holder).businessCodeImg.setImageResource(R.drawable.ylzf);
            } else {
                ((DealViewHolder) holder).businessCodeImg.setImageDrawable(null);
            }


            ((DealViewHolder) holder).rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The intent carries no extras; the row's details go through the preferences
                    // written below.
                    Intent intent = new Intent(context, TradeDetailActivity.class);
                    // Amount and purpose are stored as their string forms and statusId as an int;
                    // readers must use the matching getter type for each key.
                    spedit.putString("amount", detailBean.getAmount() + "");     //交易金额
                    spedit.putString("payTypes", "1");
                    spedit.putString("completedDate", detailBean.getCompletedDate());
                    spedit.putInt("statusId", detailBean.getStatusId());
                    spedit.putString("generatedDate", detailBean.getGeneratedDate());
                    spedit.putString("businessCode", businessCode);
                    spedit.putString("dealTypeId", detailBean.getPurpose() + "");
                    spedit.putString("dealCode", detailBean.getDealCode());
                    spedit.putString("merchantGenCode", detailBean.getMerchantGenCode());

                    Log.e("ttttttttttttt", detailBean.getStatusId() + "");
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the activity started next already sees these values.
                    spedit.apply();
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header; with no details the list shows just the header.
        return arrayList.size() + 1;

    }

    /**
     * op identifies which header view was tapped, 1 to 4 as set in onBindViewHolder.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int op);
    }

    /**
     * Only the ordinals serve as view types, and both sides of the mapping use them, so reordering
     * the constants keeps them consistent.
     */
    public enum ItemType {
        ITEM1,
        ITEM2
    }

    /**
     * Holds the views of the merchanteal_ben header layout; the date area is the layout_time
     * container.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView tv;
        public TextView totalInSuccesCount;
        public TextView totalInSuccessAmount;
        public RelativeLayout calendarDate;
        public ImageView choose_search;
        public LinearLayout search_seek;
        public ImageView back;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tv = (TextView) itemView.findViewById(R.id.search_todaynow);
            calendarDate = (RelativeLayout) itemView.findViewById(R.id.layout_time);
            totalInSuccesCount = (TextView) itemView.findViewById(R.id.totalInSuccesCount);
            totalInSuccessAmount = (TextView) itemView.findViewById(R.id.totalInSuccessAmount);
            choose_search = (ImageView) itemView.findViewById(R.id.choose_search);
            search_seek = (LinearLayout) itemView.findViewById(R.id.search_seek);
            back = (ImageView) itemView.findViewById(R.id.search_back);
        }
    }

    class DealViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView amount;
        public TextView pay_type;
        public TextView generatedDate;
        public TextView statusId;
        public ImageView businessCodeImg;
        public RelativeLayout rowLayout;

        /**
         * Looks up the row views of search_ben once, so binding only sets their content.
         */
        public DealViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            amount = (TextView) itemView.findViewById(R.id.amount);
            pay_type = (TextView) itemView.findViewById(R.id.pay_type);
            // The field names differ from the view ids: statusId shows R.id.resultMsg,
            // and rowLayout shows R.id.buluetooth_chick.
            generatedDate = (TextView) itemView.findViewById(R.id.generatedDate);
            statusId = (TextView) itemView.findViewById(R.id.resultMsg);
            businessCodeImg = (ImageView) itemView.findViewById(R.id.businessCodeImg);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.buluetooth_chick);
        }


    }

}
