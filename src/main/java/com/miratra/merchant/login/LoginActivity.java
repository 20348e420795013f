/*
 * Serves as the login screen. initView first checks the saved login flag and, when it is set, goes
 * straight to MainActivity without wiring any views. Otherwise the button runs the StringUtils
 * checks and calls login. login posts phone and password as a JSON "request" field while a wait
 * dialog shows. On code "0000" the response handler saves the session and opens MainActivity; on
 * any other code it shows the server message.
 */
package com.miratra.merchant.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.miratra.merchant.MainActivity;
import com.miratra.merchant.R;
import com.miratra.merchant.base.BaseActivity;
import com.miratra.merchant.bean.UserInfoBean;
import com.miratra.merchant.util.StringUtils;
import com.miratra.merchant.utils.HttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面（启动页）：手机号和密码校验通过后请求登录，成功则保存会话并进入首页；已登录直接进入首页。
 */
public class LoginActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        // The flag survives restarts because UserInfoBean keeps it in preferences, so a signed-in
        // user skips this screen; the early return leaves the login views unbound.
        if (UserInfoBean.getInstance().isLogin()) {
            startActivity(MainActivity.class);
            finish();
            return;
        }
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPassword = (EditText) findViewById(R.id.et_password);
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                // Both values are trimmed first, and login is sent only when both StringUtils
                // checks pass.
                if (StringUtils.isPhone(mContext, phone) && StringUtils.isPwdLegal(mContext, password)) {
                    login(phone, password);
                }
            }
        });
    }

    //登录请求
    private void login(String phone, String password) {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("request", jsonObject.toString());
        showWaitDialog();
        HttpUtils.doPost("https://gateway.example/MSZFPlatform/merchantApp/api/login", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Shows the exception message for a network failure; Toast needs the main thread,
                // hence runOnUiThread.
                dismissWaitDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read once here, on the callback thread, and only the text is passed
                // on to the main thread.
                final String responsejson = response.body().string();
                Log.e("login", responsejson);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitDialog();
                        try {
                            JSONObject result = new JSONObject(responsejson);
                            // optString gives an empty string for a missing key, so a reply
                            // without resultCode takes the else branch.
                            if ("0000".equals(result.optString("resultCode"))) {
                                //保存会话
                                SharedPreferences.Editor edit = getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE).edit();
                                edit.putString("operatorCode", result.optString("operatorCode"));
                                // The key is spelled "merchatcode" although the answer field is
                                // merchantCode, because RefundMoney and AddActivity read that
                                // exact key.
                                edit.putString("merchatcode", result.optString("merchantCode"));
                                edit.putString("merchantName", result.optString("merchantName"));
                                // Stored as a boolean: only the string "Y" gives true, while "N",
                                // any other value or a missing field gives false.
                                edit.putBoolean("isAdmin", "Y".equals(result.optString("isAdmin")));
                                edit.commit();
                                // Token and login flag go through UserInfoBean into the same
                                // vsm_userinfo file. The flag is written after everything else, so
                                // the next launch skips this screen.
                                UserInfoBean.getInstance().setToken(result.optString("token"));
                                UserInfoBean.getInstance().setLogin(true);
                                startActivity(MainActivity.class);
                                finish();
                            } else {
                                Toast.makeText(mContext, "" + result.optString("resultMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON ends up here and toasts the parse
                            // error text.
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
