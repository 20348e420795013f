/*
 * Reads a payment amount from an on-screen keypad and hands it to the zxing capture screen. keyNum
 * maps each key view's id to the digit, point, "back" or "clear" it stands for. initView registers
 * this activity as each key's listener, and onClick edits inputMoneyBuffer and copies it into
 * tvPayTotal. Pressing comm checks that the text is a non-zero amount and starts CaptureActivity
 * with it as the "money" extra.
 */
package com.miratra.merchant.ui.home1;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.zxing.activity.CaptureActivity;
import com.miratra.merchant.R;
import com.miratra.merchant.base.BaseActivity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ReceivablesActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_pay_total)
    TextView tvPayTotal;
    @Bind(R.id.comm)
    RelativeLayout comm;
    /**
     * Keys are view ids. Each one must exist in the layout as a RelativeLayout, or the loop in
     * initView fails on the cast or on the null view.
     */
    private Map<Integer, String> keyNum = new HashMap<>();
    /**
     * The amount typed so far, with at most one point and two decimals. tvPayTotal is set from it
     * after every key press.
     */
    private StringBuffer inputMoneyBuffer = new StringBuffer("");

    @Override
    protected void initView() {
        super.initView();
        // 0 - 9  . back clear
        keyNum.put(R.id.key_num0, "0");
        keyNum.put(R.id.key_num1, "1");
        keyNum.put(R.id.key_num2, "2");
        keyNum.put(R.id.key_num3, "3");
        keyNum.put(R.id.key_num4, "4");
        keyNum.put(R.id.key_num5, "5");
        keyNum.put(R.id.key_num6, "6");
        keyNum.put(R.id.key_num7, "7");
        keyNum.put(R.id.key_num8, "8");
        keyNum.put(R.id.key_num9, "9");
        keyNum.put(R.id.shu_dian, ".");
        keyNum.put(R.id.key_delect, "clear");
        keyNum.put(R.id.key_back, "back");
        StatusBarCompat.setStatusBarColor(ReceivablesActivity.this, getResources().getColor
                (R.color.yu), true);
        tvPayTotal.setText("");
        for (int key : keyNum.keySet()) {
            RelativeLayout keyView = (RelativeLayout) findViewById(key);
            keyView.setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receivables;
    }

    @OnClick(R.id.comm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comm:
                String moneyValue =  tvPayTotal.getText().toString();
                // No digits, or an amount of zero (such as "0", "00" or "0.00"), counts as no amount entered.
                if(moneyValue.replace(".", "").equals("") || new BigDecimal(moneyValue).signum() == 0){
                    Toast.makeText(mContext,"请输入金额",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The extra is the text exactly as shown, so it can keep leading zeros or a
                // trailing point, as in "5.".
                Intent intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("money", tvPayTotal.getText().toString());
                Log.e("--------------",""+tvPayTotal);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String keyValue = keyNum.get(id);

        // Only ids registered in initView reach this listener, so keyValue is never null here.
        switch (keyValue) {
            case "back":
                // Back on an empty buffer just leaves it empty.
                if (!"".equals(inputMoneyBuffer.toString())) {
                    //截取 利用StringBuffer的deleteCharAt()方法删除指定位置的字符 利用StringBuffer的length()方法可以求得StringBuffer的长度
                    inputMoneyBuffer = inputMoneyBuffer.deleteCharAt(inputMoneyBuffer.length() - 1);//根据StringBuffer的长度进行删除
                } else {
                    inputMoneyBuffer = new StringBuffer("");
                }

                break;
            case "clear":
                inputMoneyBuffer = new StringBuffer("");
                break;
            // A second point is ignored. This key skips the length check, so "123456789" can still
            // become "123456789.".
            case ".":
                //判断有没有小数点
                boolean hasPoint = inputMoneyBuffer.toString().contains(".");
                // 没有小数点就添加
                if(hasPoint == false){
                    inputMoneyBuffer = inputMoneyBuffer.append(".");
                }
                break;
            default:
                // Digits stop being added once the buffer holds nine characters, counting any
                // point. Further digit keys change nothing.
                if (inputMoneyBuffer.length() < 9) {
                    inputMoneyBuffer = inputMoneyBuffer.append(keyValue);
                    // Decimals are cut to two. Example: "12.345" has the point at 2 and max index
                    // 5, so len is 3 and the text becomes "12.34"; ".123" becomes ".12".
                    if(inputMoneyBuffer.lastIndexOf(".")>=0){
                        int lastPointIndex = inputMoneyBuffer.lastIndexOf(".");
                        int maxIndex = inputMoneyBuffer.length() - 1;
                        int len = maxIndex - lastPointIndex;
                        if(len>2){
                            inputMoneyBuffer = new StringBuffer(inputMoneyBuffer.substring(0,lastPointIndex+3));
                        }
                    }
                }

                break;
        }
        tvPayTotal.setText(inputMoneyBuffer.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
