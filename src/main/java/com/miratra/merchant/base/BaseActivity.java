package com.miratra.merchant.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import okhttp3.Call;

/**
 * 所有界面的基类：设置布局、绑定控件，然后依次调用 initView() 和 initData()。
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context mContext;
    /**
     * The screen's running requests (see getCalls()); they are cancelled when the screen is
     * destroyed.
     */
    private final List<Call> calls = new ArrayList<Call>();
    private ProgressDialog waitDialog;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    /**
     * Results of requests made through config.HttpMethods arrive here, on the main thread, with
     * the request's code.
     */
    public void onNext(Object o, int httpcode) {
    }

    /**
     * Ties a request to this screen: a request started for the screen adds its Call to this list
     * (on the main thread), and onDestroy cancels every Call in it.
     */
    public List<Call> getCalls() {
        return calls;
    }

    /**
     * May be called from any thread.
     */
    public void showWaitDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(BaseActivity.this);
                    waitDialog.setMessage("加载中...");
                }
                waitDialog.show();
            }
        });
    }

    /**
     * May be called from any thread.
     */
    public void dismissWaitDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
    }
}
