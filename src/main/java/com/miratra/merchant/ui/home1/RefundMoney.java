/*
 * Sends a refund for one deal. initView reads the operator and merchant codes from the saved
 * session and the optional deal extras. When a deal code is given, the code field is filled and
 * locked, and so is the amount field if an amount came along. refund checks the inputs, converts
 * yuan to cents, and posts the merchant, operator, deal, optional merchant-generated and business
 * codes, a refund code and the amount. The answer is parsed on a separate thread. Code EOPT0104
 * leads to the relogin dialog; any other code shows the server message on screen and in a toast.
 */
package com.miratra.merchant.ui.home1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.miratra.merchant.R;
import com.miratra.merchant.base.BaseActivity;
import com.miratra.merchant.bean.UserInfoBean;
import com.miratra.merchant.login.LoginActivity;
import com.miratra.merchant.util.DeviceOrderCodeUtil;
import com.miratra.merchant.utils.HttpUtils;
import com.miratra.merchant.widget.SposDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：退款
 * TradeDetailActivity opens it with the deal (extras sourceDealCode, businessCode, merchantGenCode
 * and amount, a long in cents); BusinesActivity, WeizhifuActivity and CalendarActivity open it
 * without data, and then the deal code and the amount are typed.
 */
public class RefundMoney extends BaseActivity {

    ImageView baseHuitui;
    TextView titleText;
    EditText refundDealCode;
    EditText refundAmount;
    Button refundTon;
    TextView refundResult;

    private String merchantCodes;
    private String operatorCode;
    private String sourceDealCode;
    private String businessCode;
    private String merchantGenCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_money;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.yu), true);
        baseHuitui = (ImageView) findViewById(R.id.base_backs);
        titleText = (TextView) findViewById(R.id.title_text);
        refundDealCode = (EditText) findViewById(R.id.refund_deal_code);
        refundAmount = (EditText) findViewById(R.id.refund_amount);
        refundTon = (Button) findViewById(R.id.refund_ton);
        refundResult = (TextView) findViewById(R.id.refund_result);
        titleText.setText("退款");
        baseHuitui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SharedPreferences preferences = getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE);
        // Empty strings come back if the session lacks these keys; the keys are the ones
        // LoginActivity writes, including the spelling "merchatcode".
        operatorCode = preferences.getString("operatorCode", "");
        merchantCodes = preferences.getString("merchatcode", "");

        Intent intent = getIntent();
        sourceDealCode = intent.getStringExtra("sourceDealCode");
        businessCode = intent.getStringExtra("businessCode");
        merchantGenCode = intent.getStringExtra("merchantGenCode");
        // Given a deal, its code and amount are shown as they are; without one, both are typed.
        if (!TextUtils.isEmpty(sourceDealCode)) {
            refundDealCode.setText(sourceDealCode);
            // setFocusable(false) keeps the field from taking focus, so a given deal code cannot
            // be edited.
            refundDealCode.setFocusable(false);
            // The amount is filled only when the extra is present; a deal code without an amount
            // leaves the amount field open for typing.
            if (intent.hasExtra("amount")) {
                // The extra is in cents: 1234 becomes BigDecimal 1234, movePointLeft(2) gives
                // 12.34, and the field shows "12.34". The default 0 never applies because hasExtra
                // was checked first.
                refundAmount.setText(new BigDecimal(intent.getLongExtra("amount", 0)).movePointLeft(2) + "");
                refundAmount.setFocusable(false);
            }
        }

        refundTon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refund();
            }
        });
    }

    /**
     * Posts the refund: the amount typed or given in yuan goes to the gateway in cents.
     */
    private void refund() {
        String dealCode = refundDealCode.getText().toString().trim();
        String amountText = refundAmount.getText().toString().trim();
        // The deal code is the only field tested for emptiness; the amount is checked by parsing
        // it.
        if (TextUtils.isEmpty(dealCode)) {
            Toast.makeText(mContext, "请输入订单号", Toast.LENGTH_SHORT).show();
            return;
        }
        BigDecimal cents;
        try {
            // Converts yuan to cents, so "12.34" gives 1234.00. Empty or non-numeric text throws
            // NumberFormatException, which is caught below and asks for an amount.
            cents = new BigDecimal(amountText).multiply(new BigDecimal(100));
        } catch (NumberFormatException e) {
            Toast.makeText(mContext, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchantCode", merchantCodes);
            jsonObject.put("operatorCode", operatorCode);
            jsonObject.put("sourceDealCode", dealCode);
            // Both optional codes are sent only when the opening screen passed them; a typed
            // refund omits both keys.
            if (!TextUtils.isEmpty(merchantGenCode)) {
                jsonObject.put("merchantGenCode", merchantGenCode);
            }
            if (!TextUtils.isEmpty(businessCode)) {
                jsonObject.put("businessCode", businessCode);
            }
            jsonObject.put("refundCode", DeviceOrderCodeUtil.creatRefundCode());
            // longValue drops any fraction of a cent: "12.345" gives 1234.500 and is sent as 1234.
            jsonObject.put("amount", cents.longValue());
            Log.e("request", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("request", jsonObject.toString());
        showWaitDialog();
        HttpUtils.doPost("https://gateway.example/MSZFPlatform/merchantApp/api/deal/refund", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissWaitDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read and parsed on a new thread, and only the resulting strings go
                // back to the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitDialog();
                        // Both stay null if reading or parsing fails, whereas optString turns a
                        // missing key into an empty string.
                        String resultCode = null;
                        String resultMsg = null;
                        try {
                            String responsejson = response.body().string();
                            JSONObject answer = new JSONObject(responsejson);
                            resultCode = answer.optString("resultCode");
                            resultMsg = answer.optString("resultMsg");
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final String code = resultCode;
                        final String msg = resultMsg;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null code means the body could not be read or parsed, and
                                // nothing is shown; the wait dialog was already dismissed.
                                if (code == null) {
                                    return;
                                }
                                // EOPT0104 is the code this screen treats as an expired login.
                                if (code.equals("EOPT0104")) {
                                    showPayErrorDialog("登录超时，请重新登录");
                                } else {
                                    // Any other code, success included, only shows resultMsg on
                                    // the result line and in a toast, and the screen stays open.
                                    refundResult.setText(msg);
                                    Toast.makeText(mContext, "" + msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * 登录过期弹窗提示
     */
    private void showPayErrorDialog(String error) {
        // The dialog hides its cancel button and ignores taps outside it, so OK is the button it
        // offers.
        SposDialog dialog = new SposDialog(this);
        dialog.setMsg(error);
        dialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK wipes the whole session file, writes the login flag as false again, opens
                // LoginActivity and closes this screen. Because isLogin is then false,
                // LoginActivity shows its form.
                UserInfoBean.getInstance().clearUserInfo();
                UserInfoBean.getInstance().setLogin(false);
                Intent intent = new Intent(RefundMoney.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.setCancelVisibility(View.GONE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
