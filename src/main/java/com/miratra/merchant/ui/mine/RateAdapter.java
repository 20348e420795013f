/*
 * Feeds the rate ListView from a list of maps, showing each map's "businessName" and "rate" in the
 * two text views of the people_ben row layout. Row views are recycled: the first use inflates one
 * and caches its views in a ViewHolder on the tag, and later uses read them back.
 */
package com.miratra.merchant.ui.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miratra.merchant.R;

import java.util.ArrayList;
import java.util.Map;

//Adapter适配器
public class RateAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; each map needs a String name and a Double rate or the casts in getView
     * throw ClassCastException.
     */
    private ArrayList<Map<String,Object>> rateList;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RateAdapter(Context context, ArrayList<Map<String, Object>> rateList) {
        this.context = context;
        this.rateList = rateList;
    }

    @Override
    public int getCount() {
        return rateList.size();
    }

    @Override
    public Object getItem(int position) {
        return rateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.people_ben, null);
            holder.name  = (TextView) convertView.findViewById(R.id.people_te);
            holder.rate = (TextView) convertView.findViewById(R.id.mine_rate);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> stringObjectMap = rateList.get(position);
        String name = (String) stringObjectMap.get("businessName");
        Double rate = (Double) stringObjectMap.get("rate");
        holder.name.setText(name);
        // A rate of 0.38 shows as "0.38"; a missing rate shows "null".
        holder.rate.setText(""+rate);
        return convertView;
    }

    class ViewHolder{
        TextView name,rate;
    }
    interface OnItemClickListener{//点击事件
        void onItemClick(View view, int position);
    }
}
