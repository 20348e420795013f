/*
 * Sets up a detail screen with a fixed title, hides the right-hand title icon and turns the
 * right-hand text into a refund entry that opens RefundMoney, while the back icon closes the
 * screen.
 */
package com.miratra.merchant.ui.home1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.githang.statusbar.StatusBarCompat;
import com.miratra.merchant.R;
import com.miratra.merchant.base.BaseActivity;

public class WeizhifuActivity extends BaseActivity {
    @Bind(R.id.base_backs)
    ImageView baseHuitui;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right_iv)
    ImageView titleRightIv;
    @Bind(R.id.base_textte)
    TextView baseTextte;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_weizhifu;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.yu), true);

        titleText.setText("交易详情");
        titleRightIv.setVisibility(View.GONE);
        // The text view acts as the screen's only forward action, opening the refund screen with
        // no extras.
        baseTextte.setText("退款");
        baseTextte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(RefundMoney.class);
            }
        });
        baseHuitui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
