// The app's scanner screen. Only the camera is a device: the typed code field stands in for its
// decoding. With "money" = "pay" (the home scan tile) the code goes back as the extra
// "qr_scan_result" with result code 161. With an amount (the receive keypad) the code is the
// customer's payment code and the payment is collected through the gateway (deal/pay).
package com.google.zxing.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miratra.merchant.bean.MerchantDealListBean;
import com.miratra.merchant.login.TradeDetailActivity;
import com.miratra.merchant.util.DeviceOrderCodeUtil;
import com.miratra.merchant.utils.HttpUtils;
import com.miratra.merchant.widget.OrderDB;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptureActivity extends Activity {

    /**
     * Result code set together with the returned code in the "pay" mode, so a caller can tell this
     * answer apart from others.
     */
    public static final int RESULT_CODE_QR_SCAN = 161;
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";

    /**
     * Either the literal "pay", which selects the return-the-code mode, or an amount such as
     * "12.50". The amount is saved in the order row as it is and converted to cents for the
     * gateway.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        money = getIntent().getStringExtra("money");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView moneyView = new TextView(this);
        moneyView.setTag("money");
        moneyView.setText(money);
        root.addView(moneyView);

        final EditText code = new EditText(this);
        code.setTag("code");
        code.setHint("输入付款码");
        root.addView(code);

        Button ok = new Button(this);
        ok.setTag("ok");
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than "pay" collects a payment with the typed code. Only "pay"
                // hands the code back to the caller unchanged.
                if (!"pay".equals(money)) {
                    pay(code.getText().toString());
                    return;
                }
                Intent data = new Intent();
                data.putExtra(INTENT_EXTRA_KEY_QR_SCAN, code.getText().toString());
                // The code travels in the extra, and finish returns control to the caller with it.
                setResult(RESULT_CODE_QR_SCAN, data);
                finish();
            }
        });
        root.addView(ok);

        setContentView(root);
    }

    /**
     * Keeps the order in OrderDB as notpay and posts it with the payment code; the amount goes to
     * the gateway in cents.
     */
    private void pay(String authCode) {
        // Merchant-side order code. It keys the local OrderDB row, goes to the gateway as
        // merchantGenCode, and lets paid find the same row to update.
        final String merchantGenCode = DeviceOrderCodeUtil.creatTradeCode();
        final OrderDB orderDB = new OrderDB(this);
        ContentValues order = new ContentValues();
        order.put(OrderDB.DEVICE_CODE, merchantGenCode);
        order.put(OrderDB.MONEY, money);
        order.put(OrderDB.STATE, OrderDB.STATE_NONPAY);
        // The row is stored as notpay before the request is sent. It stays notpay when the request
        // fails or when the gateway answers with a code other than 0000.
        orderDB.insert(order);

        SharedPreferences userinfo = getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE);
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // Credentials come from the login values in vsm_userinfo; a missing key sends an empty
            // string.
            jsonObject.put("merchantCode", userinfo.getString("merchatcode", ""));
            jsonObject.put("operatorCode", userinfo.getString("operatorCode", ""));
            jsonObject.put("merchantGenCode", merchantGenCode);
            jsonObject.put("authCode", authCode);
            // BigDecimal keeps the decimal amount exact while scaling, so "12.34" becomes 1234
            // cents. longValue drops digits below a cent, so "0.015" becomes 1.
            jsonObject.put("amount", new BigDecimal(money).multiply(new BigDecimal(100)).longValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON object travels as one form field named request.
        map.put("request", jsonObject.toString());
        HttpUtils.doPost("https://gateway.example/MSZFPlatform/merchantApp/api/deal/pay", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on its own thread, so the toast is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CaptureActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final MerchantDealListBean answer = HttpUtils.fromJson(response.body().string(), MerchantDealListBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "0000" is the gateway's success code, and the first detail entry is
                        // taken as the deal just made. A null answer shows nothing.
                        if (answer != null && "0000".equals(answer.getResultCode())) {
                            paid(orderDB, merchantGenCode, answer.getDetail().get(0));
                        } else if (answer != null) {
                            Toast.makeText(CaptureActivity.this, answer.getResultMsg() + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /** Marks the order paid, stores the deal as a bills row does and opens its detail, which prints the receipt. */
    private void paid(OrderDB orderDB, String merchantGenCode, MerchantDealListBean.DetailBean deal) {
        // Updates the row that pay inserted, found by merchantGenCode, to succeeded, with the
        // gateway's deal code and completion time.
        ContentValues cv = new ContentValues();
        cv.put(OrderDB.STATE, OrderDB.STATE_SUCCEED);
        cv.put(OrderDB.DEAL_CODE, deal.getDealCode());
        cv.put(OrderDB.COMPLETED_DATE, deal.getCompletedDate());
        orderDB.update(merchantGenCode, cv);
        // The Intent below carries no extras, so the deal is handed on only through these
        // vsm_userinfo values. The amount stays in cents, and payTypes is fixed at "0".
        getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE).edit()
                .putString("amount", "" + deal.getAmount())
                .putString("completedDate", deal.getCompletedDate())
                .putInt("statusId", deal.getStatusId())
                .putString("generatedDate", deal.getGeneratedDate())
                .putString("businessCode", deal.getBusinessCode())
                .putString("dealTypeId", "" + deal.getPurpose())
                .putString("dealCode", deal.getDealCode())
                .putString("merchantGenCode", deal.getMerchantGenCode())
                .putString("payTypes", "0")
                .apply();
        startActivity(new Intent(this, TradeDetailActivity.class));
        // Finishing right after the start keeps the scanner out of the back stack, so Back from
        // the detail does not reopen it.
        finish();
    }
}
