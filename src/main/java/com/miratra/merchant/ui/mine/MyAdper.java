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
public class MyAdper extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String,Object>> kkList;
    private OnItemClickLitener onItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public MyAdper(Context context, ArrayList<Map<String, Object>> kkList) {
        this.context = context;
        this.kkList = kkList;
    }

    @Override
    public int getCount() {
        return kkList.size();
    }

    @Override
    public Object getItem(int position) {
        return kkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow list order rather than identifying an item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates people_ben and stores its holder as the tag; a recycled row reuses
        // that holder, so findViewById runs only once per row view.
        viewHolder der;
        if (convertView==null){
            der = new viewHolder();
            convertView = View.inflate(context, R.layout.people_ben, null);
            der.te  = (TextView) convertView.findViewById(R.id.people_te);
            der.text = (TextView) convertView.findViewById(R.id.mine_rate);
            convertView.setTag(der);
        }else{
            der = (viewHolder) convertView.getTag();
        }
        // Each map must hold "businessName" as a String and "rate" as a Double, or the casts throw
        // ClassCastException.
        Map<String, Object> stringObjectMap = kkList.get(position);
        String name = (String) stringObjectMap.get("businessName");
        Double rate = (Double) stringObjectMap.get("rate");
        der.te.setText(name);
        // String concatenation renders a missing rate as the text "null".
        der.text.setText(""+rate);
        return convertView;
    }

    class viewHolder{
        TextView te,text;
    }
    interface OnItemClickLitener{//点击事件
        void onitemclick(View view, int position);
    }
}
