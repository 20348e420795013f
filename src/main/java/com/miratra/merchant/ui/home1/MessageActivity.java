/*
 * Shows a single-column list of messages from a server list request. onCreate binds the views.
 * initView sets up the title bar and asks HttpMethods for the list with the user's token, passing
 * this activity so that the result comes back through onNext along with a code. For code 50001 the
 * returned items are added to messages, and a new adapter is built over that list. The adapter
 * shows each item's bank name in one text view.
 */
package com.miratra.merchant.ui.home1;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.githang.statusbar.StatusBarCompat;
import com.miratra.merchant.R;
import com.miratra.merchant.base.BaseActivity;
import com.miratra.merchant.bean.Bankbean;
import com.miratra.merchant.bean.UserInfoBean;
import com.miratra.merchant.config.HttpMethods;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    @Bind(R.id.base_backs)
    ImageView baseHuitui;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right_iv)
    ImageView titleRightIv;
    @Bind(R.id.base_textte)
    TextView baseTextte;
    @Bind(R.id.xiaoxi_re)
    RecyclerView xiaoxiRe;
    ArrayList<Bankbean> arrayList = new ArrayList<Bankbean>();
    private BaseQuickAdapter<Bankbean, BaseViewHolder> adapter1;
    private List<Bankbean> received;
    ArrayList<Bankbean> messages = new ArrayList<Bankbean>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        super.initView();
        baseHuitui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageActivity.this.finish();
            }
        });
        StatusBarCompat.setStatusBarColor(this,
                getResources().getColor(R.color.yu), true);
        titleText.setText("消息");
        titleRightIv.setVisibility(View.GONE);
        baseTextte.setVisibility(View.GONE);
        // Nothing is returned here; the list arrives later in onNext under code 50001.
        HttpMethods.getInstance().chakan_list(mContext,getCalls(),this, UserInfoBean.getInstance().getToken());
    }


    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case 50001://查看消息
                received = (List<Bankbean>) o;
                for (int i = 0; i < received.size(); i++) {
                    // Items are appended to messages, so a second result adds to the rows instead
                    // of replacing them.
                    messages.add(received.get(i));
                }
                // Each call builds a new adapter over the same messages list, so the screen shows
                // every item collected so far.
                setAdapter();
                break;
        }
    }

    private void setAdapter() {
        adapter1 = new BaseQuickAdapter<Bankbean, BaseViewHolder>(R.layout.mess_ben, messages) {
            @Override
            protected void convert(BaseViewHolder helper, Bankbean item) {
                helper.setText(R.id.menss_ter, item.getBankName());
            }
        };

        // A GridLayoutManager with a span count of 1 lays the rows out like a vertical list.
        xiaoxiRe.setLayoutManager(new GridLayoutManager(mContext, 1));
        xiaoxiRe.setAdapter(adapter1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the bound fields, so they must already be bound whenever it runs.
        ButterKnife.bind(this);
    }
}
