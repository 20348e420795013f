/*
 * Shows one cashier operator's details and lets an admin user edit the alias and send it to the
 * server. initView sets up the title bar and calls initDate, which reads the stored admin flag and
 * the operator values from the launching intent, decides which fields stay editable, and fills the
 * form. Tapping the update button posts a JSON request built from those intent values plus the
 * edited alias. The response is parsed on a worker thread, and each outcome is shown on the UI
 * thread as a toast, a switch to ShoumActivity, or a login-expired dialog that leads to
 * LoginActivity.
 */
package com.miratra.merchant.ui.home1.cashier;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.miratra.merchant.R;
import com.miratra.merchant.base.BaseActivity;
import com.miratra.merchant.bean.UpdateOperator;
import com.miratra.merchant.bean.UserInfoBean;
import com.miratra.merchant.login.LoginActivity;
import com.miratra.merchant.utils.HttpUtils;
import com.miratra.merchant.widget.SposDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditpeopleActivity extends BaseActivity {

    @Bind(R.id.base_backs)
    ImageView baseHuitui;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right_iv)
    ImageView titleRightIv;
    @Bind(R.id.base_textte)
    TextView baseTextte;
    @Bind(R.id.shouupdate_name)
    EditText shouupdateName;
    @Bind(R.id.shouupdate_phone)
    EditText shouupdatePhone;
    @Bind(R.id.shouupdate_gong)
    EditText shouupdateGong;
    @Bind(R.id.updateo_ton)
    Button updateoTon;
    @Bind(R.id.operatorCode_Refund)
    RelativeLayout operatorCodeRefund;
    private Intent intent;
    /**
     * These are copied from the intent in initDate and sent back unchanged in the update request,
     * and they are null when the intent lacks them.
     */
    private String operatorName;
    private String operatorCode;
    private String merchantCode;
    /**
     * Comes from shared preferences and is false when the key is absent; it decides whether the
     * form can be edited at all.
     */
    private boolean userIsAdmin;
    /**
     * Holds the shown operator's admin flag as a string from the intent; it is compared with "N"
     * in initDate and echoed in the request.
     */
    private String isAdmin;
    private String isAdmintext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editpeople;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @Bind field and routes update button clicks to onViewClicked through the
        // generated binder.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The toasts in the network callbacks use mContext, so it must be set before any request
        // can be made.
        mContext = this;
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.yu), true);
        //标题布局状态
        titleRightIv.setVisibility(View.GONE);
        baseTextte.setVisibility(View.GONE);


        // The back arrow only closes the screen and sends nothing that was typed.
        baseHuitui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initDate();
    }

    private void initDate() {
        // With no stored value the user counts as non-admin, which leaves the form read-only.
        SharedPreferences sharedPreferences = getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE);
        userIsAdmin = sharedPreferences.getBoolean("isAdmin", false);

        intent = getIntent();
        //别名
        String alias = "";
        // The alias falls back to an empty string when the intent carries none; the other extras
        // stay null if absent.
        if (intent.getStringExtra("alias") != null) {
            alias = intent.getStringExtra("alias");
        }
        //操作员名称
        operatorName = intent.getStringExtra("operatorName");
        //操作员编号
        operatorCode = intent.getStringExtra("operatorCode");
        //商户编号
        merchantCode = intent.getStringExtra("merchantCode");
        //是否为管理员
        isAdmin = intent.getStringExtra("isAdmin");

        // Non-admin users get a read-only view: the three fields cannot take focus, so they cannot
        // be typed in, and the refund row and update button are hidden, so no request can be sent
        // from here.
        if (userIsAdmin == false) {
            //不可编辑
            shouupdateName.setFocusable(false);
            shouupdatePhone.setFocusable(false);
            shouupdateGong.setFocusable(false);
            operatorCodeRefund.setVisibility(View.GONE);
            updateoTon.setVisibility(View.GONE);

            titleText.setText("收银员信息");
        } else {
            titleText.setText("编辑收银员");
            // Without braces, only the hide below depends on this check. For an operator flagged
            // "N" the refund row is hidden, while the code field is made non-focusable for every
            // admin user.
            if (isAdmin.equals("N"))
                //是否为管理员 y表示是   n表示否
                operatorCodeRefund.setVisibility(View.GONE);
            shouupdateGong.setFocusable(false);
        }

        // The name field shows the alias, the phone field shows the operator name, and the code
        // field shows the operator code.
        shouupdateName.setText(alias);
        shouupdatePhone.setText(operatorName);
        shouupdateGong.setText(operatorCode);
    }


    @OnClick({R.id.updateo_ton})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.updateo_ton:
                // Only the alias is read back from the form; every other request value is what
                // initDate took from the intent.
                String alias = shouupdateName.getText().toString();
                /**
                 * 通过okhttp来请求网络数据
                 */
                //请求数据
                String path = "https://gateway.merchant.example/MSZFPlatform/merchantApp/api/operator/update";
                //创建集合，封装post请求参数
                Map<String, String> params = new HashMap<>();
                //准备请求参数
                JSONObject addJson = new JSONObject();
                try {
                    addJson.put("merchantCode", merchantCode);
                    //新别名
                    addJson.put("alias", alias);
                    //操作员编号
                    addJson.put("operatorCode", operatorCode);
                    //操作员名称
                    addJson.put("operatorName", operatorName);
                    //操作员类型
                    addJson.put("operatorTypeCode", "HUMAN");
                    //是否为管理员 Y表示是，N表示否
                    addJson.put("isAdmin", isAdmin);
                } catch (JSONException e) {
                    // A JSONException is only printed, and the request is still sent with whatever
                    // keys were added before it.
                    e.printStackTrace();
                }
                // The whole operator JSON travels as the text of a single form parameter named
                // request.
                params.put("request", addJson.toString());
                // Toasts and activity changes must run on the main thread, so every UI step in
                // both callbacks is posted with runOnUiThread.
                HttpUtils.doPost(path, params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the user only sees a network error toast, and nothing
                                // is retried.
                                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // Reading and parsing the body happen on a separate thread, and each
                        // outcome that touches the UI is posted back.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("编辑操作员请求", "https://gateway.merchant.example/MSZFPlatform/merchantApp/api/operator/update");
                                try {
                                    // string() reads the whole body and consumes it, so it is read
                                    // once and kept in responseText.
                                    String responseText = response.body().string();
                                    Gson gson = new Gson();
                                    final UpdateOperator operatorBean = gson.fromJson(responseText, UpdateOperator.class);
                                    // A null parse result, which Gson gives for an empty body,
                                    // ends the handler with no message.
                                    if (operatorBean == null) {
                                        return;
                                    }
                                    // Success needs two checks: the outer resultCode must be
                                    // "0000" and the first detail entry must also report "0000".
                                    // For example, an outer "0000" with a different code in
                                    // detail[0] falls to the else branch and shows detail[0]'s
                                    // message.
                                    if (operatorBean.getResultCode().equals("0000")) {
                                        final List<UpdateOperator.DetailBean> detail = operatorBean.getDetail();
                                        if (detail != null && !detail.isEmpty() && detail.get(0).getResultCode().equals("0000")) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(mContext, "" + detail.get(0).getResultMsg(), Toast.LENGTH_SHORT).show();
                                                    // After a success toast this opens ShoumActivity and
                                                    // finishes the editor, so it does not stay on the
                                                    // back stack.
                                                    startActivity(ShoumActivity.class);
                                                    finish();
                                                }
                                            });
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Shows the first detail message when there is one,
                                                    // and the outer message when detail is null or
                                                    // empty.
                                                    Toast.makeText(mContext, "" + (detail != null && !detail.isEmpty() ? detail.get(0).getResultMsg() : operatorBean.getResultMsg()), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    } else if (operatorBean.getResultCode().equals("EOPT0104")) {
                                        // This result code is treated as an expired login, and the
                                        // dialog is built on the UI thread because it shows a
                                        // window.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showPayErrorDialog("登录超时，请重新登录");
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(mContext, "" + operatorBean.getResultMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                } catch (IOException | JsonSyntaxException e) {
                                    // Read and parse errors are only printed, and the user sees no
                                    // message.
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                });
                break;

        }
    }

    /**
     * 登录过期弹窗提示
     */
    private void showPayErrorDialog(String msg) {
        // The dialog offers only OK, which wipes the stored user info, marks the user logged out,
        // opens LoginActivity and finishes this screen.
        SposDialog spdPayError = new SposDialog(this);
        spdPayError.setMsg(msg);
        spdPayError.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoBean.getInstance().clearUserInfo();
                UserInfoBean.getInstance().setLogin(false);
                Intent intent = new Intent(EditpeopleActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Cancel is hidden and outside taps do not dismiss the dialog, so OK is the only way past
        // it.
        spdPayError.setCancelVisibility(View.GONE);
        spdPayError.setCanceledOnTouchOutside(false);
        spdPayError.show();
    }
}
