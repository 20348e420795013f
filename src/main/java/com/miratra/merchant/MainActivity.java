/*
 * Main screen. BaseActivity sets the activity_main layout and binds it, then calls initView.
 * initView puts the home fragment into main_container and makes the merchant and message entries
 * open their screens. Using replace rather than add keeps a single home fragment in the container,
 * even when the activity is created again.
 */
package com.miratra.merchant;

import android.view.View;

import com.miratra.merchant.base.BaseActivity;
import com.miratra.merchant.ui.home1.HomeFragment;
import com.miratra.merchant.ui.home1.MessageActivity;
import com.miratra.merchant.ui.mine.PeopleziActivity;

/**
 * 主界面：显示首页，并提供商户信息和消息两个入口。
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, HomeFragment.newInstance())
                .commit();
        findViewById(R.id.main_merchant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PeopleziActivity.class);
            }
        });
        findViewById(R.id.main_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MessageActivity.class);
            }
        });
    }
}
