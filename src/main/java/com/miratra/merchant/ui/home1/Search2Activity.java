/*
 * Searches a merchant's deals by the platform deal code typed into a text field. Pressing Enter
 * saves the typed term to the local SQLite records table, resets paging and posts the query. Each
 * successful response is kept whole in arrayLists, and its detail rows are appended to arrayList,
 * which the RecyclerView adapter shows. Scrolling to the last row requests the next page until
 * maxPage is reached. The result code EOPT0104 opens a dialog that logs the user out.
 */
package com.miratra.merchant.ui.home1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.miratra.merchant.R;
import com.miratra.merchant.adapter.RecordSQLiteOpenHelper;
import com.miratra.merchant.base.BaseActivity;
import com.miratra.merchant.bean.UserInfoBean;
import com.miratra.merchant.login.LoginActivity;
import com.miratra.merchant.login.view.SwipeRefreshView;
import com.miratra.merchant.utils.HttpUtils;
import com.miratra.merchant.widget.SposDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Search2Activity extends BaseActivity {


    @Bind(R.id.reclerviewList)
    RecyclerView reclerviewList;
    @Bind(R.id.swiperefreshviewList)
    SwipeRefreshView swiperefreshviewList;
    @Bind(R.id.search_backs)
    ImageView searchBacks;
    private SQLiteDatabase db;
    /**
     * The helper only opens the database inside insertData, and that method closes it again after
     * each insert.
     */
    private RecordSQLiteOpenHelper helper = new RecordSQLiteOpenHelper(this);
    private BaseAdapter adapter;
    /**
     * fromDate is built in initView and is handed only to the adapter. The request itself is sent
     * with null dates, so no range is applied to the query.
     */
    private String operatorCode, merchantCodes, fromDate;
    private EditText et_search;

    /**
     * Holds the detail rows accumulated over all loaded pages. A new search assigns a fresh list
     * instead of clearing this one, and pagesData is reset to 1 at the same time, so setAdapters
     * builds a new adapter around the new list.
     */
    ArrayList<MerchantDealQueryBean.DetailBean> arrayList = new ArrayList<MerchantDealQueryBean.DetailBean>();
    /**
     * Holds every successful page response in the order it arrived; it is cleared at the start of
     * each new search.
     */
    ArrayList<MerchantDealQueryBean> arrayLists = new ArrayList<>();
    /**
     * Worked out from totalNo in the latest successful response, and never less than 1.
     */
    private int maxPage = 1;
    private MyadapterDemos dealAdapter; //RecyclerView的适配器
    private LinearLayoutManager layoutManager;
    /**
     * The 1-based current page. It is incremented before the next page is requested, and moved
     * back by one when a request fails.
     */
    private int pagesData = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the three @Bind fields through the generated ViewBinder. The layout's views must
        // already exist, because each lookup is a required one and fails without them.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The toasts inside the request callbacks use mContext, so it must point at this activity
        // before any request is sent.
        mContext = this;

        StatusBarCompat.setStatusBarColor(Search2Activity.this, getResources().getColor(R.color.yu), true);
        searchBacks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Missing keys give empty strings, so the request would then carry an empty merchantCode.
        SharedPreferences zhanghao = this.getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE);
        operatorCode = zhanghao.getString("operatorCode", "");
        merchantCodes = zhanghao.getString("merchatcode", "");
        et_search = (EditText) findViewById(R.id.et_searchh);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR); //获取年份
        // Calendar.MONTH counts from zero, hence the +1. The month and day are joined without zero
        // padding, so a single-digit month or day stays one digit long.
        int mMonth = c.get(Calendar.MONTH) + 1; //获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);//获取当日期
        fromDate = year + "-" + mMonth + "-" + mDay;

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The search runs only on ACTION_DOWN, so the matching key-up does not start it a
                // second time. Returning false lets the key event carry on to other handlers.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((InputMethodManager) Search2Activity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(Search2Activity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏
                    arrayList = new ArrayList<>();
                    arrayLists.clear();
                    pagesData = 1;
                    // The term is saved before the query is sent, including an empty one.
                    insertData(et_search.getText().toString());
                    initDate(1, null, null);
                    Toast.makeText(Search2Activity.this, "clicked!", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
    }

    /**
     * Sends one page request and handles its reply. A failure returns pagesData to the previous
     * page, and a success appends the page's rows and refreshes the list.
     */
    private void initDate(final int pages, final String getFromDate, final String toDates) {
        showWaitDialog();
        Map<String, String> requestHashMap = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchantCode", merchantCodes);//商户编号
            jsonObject.put("platformDealCode", et_search.getText().toString());//平台交易流水号
            // Both dates must be non-empty to be sent; giving only one of them sends no range at
            // all.
            if (!TextUtils.isEmpty(getFromDate) && !TextUtils.isEmpty(toDates)) {
                jsonObject.put("fromDate", getFromDate);//起始时间
                jsonObject.put("toDate", toDates);//结束时间
            }
            // The JSON text travels as the form field "request", next to pageNo when there is one.
            requestHashMap.put("request", jsonObject.toString());
            // Page 1 is requested without a pageNo field.
            if (pages > 1) {
                requestHashMap.put("pageNo", pages + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // OkHttp calls these callbacks off the main thread, so every view change and toast is
        // posted with runOnUiThread.
        HttpUtils.doPost("https://gateway.paygate.example/MSZFPlatform/merchantApp/api/deal/queryMerchantDealList", requestHashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissWaitDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rolls the page counter back so that the next scroll retries the same
                        // page. For example, if page 3 fails, pagesData becomes 2, and the next
                        // scroll raises it to 3 again.
                        pagesData = pages > 1 ? pages - 1 : 1;
                        Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //获取服务器返回的结果
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitDialog();
                        String responseResult = null;
                        try {
                            // The body can be read only once. If reading it throws, responseResult
                            // stays null and the parse below yields null.
                            responseResult = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // A body that is not JSON gives null too, as an empty one does.
                        final MerchantDealQueryBean queryBean = HttpUtils.fromJson(responseResult, MerchantDealQueryBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null bean shows only the network toast and changes no paging
                                // or list state.
                                if (queryBean == null) {
                                    Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (queryBean != null && queryBean.getResultCode().equals("0000")) {
                                    //计算总页数
                                    int totalCount = Integer.parseInt(queryBean.getTotalNo());//返回的总条数
                                    // Worked examples: 25 gives 25 % 10 = 5, so 2 + 1 = 3 pages;
                                    // 20 gives exactly 2 pages; 0 gives 0, which is raised to 1.
                                    if (totalCount % 10 > 0) {
                                        maxPage = (totalCount / 10) + 1;//计算总页数
                                    } else {
                                        maxPage = totalCount / 10;
                                        if (maxPage == 0) {
                                            maxPage = 1;//总页数
                                        }
                                    }
                                    Log.e("--------------", "" + maxPage);
                                    // The whole response is kept even when its detail list is
                                    // empty or reports an error.
                                    arrayLists.add(queryBean);
                                    // The first detail row's result code decides for the entire
                                    // page.
                                    if (queryBean.getDetail() != null && queryBean.getDetail().size() > 0 && queryBean.getDetail().get(0).getResultCode().equals("0000")) {

                                        for (int i = 0; i < queryBean.getDetail().size(); i++) {
                                            Log.e("yy", "yy");
                                            arrayList.add(queryBean.getDetail().get(i));
                                        }
                                        setAdapters();
                                    } else {
                                        // Shows the first row's message when there is one, then
                                        // empties the list shown to the user.
                                        if (queryBean.getDetail() != null && queryBean.getDetail().size() > 0) {
                                            Toast.makeText(mContext, "" + queryBean.getDetail().get(0).getResultMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        arrayList = new ArrayList<>();//清空
                                        setAdapters();
                                    }
                                } else if (queryBean.getResultCode().equals("EOPT0104")) {
                                    showPayErrorDialog("登录超时，请重新登录");
                                } else {
                                    Toast.makeText(mContext, "" + queryBean.getResultMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Shows a dialog with only an OK button that cannot be closed by touching outside it. OK
     * clears the stored user info, marks the user logged out, opens LoginActivity and finishes
     * this screen.
     */
    private void showPayErrorDialog(String error) {
        final SposDialog dialog = new SposDialog(this);
        dialog.setMsg(error);
        dialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoBean.getInstance().clearUserInfo();
                UserInfoBean.getInstance().setLogin(false);
                Intent intent = new Intent(Search2Activity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.setCancelVisibility(View.GONE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * When an adapter exists and a later page has loaded, it only notifies the adapter, so the
     * scroll position is kept. In every other case it builds a new adapter and layout manager and
     * registers the listeners again.
     */
    private void setAdapters() {
        if (dealAdapter != null && pagesData > 1) {
            dealAdapter.notifyDataSetChanged();//加载更多时保留滚动位置
            return;
        }
        dealAdapter = new MyadapterDemos(Search2Activity.this, fromDate, arrayList, arrayLists);
        reclerviewList.setAdapter(dealAdapter);
        // The scroll listener reads this field to find the last visible row.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        reclerviewList.setLayoutManager(layoutManager);

        //下拉刷新
        swiperefreshviewList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //界面刷新操作
                        Toast.makeText(Search2Activity.this, "刷新了数据", Toast.LENGTH_SHORT).show();
                        swiperefreshviewList.setRefreshing(false);
                    }
                }, 1200);
            }
        });
        //上拉加载
        reclerviewList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (dealAdapter != null) {//满足这个判断进行上拉加载
                    // Fires when scrolling stops on the final row; for example, with 10 rows,
                    // lastVisibleItem 9 gives 9 + 1 == 10.
                    if (newState == recyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == dealAdapter.getItemCount()) {
                        // The counter rises even past maxPage. With maxPage 3, reaching page 4
                        // shows "加载完成", and each later hit raises it further and shows the toast
                        // again.
                        pagesData++;
                        if (pagesData <= maxPage) {
                            initDate(pagesData, null, null);
                        } else {
                            Toast.makeText(mContext, "加载完成", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll step so the idle check above uses the latest position.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }


    //插入数据
    private void insertData(String tempName) {
        // Inserts one row per call. This method does not look for an existing row with the same
        // name, and the term is passed as a bound argument rather than placed inside the SQL text.
        db = helper.getWritableDatabase();
        db.execSQL("insert into records(name) values(?)", new Object[]{tempName});
        db.close();
    }
}
