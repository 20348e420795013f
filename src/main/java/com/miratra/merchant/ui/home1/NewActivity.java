/*
 * Fetches report data for a merchant and shows it in a list, with a button that hands the data to
 * Bluetooth printing. initView reads the login codes and an optional saved date range from the
 * "vsm_userinfo" preferences, then calls initDate. initDate posts a JSON request for that range,
 * or for no range when none is stored. The response body is read on a separate thread, and on the
 * main thread its summary and detail rows are appended to reports and details before setAdapters
 * builds a fresh Myadapters over them. The print button clears both lists, requests again, saves
 * print data to the same preferences and starts BtService or the Bluetooth search. onDestroy
 * blanks the saved range.
 */
package com.miratra.merchant.ui.home1;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.githang.statusbar.StatusBarCompat;
import com.miratra.merchant.R;
import com.miratra.merchant.activity.BtService;
import com.miratra.merchant.activity.SearchBluetoothActivity;
import com.miratra.merchant.app.AppInfo;
import com.miratra.merchant.base.BaseActivity;
import com.miratra.merchant.bean.MerchantDealListBean;
import com.miratra.merchant.bean.UserInfoBean;
import com.miratra.merchant.login.LoginActivity;
import com.miratra.merchant.login.view.SwipeRefreshView;
import com.miratra.merchant.utils.HttpUtils;
import com.miratra.merchant.widget.Myadapters;
import com.miratra.merchant.widget.SposDialog;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewActivity extends BaseActivity {

    @Bind(R.id.base_backs)
    ImageView baseBack;
    @Bind(R.id.title_text)
    TextView titleText;

    @Bind(R.id.title_right_iv)
    ImageView titleRightIv;
    @Bind(R.id.base_textte)
    TextView baseTextte;
    @Bind(R.id.new_re)
    RecyclerView recyclerView;
    @Bind(R.id.new_swiperefreshview)
    SwipeRefreshView newSwiperefreshview;
    private TextView newDateChicked;
    private TextView newToday;
    @Bind(R.id.printToday)
    Button printToday;
    private BaseQuickAdapter<MerchantDealListBean, BaseViewHolder> adapter1;
    private String merchantCodes;
    private RelativeLayout calendarDate;
    private String fromDate;
    private String timestartNow;
    private String timeLastNow;
    private SharedPreferences.Editor edit;
    /**
     * Written by the response thread in initDate and read on the main thread by onViewClicked. It
     * is volatile so that read sees the latest value written.
     */
    private volatile String responseJson;
    private String operatorCode;
    private boolean isAdmin;
    private String isAdmintext;
    private String timeStart;
    private String getFromDate;
    private String timeLast;
    private String toDate;
    private String toDates;
    /**
     * Filled only by initDate's response handler and emptied by onViewClicked. Each successful
     * response adds one summary to reports and its detail rows to details, and setAdapters hands
     * these list objects to Myadapters.
     */
    ArrayList<ReportDataByDatetimeBean> reports = new ArrayList<ReportDataByDatetimeBean>();
    ArrayList<ReportDataByDatetimeBean.DetailBean> details = new ArrayList<ReportDataByDatetimeBean.DetailBean>();
    private View inflate;


    @Override
    protected void initView() {
        super.initView();
        titleText.setText("报表");
        baseTextte.setVisibility(View.GONE);
        baseBack.setVisibility(View.VISIBLE);
        titleRightIv.setVisibility(View.GONE);
        StatusBarCompat.setStatusBarColor(NewActivity.this, getResources().getColor(R.color.yu), true);

        baseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Missing keys read as empty strings or false. Empty timeStart or timeLast select the
        // no-range request below.
        SharedPreferences save = this.getSharedPreferences("vsm_userinfo", Activity.MODE_PRIVATE);
        edit = save.edit();

        operatorCode = save.getString("operatorCode", "");
        merchantCodes = save.getString("merchatcode", "");
        timeStart = save.getString("timeStart", "");
        timeLast = save.getString("timeLast", "");
        isAdmin = save.getBoolean("isAdmin", false);

        Log.e("================", merchantCodes);

        if (!isAdmin) {
            isAdmintext = "N";
        } else {
            isAdmintext = "Y";
        }
        //获取当前年、月、日
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);

        // Calendar months are zero-based, hence the +1.
        int mMonth = c.get(Calendar.MONTH) + 1;

        int mDay = c.get(Calendar.DAY_OF_MONTH);
        fromDate = "" + (year + mMonth + mDay);
        // The parts are not zero-padded, so month 3 and day 5 give a string ending in "-3-5". The
        // yyyy-MM-dd parser still accepts this, and the yyyyMMdd formatter pads it back to "0305".
        fromDate = year + "-" + mMonth + "-" + mDay;

        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dateGenerateDate = sdfDate.parse(fromDate);
            SimpleDateFormat sdfGenerateDate = new SimpleDateFormat("yyyyMMdd");
            String today = sdfGenerateDate.format(dateGenerateDate);
            Log.e("------------", today);
            // Today's bounds in the fourteen-digit form initDate sends: the day followed by 000000
            // for the start and 235959 for the end.
            timestartNow = today+"000000";
            timeLastNow = today+"235959";

        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMddHHmmss");
        // The current moment to the second, so 14:05:09 ends the string with 140509.
        toDate = dateFormater.format(new Date());
        // A range is used only when both stored bounds are non-empty. A stored day d becomes
        // d000000 and d235959. fromDate becomes the two days joined by 到, which setAdapters later
        // passes to Myadapters.
        if (!TextUtils.isEmpty(timeStart) && !TextUtils.isEmpty(timeLast)) {
            fromDate = timeStart + "到" + timeLast;
            getFromDate = timeStart + "000000";
            toDates = timeLast + "235959";
            Log.e("uuuuuuuuuuuuu", getFromDate);
            Log.e("uuuuuuuuuuuuu", toDates);
            initDate(getFromDate, toDates);
        } else {
            initDate(null, null);
        }

        // Pull-to-refresh does not call initDate. After 1200 ms it shows a toast and stops the
        // spinner, and the rows on screen stay as they were.
        newSwiperefreshview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewActivity.this, "刷新了数据", Toast.LENGTH_SHORT).show();
                        newSwiperefreshview.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //请求指定时间段的报表数据
    private void initDate(String getFromDate, String toDates) {
        //网络请求接口
        Map<String, String> map = new HashMap<>();
        // The POST body is a form map with one entry, "request", that holds the JSON text.
        // merchantCode is always set, while fromDate and toDate are added only when both arguments
        // are non-empty, so initDate(null, null) sends no period at all. Every UI change in the
        // callbacks is posted with runOnUiThread.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchantCode", merchantCodes);
            if (!TextUtils.isEmpty(getFromDate) && !TextUtils.isEmpty(toDates)) {
                jsonObject.put("fromDate", getFromDate);
                jsonObject.put("toDate", toDates);
            }
            Log.e("request", jsonObject.toString());

        } catch (JSONException e1) {
            // A JSONException is only printed, and the request still goes out with whatever fields
            // were set before it.
            e1.printStackTrace();
        }
        map.put("request", jsonObject.toString());
        HttpUtils.doPost("https://gateway.merchantpay.example/MSZFPlatform/merchantApp/api/deal/reportDataByDatetime", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body is read on a thread started from the callback. responseJson is updated
                // there before the parsed bean is passed to the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String responsejson = null;
                        try {
                            responsejson = response.body().string();
                            responseJson = responsejson;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // If reading the body failed, responsejson is null and Gson returns null,
                        // which the null checks below handle.
                        // A body that is not JSON gives null too, as an empty one does.
                        final ReportDataByDatetimeBean newBean = HttpUtils.fromJson(responsejson, ReportDataByDatetimeBean.class);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // "0000" marks success. Rows are appended to reports and
                                // details, never replaced here, so a new request needs both
                                // lists cleared first, as the print button does.
                                if (newBean != null && newBean.getResultCode().equals("0000")) {
                                    reports.add(newBean);
                                    // With no detail rows, details is replaced by a new empty list
                                    // rather than cleared. The adapter is rebuilt either way, so
                                    // reports still reaches a new Myadapters.
                                    if (newBean.getDetail() != null && newBean.getDetail().size() > 0) {
                                         for (int i = 0; i < newBean.getDetail().size(); i++) {
                                            Log.e("yy", "yy");
                                            details.add(newBean.getDetail().get(i));
                                        }
                                         setAdapters();
                                    }else {
                                        details = new ArrayList<>();
                                        setAdapters();
                                    }


                                } else if (newBean != null) {
                                    // A result code of "EOPT0104" leads to the login-timeout
                                    // dialog, and any other failure code shows the server's
                                    // resultMsg. A null bean, from a failed read or an unparsable
                                    // body, shows nothing at all.
                                    if (newBean.getResultCode().equals("EOPT0104")) {
                                        showPayErrorDialog("登录超时，请重新登录");
                                    } else {
                                        Toast.makeText(mContext, "" + newBean.getResultMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * The dialog has only an OK button and ignores touches outside it. OK clears the stored user
     * info, marks the user logged out, opens LoginActivity and finishes this screen.
     */
    private void showPayErrorDialog(String error) {
        SposDialog dialog = new SposDialog(this);
        dialog.setMsg(error);
        dialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoBean.getInstance().clearUserInfo();
                UserInfoBean.getInstance().setLogin(false);
                Intent intent = new Intent(NewActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.setCancelVisibility(View.GONE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Each call builds a new Myadapters and a new layout manager instead of updating the old ones.
     * It passes fromDate and the current reports and details lists.
     */
    private void setAdapters() {
        Myadapters adapter = new Myadapters(this, fromDate, reports, details);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter.setOnItemClickListener(new Myadapters.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int num) {
                // Only num 0 is handled. It opens CalendarActivity with the extra "number" set to
                // 1 and finishes this screen, so the range is read again from preferences when the
                // report is next opened. Other values do nothing.
                switch (num) {
                    case 0:
                        Intent intent = new Intent(NewActivity.this, CalendarActivity.class);
                        intent.putExtra("number", 1);
                        startActivity(intent);
                        finish();
                        break;
                }


            }
        });


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Blanking timeStart and timeLast means the next opening of this screen starts with the
        // no-range request.
        edit.putString("timeStart", "");
        edit.putString("timeLast", "");
        edit.apply();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.printToday)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.printToday:
                reports.clear();
                details.clear();
                // The range is rebuilt exactly as in initView. formatDay gets "start-end" when
                // there is a range, or the current date and time when there is not.
                if (!TextUtils.isEmpty(timeStart) && !TextUtils.isEmpty(timeLast)) {
                    fromDate = timeStart + "到" + timeLast;
                    getFromDate = timeStart + "000000";
                    toDates = timeLast + "235959";
                    initDate(getFromDate, toDates);
                    edit.putString("formatDay", timeStart + "-" + timeLast);
                }else {
                    initDate(null, null);
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                    edit.putString("formatDay", df.format(new Date()));

                }

                // These values are saved with apply, which writes to disk in the background.
                // formatTimer records the moment print was pressed.
                edit.putString("responseJson", responseJson);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                edit.putString("formatTimer", df.format(new Date()));
                edit.apply();

                // With no Bluetooth address in AppInfo, the device search screen opens instead of
                // printing. Otherwise BtService is started with the print action.
                if (TextUtils.isEmpty(AppInfo.btAddress)) {
                    Toast.makeText(this, "请连接蓝牙...", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, SearchBluetoothActivity.class));
                } else {
                    Toast.makeText(this, "打印测试...", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(), BtService.class);
                    intent.setAction("action_print_test");
                    startService(intent);
                }
                break;
        }
    }
}
