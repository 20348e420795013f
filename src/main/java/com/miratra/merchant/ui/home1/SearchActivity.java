/*
 * Shows a merchant's deal records as a paged list and reloads it when the date range or the
 * filters change. initView reads the operator, merchant and any stored range from shared
 * preferences, works out today's bounds and fires the first query. iniDate posts the query and,
 * back on the UI thread, appends rows and calls setAdapters, which wires the list for a first page
 * and only refreshes it afterwards. Paging state lives in pagesData and maxPage: load-more bumps
 * pagesData and stops past maxPage, and a failed request steps it back. Both row lists and
 * pagesData are reset together before each first-page query from the calendar result or the filter
 * popup.
 */
package com.miratra.merchant.ui.home1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.githang.statusbar.StatusBarCompat;
import com.miratra.merchant.R;
import com.miratra.merchant.base.BaseActivity;
import com.miratra.merchant.bean.MerchantDealListBean;
import com.miratra.merchant.bean.UserInfoBean;
import com.miratra.merchant.login.LoginActivity;
import com.miratra.merchant.utils.HttpUtils;
import com.miratra.merchant.widget.MyRadioGroup;
import com.miratra.merchant.widget.MyadapterDemo;
import com.miratra.merchant.widget.SposDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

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

public class SearchActivity extends BaseActivity {

