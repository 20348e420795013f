/*
 * Shows the merchant home screen: a title, today's net transaction amount and count, and tiles
 * that open other screens or the QR scanner. After the views are bound in onCreateView, initView
 * reads the merchant code from the vsm_userinfo preferences, and initDate posts that code to the
 * daily report endpoint. The response is parsed on a worker thread. The totals are written back on
 * the UI thread only while the fragment still has an activity and bound views. Taps arrive in
 * onViewClicked; the scanner is started for a result, which comes back through onActivityResult.
 */
package com.miratra.merchant.ui.home1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.activity.CaptureActivity;
import com.miratra.merchant.R;
import com.miratra.merchant.base.BaseFragment;
import com.miratra.merchant.ui.home1.cashier.ShoumActivity;
import com.miratra.merchant.utils.HttpUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页fragment
 */

public class HomeFragment extends BaseFragment {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.shou_baobiao)
    LinearLayout shouBaobiao;
    @Bind(R.id.base_backs)
    ImageView baseHuitui;
    @Bind(R.id.base_textte)
    TextView baseTextte;
    @Bind(R.id.title_right_iv)
    ImageView titleRightIv;
    @Bind(R.id.shou_kuank)
    LinearLayout shouKuank;
    @Bind(R.id.shou_zhangd)
    LinearLayout shouZhangd;
    @Bind(R.id.scroll)
    LinearLayout scroll;
    @Bind(R.id.shou_money)
    LinearLayout shouMoney;
    @Bind(R.id.shou_bishu)
    LinearLayout shouBishu;
    @Bind(R.id.shouy_dian)
    LinearLayout shouyDian;
    @Bind(R.id.shou_sao)
    LinearLayout shouSao;
    @Bind(R.id.TodayAmount)
    TextView TodayAmount;
    @Bind(R.id.TodayCount)
    TextView TodayCount;
    //定义int类型的请求码
    private int REQUEST_CODE = 1;
    //扫码界面返回的结果码
    private int SCAN_RESULT_CODE = CaptureActivity.RESULT_CODE_QR_SCAN;
    /**
     * Loaded from the merchatcode preference in initView, with an empty string as fallback;
     * initDate sends it as the merchant code even when it is empty.
     */
    private String merchantCodes;
    private String operatorCode;
    private SharedPreferences.Editor edit;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    //通过返回的商户号查当前的信息
    ArrayList<ReportDataByTodayBean> arrayList = new ArrayList<ReportDataByTodayBean>();

    /**
     * Reads the bound views, so it must run after ButterKnife.bind. It hides the back icon and
     * text, sets a fixed title, loads the codes and starts the report request.
     */
    @Override
    protected void initView() {
        super.initView();
        baseHuitui.setVisibility(View.GONE);
        baseTextte.setVisibility(View.GONE);
        titleText.setText("演示商户");
        // Both codes default to an empty string, never null, so the put in initDate always stores
        // the merchantCode key.
        SharedPreferences preferences = getActivity().getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE);
        edit = preferences.edit();
        operatorCode = preferences.getString("operatorCode", "");
        merchantCodes = preferences.getString("merchatcode", "");
        initDate();

    }

    /**
     * Sends a JSON object holding only merchantCode as the request entry of the map given to
     * HttpUtils.doPost. OkHttp runs the callbacks off the main thread, so every view change inside
     * them goes through runOnUiThread.
     */
    private void initDate() {
        //查询今日的交易金额
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchantCode", merchantCodes);
            Log.e("request", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("request", jsonObject.toString());
        HttpUtils.doPost("https://gateway.example/MSZFPlatform/merchantApp/api/deal/reportDataByToday", map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A failure can arrive after the fragment has left its activity; getActivity is
                // then null and no toast is shown.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read and parsed on a further thread. response.body().string() loads
                // the whole body and can be called only once per response.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String responsejson = null;
                        try {
                            responsejson = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // A body that is not JSON gives null too, as an empty one does.
                        final ReportDataByTodayBean newBean = HttpUtils.fromJson(responsejson, ReportDataByTodayBean.class);
                        // A fragment already detached has no activity, and one whose view is
                        // destroyed has no text views; the totals are then dropped.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (newBean != null && newBean.getResultCode() != null && TodayAmount != null) {
                                    // Any result code other than 0000 leaves the earlier totals on
                                    // screen.
                                    if (newBean.getResultCode().equals("0000")) {
                                        arrayList.add(newBean);

                                        //求差的交易笔数
                                        int totalInSuccessCount = newBean.getTotalInSuccessCount();
                                        int totalOutSuccessCount = newBean.getTotalOutSuccessCount();
                                        // Counts are nets: 7 in and 2 out give 5, and more
                                        // outgoing than incoming gives a negative count.
                                        BigDecimal inCount = new BigDecimal(totalInSuccessCount);
                                        BigDecimal outCount = new BigDecimal(totalOutSuccessCount);
                                        BigDecimal inSuccessCount = inCount.subtract(outCount);

                                        //得到的差的交易额
                                        int totalInSuccessAmount = newBean.getInSuccessAmount();
                                        int totalOutSuccessAmount = newBean.getTotalOutSuccessAmount();
                                        BigDecimal inAmount = new BigDecimal(totalInSuccessAmount);
                                        BigDecimal outAmount = new BigDecimal(totalOutSuccessAmount);
                                        BigDecimal inSuccessAmount = inAmount.subtract(outAmount);
                                        // Amounts are in cents: 12345 in and 345 out give 12000,
                                        // which becomes 120 after dividing by 100. Dividing by 100
                                        // always ends exactly, so divide without a rounding mode
                                        // cannot throw here.
                                        BigDecimal inSuccessAmountYuan = inSuccessAmount.divide(new BigDecimal(100));
                                        // setScale(2) pads to two places, so 120 shows as 120.00
                                        // and -150 cents as -1.50. ROUND_DOWN never cuts digits
                                        // here, because the quotient has at most two decimals.
                                        TodayAmount.setText(inSuccessAmountYuan.setScale(2, BigDecimal.ROUND_DOWN) + "");
                                        TodayCount.setText(inSuccessCount.intValue() + "");
                                    }
                                }
                            }
                        });

                    }
                }).start();

            }
        });
    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
    }

    //通过按钮启动一个扫描的界面扫出来一个二维码
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked; only the result code decides.
        super.onActivityResult(requestCode, resultCode, data);
        // This compares against the scanner's result code of 161, not Activity.RESULT_OK. Only
        // that code shows the scanned text.
        if (resultCode == SCAN_RESULT_CODE) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("qr_scan_result");
            // Concatenating an empty string turns a missing scan text into the text null instead
            // of passing null.
            Toast.makeText(mContext, scanResult + "", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are bound to the view the base class returns. initView and the report callback
        // read those fields, so this binding must come first.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, and the report callback tests TodayAmount for that
        // before writing totals.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.shou_sao, R.id.shou_baobiao, R.id.shou_kuank, R.id.shou_zhangd, R.id.shouy_dian, R.id.title_right_iv, R.id.shou_money, R.id.shou_bishu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shou_sao:
                //扫码
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                intent.putExtra("money", "pay");
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.shou_baobiao:
                // These use the base class's startActivity(Class) overload and expect no result
                // back.
                startActivity(NewActivity.class);
                break;
            case R.id.shou_kuank:
                startActivity(ReceivablesActivity.class);
                break;
            case R.id.shou_zhangd:
                startActivity(SearchActivity.class);
                break;
            case R.id.shouy_dian:
                startActivity(ShoumActivity.class);
                break;
            case R.id.shou_money:

                break;
            case R.id.shou_bishu:

                break;
        }
    }
}
