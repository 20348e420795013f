/*
 * Shows the cashier operators of a merchant, or sends a non-admin straight to their own operator
 * record. Saved login data decides the path: an admin fetches the merchant's operator list into a
 * RecyclerView, and a non-admin fetches their own record and opens EditpeopleActivity. Tapping a
 * list entry also opens EditpeopleActivity and closes this screen. Each HTTP response is read and
 * parsed on a new thread, and the results are handed back to the UI thread with runOnUiThread. A
 * pull to refresh clears the list and repeats the same fetch. The session-timeout result code
 * shows a dialog that logs the user out.
 */
package com.miratra.merchant.ui.home1.cashier;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.miratra.merchant.R;
import com.miratra.merchant.base.BaseActivity;
import com.miratra.merchant.bean.OperatorBean;
import com.miratra.merchant.bean.OperatorInfoBean;
import com.miratra.merchant.bean.UserInfoBean;
import com.miratra.merchant.login.LoginActivity;
import com.miratra.merchant.login.view.SwipeRefreshView;
import com.miratra.merchant.roll.Myadapter;
import com.miratra.merchant.utils.HttpUtils;
import com.miratra.merchant.widget.SposDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoumActivity extends BaseActivity {

    @Bind(R.id.base_backs)
    ImageView baseHuitui;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right_iv)
    ImageView titleRightIv;
    @Bind(R.id.base_textte)
    TextView baseTextte;
    @Bind(R.id.shouy_ton)
    Button shouyTon;
    @Bind(R.id.opera_re)
    RecyclerView operaRe;
    /**
     * This list backs Myadapter, and adapter positions index into it. getOperatorList appends to
     * it, and a refresh clears it first.
     */
    ArrayList<OperatorBean.DetailBean> arrayList = new ArrayList<>();
    /**
     * Tags passed back by Myadapter. TYPE_ARROW is accepted from the image click callback and
     * TYPE_EDIT from the text click callback; both open the same edit screen.
     */
    private static final int TYPE_ARROW = 1;
    private static final int TYPE_EDIT = 2;
    @Bind(R.id.mswiperefreshview)
    SwipeRefreshView mswiperefreshview;
    private BaseQuickAdapter<OperatorBean, BaseViewHolder> adapter1;
    /**
     * operatorCode, isAdmin and merchantCodes are filled from saved preferences in initDatas. They
     * are read by the two fetch methods and copied into the edit-screen intents.
     */
    private String operatorCode;
    private boolean isAdmin;
    private String merchantCodes;
    /**
     * A new adapter is created on each successful list load, and it shares arrayList.
     */
    private Myadapter myadapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoum;
    }

    @Override
    protected void initView() {
        super.initView();
        // mContext is the context used by the toasts that the network callbacks post.
        mContext = this;
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.yu), true);
        titleText.setText("收银员管理");
        // The shared title bar's right icon and text are hidden on this screen.
        titleRightIv.setVisibility(View.GONE);
        baseTextte.setVisibility(View.GONE);
        mswiperefreshview.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mswiperefreshview.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        // The back arrow only closes this screen.
        baseHuitui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoumActivity.this.finish();
            }
        });
        // Data loading comes last, after the views are configured, because its callbacks write to
        // those views.
        initDatas();
    }

    /**
     * Reads the saved login values, starts the first fetch for the user's role, and installs the
     * pull-to-refresh and pull-up listeners. The wait dialog shown here is dismissed by the
     * fetch's failure or response callback.
     */
    private void initDatas() {
        showWaitDialog();
        // Missing keys fall back to "" or false. A device with no saved isAdmin flag therefore
        // takes the non-admin getOperator path.
        SharedPreferences preferences = getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        operatorCode = preferences.getString("operatorCode", "");
        merchantCodes = preferences.getString("merchatcode", "");
        Log.e("================", merchantCodes);
        isAdmin = preferences.getBoolean("isAdmin", false);
        // The role decides the endpoint. For example, isAdmin true requests the whole list for
        // merchantCodes, and false requests only the record for operatorCode.
        if (isAdmin) {
            getOperatorList();
        } else {
            getOperator();
        }
        // The same role check runs again on every refresh, using the values read at start.
        mswiperefreshview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Random random = new Random();
                // After 1200 ms the list is cleared so the re-fetch's addAll does not duplicate
                // entries. The toast and setRefreshing(false) then run right after the request is
                // started, not when its response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        arrayList.clear();
                        if (isAdmin) {
                            getOperatorList();
                        } else {
                            getOperator();
                        }
                        Toast.makeText(ShoumActivity.this, "刷新了数据", Toast.LENGTH_SHORT).show();
                        mswiperefreshview.setRefreshing(false);
                    }
                }, 1200);
            }
        });
        // Pull-up load shows a toast and clears the loading state 1500 ms later, without changing
        // arrayList.
        mswiperefreshview.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {//加载数据
            @Override
            public void onLoad() {
                Toast.makeText(ShoumActivity.this, "load", Toast.LENGTH_SHORT).show();
                mswiperefreshview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("---------------------", "上拉上拉");
                        mswiperefreshview.setLoading(false);
                    }
                }, 1500);
            }
        });


    }


    /**
     * Looks up the stored operatorCode. Only when the call succeeds does it open
     * EditpeopleActivity with that record and finish this screen, so a non-admin never stays on
     * the list. A failed lookup leaves the list empty; a pull to refresh looks it up again.
     */
    private void getOperator() {

        // The server takes a form with one field, "request", holding a JSON string such as
        // {"operatorCode":"<stored code>"}.
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("operatorCode", operatorCode);
            Log.e("request", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("request", jsonObject.toString());
        // The failure and response callbacks post their UI work through runOnUiThread.
        HttpUtils.doPost("https://gateway.merchant-pay.example/MSZFPlatform/merchantApp/api/operator/getOperatorInfo", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The wait dialog is dismissed on failure as well, so it never stays up after a
                // network error.
                dismissWaitDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {


                // The response body is read and parsed on a separate thread, and only the outcome
                // is passed to the UI thread.
                new Thread(new Runnable() {
                    private OperatorInfoBean operatorBeanInfo;

                    @Override
                    public void run() {
                        dismissWaitDialog();
                        Log.e("操作员列表请求", "https://gateway.merchant-pay.example/MSZFPlatform/merchantApp/api/operator/getOperatorInfo");
                        try {
                            // The body is read once. An IOException or malformed JSON leaves
                            // operatorBeanInfo null, which the UI step checks.
                            String responseText = response.body().string();
                            Gson gson = new Gson();
                            operatorBeanInfo = gson.fromJson(responseText, OperatorInfoBean.class);

                        } catch (IOException | JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // nothing to show when the response could not be read or parsed
                                if (operatorBeanInfo == null) {
                                    return;
                                }
                                final List<OperatorInfoBean.DetailBean> detailBeans = operatorBeanInfo.getDetail();
                                // Navigation needs the outer resultCode and the first detail's
                                // resultCode both to be "0000". For example, outer "0000" with a
                                // detail code of "0000" opens the edit screen. Outer "0000" with
                                // any other detail code does nothing. Any other outer code shows a
                                // toast.
                                if (operatorBeanInfo.getResultCode().equals("0000")) {
                                    if (detailBeans != null && !detailBeans.isEmpty() && detailBeans.get(0) != null) {
                                        final OperatorInfoBean.DetailBean detailBean = detailBeans.get(0);
                                        if (detailBean.getResultCode().equals("0000")) {
                                            Intent intent = new Intent(ShoumActivity.this, EditpeopleActivity.class);
                                            // The edit screen gets the operator's alias, name,
                                            // code and admin flag from the response, plus the
                                            // merchantCode read from preferences.
                                            intent.putExtra("alias", detailBean.getAlias());
                                            intent.putExtra("operatorName", detailBean.getOperatorName());
                                            intent.putExtra("operatorCode", detailBean.getOperatorCode());
                                            intent.putExtra("merchantCode", merchantCodes);
                                            intent.putExtra("isAdmin", detailBean.getIsAdmin());
                                            startActivity(intent);
                                            // Finishing removes this screen, so going back from
                                            // the edit screen does not return to an empty list.
                                            finish();
                                        }
                                    }
                                } else {

                                    // This code is already on the UI thread, so runOnUiThread runs
                                    // the toast at once.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The toast shows a result code rather than a message:
                                            // the first detail's code when there is one, otherwise
                                            // the outer code.
                                            Toast.makeText(mContext, detailBeans != null && !detailBeans.isEmpty() ? detailBeans.get(0).getResultCode() : operatorBeanInfo.getResultCode(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }).start();

            }
        });
    }

    /**
     * Fetches every operator of merchantCodes. On success it appends them to arrayList and
     * installs a new vertical layout manager and a new Myadapter on operaRe. Error codes show a
     * toast, and the session-timeout code shows a forced re-login dialog. Both adapter callbacks
     * open EditpeopleActivity for the tapped row and close this screen.
     */
    private void getOperatorList() {
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is the form field "request" set to, for example,
            // {"merchantCode":"<stored code>"}.
            jsonObject.put("merchantCode", merchantCodes);
            Log.e("request", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("request", jsonObject.toString());
        HttpUtils.doPost("https://gateway.merchant-pay.example/MSZFPlatform/merchantApp/api/operator/list", map, new okhttp3.Callback() {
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
            public void onResponse(Call call, Response response) throws IOException {

                new Thread(new Runnable() {
                    private OperatorBean operatorBean;

                    @Override
                    public void run() {
                        // The dialog is dismissed before parsing, so it closes even when the body
                        // cannot be read.
                        dismissWaitDialog();
                        Log.e("操作员列表请求", "https://gateway.merchant-pay.example/MSZFPlatform/merchantApp/api/operator/list");
                        try {
                            // A read or parse failure leaves operatorBean null, and the UI step
                            // then returns without a message.
                            String responseText = response.body().string();
                            Gson gson = new Gson();
                            operatorBean = gson.fromJson(responseText, OperatorBean.class);

                        } catch (IOException | JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // nothing to show when the response could not be read or parsed
                                if (operatorBean == null) {
                                    return;
                                }
                                if (operatorBean != null && operatorBean.getResultCode().equals("0000")) {
                                    // The first detail's resultCode stands for the whole list.
                                    // When it is not "0000", its resultMsg is shown instead; with
                                    // no detail at all, the outer resultMsg. An empty list is shown.
                                    if (operatorBean.getDetail() != null && (operatorBean.getDetail().isEmpty() || operatorBean.getDetail().get(0).getResultCode().equals("0000"))) {
                                        // addAll appends rather than replaces, which is why the
                                        // refresh path clears arrayList first.
                                        arrayList.addAll(operatorBean.getDetail());
                                        // The layout manager and adapter are replaced on every
                                        // successful load. The new adapter renders the same
                                        // arrayList instance that the click handlers index.
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(ShoumActivity.this);
                                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                        operaRe.setLayoutManager(layoutManager);

                                        myadapter = new Myadapter(ShoumActivity.this, arrayList);
                                        operaRe.setAdapter(myadapter);
                                        // Each callback acts only on its own tag, TYPE_EDIT for
                                        // the text and TYPE_ARROW for the image. Both send the
                                        // same extras and finish this screen.
                                        myadapter.setOnItemClickListener(new Myadapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(TextView button, int tag, int position) {
                                                if (tag == TYPE_EDIT) {

                                                    // The position comes from the adapter, which renders
                                                    // arrayList, so it is a valid index into it.
                                                    final OperatorBean.DetailBean detailBean = arrayList.get(position);
                                                    Intent intent = new Intent(ShoumActivity.this, EditpeopleActivity.class);
                                                    intent.putExtra("alias", detailBean.getAlias());
                                                    intent.putExtra("operatorName", detailBean.getOperatorName());
                                                    intent.putExtra("operatorCode", detailBean.getOperatorCode());
                                                    intent.putExtra("merchantCode", merchantCodes);
                                                    intent.putExtra("isAdmin", detailBean.getIsAdmin());
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onArrowClick(ImageView imageView, int tag, int position) {
                                                // The arrow path mirrors the text path: same record
                                                // lookup by position, same extras, same finish.
                                                if (tag == TYPE_ARROW) {

                                                    final OperatorBean.DetailBean detailBean = arrayList.get(position);
                                                    Intent intent = new Intent(ShoumActivity.this, EditpeopleActivity.class);
                                                    intent.putExtra("alias", detailBean.getAlias());
                                                    intent.putExtra("operatorName", detailBean.getOperatorName());
                                                    intent.putExtra("operatorCode", detailBean.getOperatorCode());
                                                    intent.putExtra("merchantCode", merchantCodes);
                                                    intent.putExtra("isAdmin", detailBean.getIsAdmin());
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
                                        });



                                    } else {
                                        Toast.makeText(mContext, "" + (operatorBean.getDetail() != null ? operatorBean.getDetail().get(0).getResultMsg() : operatorBean.getResultMsg()), Toast.LENGTH_SHORT).show();
                                    }
                                } else if (operatorBean.getResultCode().equals("EOPT0104")) {
                                    showPayErrorDialog("登录超时，请重新登录");
                                } else {
                                    // Prefixing "" turns a null resultMsg into the text "null"
                                    // instead of passing null to the toast.
                                    Toast.makeText(mContext, "" + operatorBean.getResultMsg(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    }
                }).start();

            }
        });
    }

    /**
     * Shows a modal message whose only action logs the user out. OK clears the stored user info,
     * marks the user as logged out, opens LoginActivity and finishes this screen.
     */
    private void showPayErrorDialog(String error) {
        SposDialog dialog = new SposDialog(this);
        dialog.setMsg(error);
        dialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoBean.getInstance().clearUserInfo();
                UserInfoBean.getInstance().setLogin(false);
                Intent intent = new Intent(ShoumActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // With the cancel button hidden and outside touches ignored, OK is the dialog's only
        // button.
        dialog.setCancelVisibility(View.GONE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * The callback only forwards to the base class. This screen's data comes from its own HTTP
     * callbacks instead.
     */
    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding goes through ShoumActivity$$ViewBinder, which sets the view fields and routes
        // clicks on the add button to onViewClicked.
        ButterKnife.bind(this);

    }


    /**
     * The add button opens AddActivity. This screen stays open, so the list is still there on
     * return, though it is not re-fetched.
     */
    @OnClick(R.id.shouy_ton)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shouy_ton:
                startActivity(AddActivity.class);
                break;
        }
    }


}