    @Bind(R.id.search_list)
    XRecyclerView searchList;
    @Bind(R.id.getMerchantDealListIMageView)
    ImageView getMerchantDealListIMageView;
    /**
     * Rows from every page loaded so far, in arrival order; cleared before each new first-page
     * query and handed to the adapter.
     */
    ArrayList<MerchantDealListBean.DetailBean> arrayList = new ArrayList<>();
    ArrayList<MerchantDealListBean.DetailBean> arrayListLast = new ArrayList<>();
    /**
     * One entry per successful response, kept beside the rows so the adapter also receives each
     * page's whole bean.
     */
    ArrayList<MerchantDealListBean> arrayLists = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private String operatorCode;
    private String merchantCodes;
    private SharedPreferences.Editor edit;
    /**
     * Picked date range, read from preferences and replaced by a calendar result; when both are
     * non-empty every query, load-more included, uses it instead of today's bounds.
     */
    private String timeStart;
    private String timeLast;
    private BaseQuickAdapter<MerchantDealListBean.DetailBean, BaseViewHolder> adapter1;
    /**
     * Today's bounds in the 14-digit yyyyMMddHHmmss layout, used whenever a query is given no
     * explicit dates.
     */
    private String timestartNow;
    private String timeLastNow;
    private TextView searchTimes;
    private TextView searchTodaynow;
    private RelativeLayout Day;
    private PopupWindow popupWindow;
    private ImageView chooseSearch;
    private MyadapterDemo adapter;
    private LinearLayoutManager layoutManager;
    /**
     * 支付方式
     */
    public String businessCode;
    /**
     * Status filter set from the popup; sent as statusId only when non-empty, and kept for every
     * later query.
     */
    public String payStatusId;
    private boolean isAdmin;
    private String isAdmintext;
    /**
     * Page last asked for, starting at 1; maxPage is the page count worked out from the last
     * successful response.
     */
    private int pagesData = 1;
    private int maxPage = 1;
    /**
     * Range label handed to the adapter: today's date from initView, or the start and end joined
     * by a separator once a range is in use.
     */
    String fromDate;
    private String toDate;
    /**
     * Full start and end timestamps of the picked range, rebuilt before each query that uses it.
     */
    String getFromDate;
    String toDates;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seardd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Activity中的回调方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request 100 and result 200 carrying both dates restarts the list; any
        // other result leaves the current rows as they are.
        if (requestCode == 100 && resultCode == 200) {
            String timeStart = data.getStringExtra("timeStart");
            String timeLast = data.getStringExtra("timeLast");
            if (!TextUtils.isEmpty(timeStart) && !TextUtils.isEmpty(timeLast)) {
                // Load-more reads the range from the fields, so the picked range replaces them.
                this.timeStart = timeStart;
                this.timeLast = timeLast;
                arrayList.clear();
                arrayLists.clear();
                pagesData = 1;
                fromDate=timeStart + "到" + timeLast;
                // The suffixes stretch the range from the first second of the start day to the
                // last second of the end day, the same way today's bounds are built in initView.
                getFromDate = timeStart + "000000";
                toDates = timeLast + "235959";
                // Page 0, like page 1, sends no pageNo, so this fetches the first page of the new
                // range.
                iniDate(0, getFromDate, toDates, null);
            }
        }

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.yu), true);
        SharedPreferences sharedPreferences = getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE);
        edit = sharedPreferences.edit();
        // Missing keys fall back to empty strings; an empty stored range makes the first query use
        // today's bounds.
        operatorCode = sharedPreferences.getString("operatorCode", "");
        merchantCodes = sharedPreferences.getString("merchatcode", "");
        timeStart = sharedPreferences.getString("timeStart", "");
        timeLast = sharedPreferences.getString("timeLast", "");
        isAdmin = sharedPreferences.getBoolean("isAdmin",false);
        Log.e("================", merchantCodes);
        if (!isAdmin) {
            isAdmintext = "N";
        } else {
            isAdmintext = "Y";
        }


        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH) + 1;
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        fromDate = year + mMonth + mDay + "";
        // Month and day are unpadded here; the yyyy-MM-dd parser below still accepts one-digit
        // fields and the yyyyMMdd formatter pads them, so month 3 day 7 comes out as year followed
        // by 0307.
        fromDate = year + "-" + mMonth + "-" + mDay;

        timeDate();

        Log.e("Time", fromDate);
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");//输出格式
        Date dateGenerateDate = null;
        try {
            dateGenerateDate = sdfDate.parse(fromDate);
            SimpleDateFormat sdfGenerateDate = new SimpleDateFormat("yyyyMMdd");//输出格式
            String today = sdfGenerateDate.format(dateGenerateDate);
            Log.e("------------", today);
            // If parsing fails, both of today's bounds stay null.
            timestartNow = today + "000000";
            timeLastNow = today + "235959";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMddHHmmss");
        // The current moment in the same 14-digit layout as the bounds.
        toDate = dateFormater.format(new Date());

        // A range left in preferences wins over today for the first load.
        if (!TextUtils.isEmpty(timeStart) && !TextUtils.isEmpty(timeLast)) {
            fromDate=timeStart + "到" + timeLast;
            getFromDate = timeStart + "000000";
            toDates = timeLast + "235959";
            Log.e("uuuuuuuuuuuuu", getFromDate);
            Log.e("uuuuuuuuuuuuu", toDates);
            iniDate(0, getFromDate, toDates, null);
        } else {
            iniDate(1, null, null, null);
        }
        searchList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only shows a toast and ends the refresh after two seconds; it
                // sends no query and keeps the current rows.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Toast.makeText(SearchActivity.this, "刷新成功", Toast.LENGTH_SHORT).show();
                        searchList.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore() {
                // Without an adapter no first page has arrived yet, so load-more does nothing.
                if (adapter != null) {
                    // Example: with maxPage 3, pagesData going from 2 to 3 requests page 3; the
                    // next pull makes it 4, which exceeds 3, so only the done toast shows.
                    pagesData++;
                    if (pagesData <= maxPage) {
                        if (!TextUtils.isEmpty(timeStart) && !TextUtils.isEmpty(timeLast)) {
                            getFromDate = timeStart + "000000";
                            toDates = timeLast + "235959";
                            iniDate(pagesData, getFromDate, toDates, "load");
                        } else {
                            iniDate(pagesData, null, null, null);
                        }
                        // The loading indicator ends at once, before the response arrives; new
                        // rows appear later through setAdapters.
                        searchList.refreshComplete();
                    } else {
                        Toast.makeText(mContext, "加载完成", Toast.LENGTH_SHORT).show();
                        searchList.refreshComplete();
                    }
                }
            }
        });


    }

    /**
     * Scrolls so item n is in view: an item outside the visible window is brought in by
     * scrollToPosition, while a visible one is lifted to the top by scrolling by its child's top
     * offset. getChildAt counts only attached children, hence the index n minus firstItem; with
     * the first visible item at 4 and n at 6, child 2 is read.
     */
    public static void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    private void timeDate() {
    }

    /**
     * Builds a new bottom popup each time the adapter's filter action fires; its two radio groups
     * set the filter fields and its confirm button restarts the list with them.
     */
    private void initClick() {
        //定义一个视图对象（将要被添加到popupWindow中的视图）
        View inflate = LayoutInflater.from(this).inflate(R.layout.popuwindows, null);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.anim.translete);
        Button window_login = (Button) inflate.findViewById(R.id.window_login);
        final MyRadioGroup radioGroup = (MyRadioGroup) inflate.findViewById(R.id.radio_grop);
        final MyRadioGroup radio_type = (MyRadioGroup) inflate.findViewById(R.id.radio_type);
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {

                // A checked id other than these three leaves businessCode unchanged.
                if (checkedId == R.id.radio_wxgrop) {
                    businessCode = "WXPAYF2FT1";
                } else if (checkedId == R.id.radio_aplygrop) {
                    businessCode = "ALIPAYF2FT1";
                } else if (checkedId == R.id.radio_unionpaygrop) {
                    businessCode = "UNIONPAYF2FT1";
                }
                edit.apply();
            }
        });
        radio_type.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // Likewise, any other id keeps the previous payStatusId.
                if (checkedId == R.id.type_success) {
                    payStatusId = "14"; //成功14

                } else if (checkedId == R.id.totalFail) {
                    payStatusId = "11";// 失败11

                }
                edit.apply();

            }


        });
        window_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm restarts from page one with the picked range, or today's bounds when
                // none is picked, and iniDate adds the current filter values to that request.
                arrayList.clear();
                arrayLists.clear();
                pagesData = 1;
                if (!TextUtils.isEmpty(timeStart) && !TextUtils.isEmpty(timeLast)) {

                    fromDate = timeStart + "到" + timeLast;
                    getFromDate = timeStart + "000000";
                    toDates = timeLast + "235959";
                    Log.e("uuuuuuuuuuuuu", getFromDate);
                    Log.e("uuuuuuuuuuuuu", toDates);
                    iniDate(0, getFromDate, toDates, null);
                } else {

                    iniDate(1, null, null, null);
                }
                popupWindow.dismiss();
                // The toast shows the two filter values as sent, null where nothing was chosen.
                Toast.makeText(SearchActivity.this, businessCode + "----" + payStatusId, Toast.LENGTH_SHORT).show();
            }


        });
        popupWindow.showAtLocation(searchList, Gravity.BOTTOM, 0, 0);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        arrayList.clear();
        arrayLists.clear();
        // Clearing the stored range makes the next opening of this screen start from today's
        // bounds rather than the last pick.
        edit.putString("timeStart", "");
        edit.putString("timeLast", "");
        edit.apply();
        finish();
    }

    /**
     * Posts a deal-list query. Empty date arguments fall back to today's range. Filters and pageNo
     * are sent only when set, and pageNo only for pages above 1. A "0000" result appends its rows
     * and updates the adapter.
     */
    private void iniDate(final int pages, String getFromDate, String toDates, String loads) {
        showWaitDialog();
        Map<String, String> requestHashMap = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchantCode", merchantCodes);
            jsonObject.put("operatorCode", operatorCode);
            // Both dates must be present; one alone falls back to today's bounds.
            if (!TextUtils.isEmpty(getFromDate) && !TextUtils.isEmpty(toDates)) {
                jsonObject.put("fromDate", getFromDate);
                jsonObject.put("toDate", toDates);
            } else {
                jsonObject.put("fromDate", timestartNow);
                jsonObject.put("toDate", timeLastNow);
            }
            if (!TextUtils.isEmpty(businessCode)) {
                jsonObject.put("businessCode", businessCode);
            }
            if (!TextUtils.isEmpty(payStatusId)) {
                jsonObject.put("statusId", payStatusId);
            }
            // The whole query travels as a JSON string under the single key request.
            requestHashMap.put("request", jsonObject.toString());
            // Pages 0 and 1 both omit pageNo, so the request then carries no page number at all.
            if (pages > 1) {
                requestHashMap.put("pageNo", "" + pages);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // OkHttp runs these callbacks on a worker thread, so every toast and list change is posted
        // through runOnUiThread.
        HttpUtils.doPost("https://gateway.payments.example/MSZFPlatform/merchantApp/api/deal/getMerchantDealList", requestHashMap, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                dismissWaitDialog();
                SearchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rolls the counter back so the next load-more asks for the failed page
                        // again: a failed page 3 leaves pagesData at 2, and the next pull bumps it
                        // back to 3.
                        pagesData = pages > 1 ? pages - 1 : 1;
                        Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitDialog();
                        String responseResult = null;
                        try {
                            // If reading the body fails, responseResult stays null and goes to
                            // fromJson as it is.
                            responseResult = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // A body that is not JSON gives null too, as an empty one does.
                        final MerchantDealListBean queryBean = HttpUtils.fromJson(responseResult, MerchantDealListBean.class);
                        SearchActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // an empty or unparsable body yields no bean
                                if (queryBean == null) {
                                    Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // "0000" is the only success code; "EOPT0104" leads to the
                                // login-timeout dialog, and any other code shows the server's
                                // message.
                                if (queryBean != null && queryBean.getResultCode().equals("0000")) {
                                    int totalCount = queryBean.getTotalcount();
                                    // Page count at ten rows per page, rounded up and at least
                                    // one: 25 rows give 3 pages, 20 give 2, and 0 give 1.
                                    if (totalCount % 10 > 0) {
                                        maxPage = (totalCount / 10) + 1;
                                    } else {
                                        maxPage = (totalCount / 10);
                                        if (maxPage == 0) {
                                            maxPage = 1;
                                        }
                                    }
                                    // The bean is kept even when its detail list is empty.
                                    arrayLists.add(queryBean);
                                    if (queryBean.getDetail() != null && queryBean.getDetail().size() > 0) {
                                        for (int i = 0; i < queryBean.getDetail().size(); i++) {
                                            Log.e("yy", "yy");
                                            arrayList.add(queryBean.getDetail().get(i));
                                        }
                                        setAdapters();
                                    } else {
                                        // An empty first page replaces the list with a new empty
                                        // one; an empty later page keeps the rows gathered earlier.
                                        if (pages <= 1) {
                                            arrayList = new ArrayList<>();
                                        }
                                        setAdapters();
                                    }
                                } else if (queryBean.getResultCode().equals("EOPT0104")) {
                                    showPayErrorDialog("登录超时，请重新登录");

                                } else {
                                    Toast.makeText(mContext, queryBean.getResultMsg() + "", Toast.LENGTH_SHORT).show();
                                }


                            }
                        });
                    }
                }).start();
            }
        });

    }

    /**
     * Session-expiry dialog with only an OK button that a touch outside cannot cancel; OK clears
     * the stored user, marks it logged out, opens login and closes this screen.
     */
    private void showPayErrorDialog(String error) {
        SposDialog dialog = new SposDialog(this);
        dialog.setMsg(error);
        dialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoBean.getInstance().clearUserInfo();
                UserInfoBean.getInstance().setLogin(false);
                Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();

            }
        });
        dialog.setCancelVisibility(View.GONE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * A new adapter and layout manager are built for each first page; a later page only refreshes
     * the adapter, so the list keeps its scroll position. The adapter gets the range label, the
     * rows and the raw beans.
     */
    private void setAdapters() {
        // A later page needs only a refresh, because the adapter was built on the same list
        // objects that the new rows were just appended to.
        if (adapter != null && pagesData > 1) {
            adapter.notifyDataSetChanged();
            return;
        }

        // Passing fromDate here fixes the range label shown until the next first page rebuilds the
        // adapter.
        adapter = new MyadapterDemo(SearchActivity.this, fromDate, arrayList, arrayLists);
        searchList.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        searchList.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new MyadapterDemo.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int op) {
                // Any op outside 1 to 4 does nothing.
                switch (op) {
                    case 1://筛选
                        // A fresh popup is built on every tap.
                        initClick();
                        break;
                    case 2://选时间
                        startActivity(CalendarActivity.class);
                        break;
                    case 3://搜索
                        startActivity(Search2Activity.class);

                        break;
                    case 4://返回首页
                        finish();
                        break;
                }
            }
        });


    }


}
