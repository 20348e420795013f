/*
 * Shows the merchant profile screen. It binds the title bar, inflates a header of profile text
 * views into the list, then posts the stored merchant code to the merchant-info service. The
 * response is read and parsed by Gson into CompanyBean on a worker thread, and view updates go
 * back to the main thread through runOnUiThread. Result code "0000" fills the header fields and
 * turns each rate group into a row for RateAdapter. "EOPT0104" opens a dialog that logs the user
 * out and opens LoginActivity, and any other code shows the server message as a toast. The header
 * views and arrayList are fields so the callback can reach them.
 */
package com.miratra.merchant.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.miratra.merchant.R;
import com.miratra.merchant.base.BaseActivity;
import com.miratra.merchant.bean.CompanyBean;
import com.miratra.merchant.bean.UserInfoBean;
import com.miratra.merchant.login.LoginActivity;
import com.miratra.merchant.utils.HttpUtils;
import com.miratra.merchant.widget.SposDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//商户资料
public class PeopleziActivity extends BaseActivity {
    int[] strings = new int[]{};
    /**
     * Rows for the rate list, each a map with "businessName" and "rate"; RateAdapter stores this
     * same list object rather than its own.
     */
    ArrayList<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
    @Bind(R.id.base_backs)
    ImageView baseHuitui;
    @Bind(R.id.base_textte)
    TextView baseTextte;
    @Bind(R.id.peo_list)
    ListView peoList;
    @Bind(R.id.title_right_iv)
    ImageView titleRightIv;
    @Bind(R.id.title_text)
    TextView titleText;
    String[] string = new String[]{};
    /**
     * These live in the people_ben1 header layout, not the activity layout, so ButterKnife cannot
     * bind them and initView finds them on the inflated header instead.
     */
    private TextView company,number,abbreviations,type,position,address,phone,servicePhone,mailbox;//商户公司、商户号、商户简称、行业类别、所在地区、经营地址、联系电话、客服电话、邮箱
    private String operatorCode,merchantCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated ViewBinder; initView uses those fields
        // without null checks.
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutId() {
        // The layout returned here must contain all five ids bound by ButterKnife, or binding
        // fails.
        return R.layout.activity_peoplezi;
    }
    @Override
    protected void initView() {
        super.initView();
        // mContext is used later by the toast in the response handler.
        mContext=this;
        baseHuitui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //沉浸式状态栏
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.yu), true);
        titleRightIv.setVisibility(View.GONE);
        baseTextte.setVisibility (View.GONE);
        titleText.setText("商户资料");
        // Inflated with a null parent because the ListView attaches it itself as a header; the
        // field references taken below keep pointing at these views.
        View inflate = LayoutInflater.from(this).inflate(R.layout.people_ben1, null);
        company = (TextView) inflate.findViewById(R.id.merchant_company);
        number = (TextView) inflate.findViewById(R.id.merchant_number);
        abbreviations = (TextView) inflate.findViewById(R.id.merchant_abbreviations);
        type = (TextView) inflate.findViewById(R.id.merchant_type);
        position = (TextView) inflate.findViewById(R.id.merchant_position);
        address = (TextView) inflate.findViewById(R.id.merchant_address);
        phone = (TextView) inflate.findViewById(R.id.merchant_phone);
        servicePhone = (TextView) inflate.findViewById(R.id.merchant_servicePhone);
        mailbox = (TextView) inflate.findViewById(R.id.merchant_mailbox);

        // initDate returns as soon as the request is sent; all view filling happens later in its
        // callbacks.
        initDate();
        // The header is added before setRateList sets the adapter, which ListView on older
        // platform versions requires.
        peoList.addHeaderView(inflate);
    }
    //获取数据
    private void initDate() {
        // Missing keys read as an empty string, so without a stored merchant code the request is
        // still sent, just with an empty value.
        SharedPreferences preference = getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE);
        operatorCode = preference.getString("operatorCode","");
        merchantCode = preference.getString("merchatcode","");
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchantCode",merchantCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The post carries one form field, "request", holding JSON text; a merchant code M1 gives
        // request={"merchantCode":"M1"}.
        params.put("request", jsonObject.toString());
        // Neither callback is assumed to run on the main thread, so every toast, dialog and view
        // change is posted with runOnUiThread.
        HttpUtils.doPost("https://gateway.merchant.example/MSZFPlatform/merchantApp/api/merchant/getMerchantInfo", params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PeopleziActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                new Thread(new Runnable() {
                    // Kept on the runnable so the inner UI task can read it; it stays null when
                    // reading or parsing fails, and Gson also gives null for an empty body.
                    private CompanyBean companyBean;
                    @Override
                    public void run() {
                        Log.e("商户资料请求","https://gateway.merchant.example/MSZFPlatform/merchantApp/api/merchant/getMerchantInfo");
                        try {
                            // string() reads the whole body and closes it, so the body can be read
                            // only once.
                            String responseText = response.body().string();
                            Gson gson = new Gson();
                            companyBean = gson.fromJson(responseText, CompanyBean.class);
                        } catch (IOException | JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // nothing to show when the response could not be read or parsed
                                if (companyBean == null) {
                                    return;
                                }
                                if (companyBean.getResultCode().equals("0000")) {
                                    List<CompanyBean.DetailBean> detail = companyBean.getDetail();
                                    // Only the first detail entry is used, and it must carry its
                                    // own result code "0000"; an empty or failed detail list
                                    // leaves the screen unchanged with no message.
                                    if(detail!=null&&!detail.isEmpty()&&detail.get(0).getResultCode().equals("0000")){
                                        CompanyBean.DetailBean detailBean = detail.get(0);
                                        detailBean.getMerchantExtraInfo();
                                        // merchantBasicInfo supplies the region, address, phone
                                        // and email fields below; the name and code come from
                                        // detailBean itself.
                                        CompanyBean.DetailBean.MerchantBasicInfoBean  merchantBasicInfo= detailBean.getMerchantBasicInfo();
                                        //公司
                                        company.setText(detailBean.getName());
                                        //商户号
                                        number.setText(detail.get(0).getCode());
                                        //简称
                                        abbreviations .setText(detailBean.getName());
                                        //类型
                                        type.setText(""+merchantBasicInfo.getBankGrantNo());
                                        //所在地区
                                        position.setText(merchantBasicInfo.getCountyCode());
                                        //经营地址
                                        address.setText(merchantBasicInfo.getAddress());
                                        //电话
                                        phone.setText(merchantBasicInfo.getTelNo());
                                        //客服电话
                                        servicePhone.setText(merchantBasicInfo. getTelNo());
                                        //邮箱
                                        mailbox.setText(merchantBasicInfo.getEmail());
                                        //费率ListView
                                        List<CompanyBean.DetailBean.BusinessRateGroupBean> businessRateGroup = detailBean.getBusinessRateGroup();
                                        // Each rate group becomes a map with the keys and value
                                        // types RateAdapter casts to. arrayList is appended to and
                                        // never cleared here.
                                        for (int i = 0; i < businessRateGroup.size(); i++) {
                                            Map<String, Object> map = new HashMap<String, Object>();
                                            map.put("businessName",businessRateGroup.get(i).getBusinessName());
                                            map.put("rate",businessRateGroup.get(i).getRate());
                                            arrayList.add(map);
                                        }
                                        // setRateList installs a fresh RateAdapter over arrayList;
                                        // the ListView keeps the header added in initView and
                                        // shows the rate rows below it.
                                        setRateList();
                                    }
                                } else if (companyBean.getResultCode().equals("EOPT0104")) {
                                    // Session timeout path: the dialog's OK handler clears the
                                    // stored user and routes to login.
                                    showPayErrorDialog("登录超时，请重新登录");
                                } else {
                                    // String concatenation turns a null message into the text
                                    // "null" rather than throwing.
                                    Toast.makeText(mContext, "" + companyBean.getResultMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }
    //提示框
    private void showPayErrorDialog(String error) {
        // Cancel is hidden and outside touches do not close the dialog, leaving OK, which logs
        // out, as its only button.
        SposDialog dialog = new SposDialog(this);
        dialog.setMsg(error);
        dialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User data is cleared and the login flag dropped before LoginActivity starts;
                // finishing this activity keeps it from staying behind the login screen.
                UserInfoBean.getInstance().clearUserInfo();//清除用户信息,下次使用需要重新登录
                UserInfoBean.getInstance().setLogin(false);
                Intent intent = new Intent(PeopleziActivity.this, LoginActivity.class);
                startActivity(intent);
                PeopleziActivity.this.finish();
            }
        });
        dialog.setCancelVisibility(View.GONE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    //适配器
    private void setRateList() {
        // The adapter holds arrayList itself, so later changes to the list reach the view once the
        // adapter is notified or replaced.
        RateAdapter adapter = new RateAdapter(this, arrayList);
        peoList.setAdapter(adapter);
    }
}
