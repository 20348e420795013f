/*
 * Adds a cashier for the signed-in merchant. initView reads the merchant code from the saved
 * session and wires the add button to addOperator. addOperator validates phone and password, then
 * posts the merchant code, alias, phone and password. On "0000" it toasts the message and reopens
 * the cashier list; on EOPT0104 it shows the relogin dialog; otherwise it toasts the server
 * message. The answer is read and parsed on a separate thread and acted on through runOnUiThread.
 */
package com.miratra.merchant.ui.home1.cashier;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.miratra.merchant.util.StringUtils;
import com.miratra.merchant.utils.HttpUtils;
import com.miratra.merchant.widget.SposDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：添加收银员
 * Opened by ShoumActivity's add button. On success the list is opened afresh (it loads only when
 * created) in place of the one below this screen.
 */
public class AddActivity extends BaseActivity {

    ImageView baseHuitui;
    TextView titleText;
    EditText addAlias;
    EditText addPhone;
    EditText addPassword;
    Button addTon;

    private String merchantCodes;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.yu), true);
        baseHuitui = (ImageView) findViewById(R.id.base_backs);
        titleText = (TextView) findViewById(R.id.title_text);
        addAlias = (EditText) findViewById(R.id.add_alias);
        addPhone = (EditText) findViewById(R.id.add_phone);
        addPassword = (EditText) findViewById(R.id.add_password);
        addTon = (Button) findViewById(R.id.add_ton);
        titleText.setText("添加收银员");
        baseHuitui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SharedPreferences preferences = getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE);
        // Read once when the screen is built. An empty string is sent if the session has no
        // "merchatcode" key, the spelling LoginActivity writes.
        merchantCodes = preferences.getString("merchatcode", "");

        addTon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOperator();
            }
        });
    }

    private void addOperator() {
        // The alias is trimmed but not checked, so it may be sent empty.
        String alias = addAlias.getText().toString().trim();
        String phone = addPhone.getText().toString().trim();
        // Unlike alias and phone, the password is not trimmed, so leading or trailing spaces are
        // checked by isPwdLegal and sent as typed.
        String password = addPassword.getText().toString();
        // Each check shows its own toast.
        if (!StringUtils.isPhone(mContext, phone) || !StringUtils.isPwdLegal(mContext, password)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchantCode", merchantCodes);
            jsonObject.put("alias", alias);
            jsonObject.put("phone", phone);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("request", jsonObject.toString());
        // No wait dialog is shown here, and the button is not disabled while the request is out.
        HttpUtils.doPost("https://gateway.example/MSZFPlatform/merchantApp/api/operator/add", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request shows only a generic network message, not the exception itself.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read and parsed on a new thread, and only the code and message reach
                // the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("添加操作员请求", "https://gateway.example/MSZFPlatform/merchantApp/api/operator/add");
                        // Both stay null when the body cannot be read or is not JSON, while
                        // missing keys give empty strings from optString.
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
                                // Null means reading or parsing failed; the screen then shows
                                // nothing and stays as it was.
                                if (code == null) {
                                    return;
                                }
                                // Success toasts the server message before leaving, so the message
                                // appears over the reopened list.
                                if (code.equals("0000")) {
                                    Toast.makeText(mContext, "" + msg, Toast.LENGTH_SHORT).show();
                                    // The list below loads only when created: clear it off and open it anew.
                                    Intent intent = new Intent(AddActivity.this, ShoumActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } else if (code.equals("EOPT0104")) {
                                    // EOPT0104 is treated as an expired login and leads to the
                                    // relogin dialog.
                                    showPayErrorDialog("登录超时，请重新登录");
                                } else {
                                    // Every other code, including an empty one, only toasts
                                    // resultMsg and keeps the form filled for another try.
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
                // LoginActivity and closes this screen. With isLogin false, the login form is
                // shown rather than skipped.
                UserInfoBean.getInstance().clearUserInfo();
                UserInfoBean.getInstance().setLogin(false);
                Intent intent = new Intent(AddActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.setCancelVisibility(View.GONE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
