/*
 * Shows the transaction-detail screen. getLayoutId supplies the activity_busines layout. initView
 * tints the status bar, titles the screen, hides the right title icon, labels the right text view
 * as the refund action that opens RefundMoney, and makes the back icon close the screen. initData
 * adds nothing to the base behaviour.
 */
package com.miratra.merchant.ui.home1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.githang.statusbar.StatusBarCompat;
import com.miratra.merchant.R;
import com.miratra.merchant.base.BaseActivity;

/**
 * 描述：交易详情
 */

public class BusinesActivity extends BaseActivity {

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
        return R.layout.activity_busines;
    }

    @Override
    protected void initView() {
        super.initView();
        // mContext is inherited from BaseActivity; pointing it at this activity gives code that
        // reads it the current screen.
        mContext = this;
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.yu),true);
        titleText.setText("交易详情");
        titleRightIv.setVisibility(View.GONE);
        baseTextte.setText("退款");
        baseTextte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This startActivity takes a class rather than an Intent, so it is a helper
                // inherited from BaseActivity.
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

    @Override
    protected void initData() {
        super.initData();
    }

}
