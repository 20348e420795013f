/*
 * Shows one payment deal's details, read from the vsm_userinfo SharedPreferences, and offers
 * printing, refund or a server sync depending on the deal's status. onCreate inflates the layout,
 * binds the views, creates the progress dialog and then calls initView. initView formats the
 * amount and dates, draws a barcode of the deal code, and picks the action button's label and
 * listener from statusId. refresh_Listener posts the deal to the sync endpoint and, on success,
 * switches the screen to the same paid state as status 14 and stores that status. Print requests
 * go to BtService by intent, and PrintMsgEvent toasts come back through EventBus to
 * onEventMainThread.
 */
package com.miratra.merchant.login;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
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

import com.githang.statusbar.StatusBarCompat;
import com.miratra.merchant.R;
import com.miratra.merchant.activity.BtService;
import com.miratra.merchant.activity.SearchBluetoothActivity;
import com.miratra.merchant.activity.bt.BluetoothActivity;
import com.miratra.merchant.activity.printutil.BluetoothController;
import com.miratra.merchant.app.AppInfo;
import com.miratra.merchant.bean.SyncDealBean;
import com.miratra.merchant.ui.home1.RefundMoney;
import com.miratra.merchant.util.ZXingUtils;
import com.miratra.merchant.utils.HttpUtils;
import com.miratra.merchant.utils.print.PrintMsgEvent;
import com.miratra.merchant.utils.print.PrinterMsgType;
import com.miratra.merchant.widget.OrderDB;
import com.miratra.merchant.widget.SposDialog;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeDetailActivity extends BluetoothActivity {


    @Bind(R.id.base_backs)
    ImageView baseHuitui;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right_iv)
    ImageView titleRightIv;
    @Bind(R.id.base_textte)
    TextView baseTextte;
    @Bind(R.id.deal_money)
    TextView dealMoney;
    @Bind(R.id.minezi_rl)
    RelativeLayout mineziRl;
    @Bind(R.id.deal_generatedDate)
    TextView dealGeneratedDate;
    @Bind(R.id.minezi_r2)
    RelativeLayout mineziR2;
    @Bind(R.id.deal_business_Type)
    TextView dealBusinessType;
    @Bind(R.id.deal_deviceCode)
    TextView dealCode;
    @Bind(R.id.deal_statusId)
    TextView dealStatusId;
    @Bind(R.id.trade_ton)
    Button tradeTon;
    @Bind(R.id.imageview_type)
    ImageView imageviewType;
    @Bind(R.id.Bar_codeBar_code)
    TextView BarCodeBarCode;
    @Bind(R.id.dealcompletedDate)
    TextView dealcompletedDate;
    @Bind(R.id.deal_merchantGenCode)
    TextView dealMerchantGenCode;
    private TradeDetailActivity mContext;
    private Long refundMoneyTotle;
    /**
     * Filled from preferences in initView; merchantCode, operatorCode and merchantGenCode are also
     * sent in the sync request.
     */
    private String merchantCode, operatorCode, systemCode, db_orderState, deviceCode = "", db_beginDate, db_refundMoney, merchantGenCode;
    private BigDecimal yuanAmount;
    /**
     * Created in onCreate before initView. refresh_Listener shows it on each sync tap, and both
     * network callbacks dismiss it.
     */
    private ProgressDialog pd;
    /**
     * Deal code read from the dealCode preference. It is shown as text, encoded in the barcode,
     * sent as sourceDealCode in the sync, and passed to the refund screen.
     */
    private String sourcedealCode;
    private String businessCode;

    public TextView tv_bluename;
    public TextView tv_blueadress;


    /**
     * Request code passed with the coarse-location permission request in initView.
     */
    int PERMISSION_REQUEST_COARSE_LOCATION = 2;

    public BluetoothAdapter mAdapter;
    private Cursor mCursor;
    private OrderDB mOrderDB;
    public boolean mBtEnable = true;

    /**
     * Requires ButterKnife.bind to have run, because it writes to the bound views. It must run
     * once per screen, because it registers with EventBus and onDestroy undoes that registration.
     */
    private void initView() {
        mContext = this;
        int color = getResources().getColor(R.color.yu);
        StatusBarCompat.setStatusBarColor(this, color, true);
        tv_bluename = (TextView) findViewById(R.id.tv_bluename);
        tv_blueadress = (TextView) findViewById(R.id.tv_blueadress);

        // Runtime permission requests exist only from API 23 (M); older versions rely on the
        // manifest grant. The request is made every time the screen opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    PERMISSION_REQUEST_COARSE_LOCATION);
        }

        EventBus.getDefault().register(this);
        // All deal data comes from this preferences file; a missing string key reads as an empty
        // string.
        SharedPreferences sharedPreferences = getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE);
        operatorCode = sharedPreferences.getString("operatorCode", "");
        merchantCode = sharedPreferences.getString("merchatcode", "");
        titleRightIv.setVisibility(View.GONE);
        baseHuitui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sourcedealCode = sharedPreferences.getString("dealCode", "");
        String completedDate = sharedPreferences.getString("completedDate", "");
        String generatedDate = sharedPreferences.getString("generatedDate", "");
        merchantGenCode = sharedPreferences.getString("merchantGenCode", "");

        // A missing statusId defaults to 11, which lands in the unpaid branch of the switch below.
        final int statusId = sharedPreferences.getInt("statusId", 11);
        Log.e("==============yy", statusId+"");
        final String purpose = sharedPreferences.getString("dealTypeId", "");
        businessCode = sharedPreferences.getString("businessCode", "");

        Log.e("uuutt", businessCode);

        String s_amount = sharedPreferences.getString("amount", "");
        // The stored amount is in cents and must be a numeric string. An empty value makes the
        // BigDecimal constructor throw NumberFormatException, which propagates out of onCreate.
        final BigDecimal amount = new BigDecimal(s_amount);

        dealMerchantGenCode.setText(merchantGenCode);

        titleText.setText("订单详情");
        // Dividing by 100 always terminates, so this exact division cannot throw. For example,
        // 12345 becomes 123.45 and 5 becomes 0.05.
        yuanAmount = amount.divide(new BigDecimal(100));

        //完成时间
        java.text.DateFormat df1 = new java.text.SimpleDateFormat("yyyyMMddHHmmss");
        // Both dates are stored as yyyyMMddHHmmss and shown as yyyy-MM-dd HH:mm:ss. An empty or
        // malformed value throws ParseException, which is caught, so that TextView keeps its
        // layout text.
        try {
            java.util.Date dt1 = df1.parse(completedDate);
            java.text.DateFormat f2 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dealcompletedDate.setText(f2.format(dt1));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //交易时间
        java.text.DateFormat dff = new java.text.SimpleDateFormat("yyyyMMddHHmmss");
        try {
            java.util.Date dt2 = dff.parse(generatedDate);
            java.text.DateFormat f3 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            dealGeneratedDate.setText(f3.format(dt2));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // ROUND_DOWN truncates anything past two decimals, so a stored 12345.9 becomes 123.459 and
        // shows as ￥123.45.
        dealMoney.setText("￥" + yuanAmount.setScale(2, BigDecimal.ROUND_DOWN));
        dealBusinessType.setText(purpose);
        dealCode.setText(sourcedealCode);

        // The barcode encodes the same deal code that is shown beneath it in BarCodeBarCode.
        imageviewType.setImageBitmap(ZXingUtils.creatBarcode(TradeDetailActivity.this, sourcedealCode, 600, 100, false));
        BarCodeBarCode.setText(sourcedealCode);

        // statusId decides the button's role. 14 gets printing and a refund entry, 37 only sets
        // the status label, and every other value, including the default 11, hides the refund text
        // and makes the button start a sync.
        switch (statusId) {
            case 14:
                // When payTypes is "0", a receipt print starts as soon as the screen opens. It
                // takes the same two paths as printer_Listener: with no saved printer address it
                // opens SearchBluetoothActivity, otherwise it starts BtService with
                // ACTION_PRINT_TEST_TWO.
                final String payTypes = sharedPreferences.getString("payTypes", "");
                if (payTypes.equals("0")) {
                    if (TextUtils.isEmpty(AppInfo.btAddress)) {
                        Toast.makeText(this, "请连接蓝牙...", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(this, SearchBluetoothActivity.class));
                    } else {
                        Toast.makeText(this, "打印测试...", Toast.LENGTH_SHORT).show();
                        // 开启服务
                        Intent intent = new Intent(TradeDetailActivity.this.getApplicationContext(), BtService.class);
                        intent.setAction(BtService.ACTION_PRINT_TEST_TWO);
                        startService(intent);
                    }
                }
                dealStatusId.setText("交易成功");
                baseTextte.setText("退款");
                tradeTon.setText("打印小票");
                tradeTon.setOnClickListener(printer_Listener);
                break;
            case 3:

                baseTextte.setVisibility(View.GONE);
                dealStatusId.setText("交易失败");
                tradeTon.setText("订单同步");

                tradeTon.setOnClickListener(refresh_Listener);
                break;
            case 11:

                baseTextte.setVisibility(View.GONE);
                dealStatusId.setText("未支付");
                tradeTon.setText("订单同步");

                tradeTon.setOnClickListener(refresh_Listener);
                break;
            case 12:

                baseTextte.setVisibility(View.GONE);
                dealStatusId.setText("交易失败");
                tradeTon.setText("订单同步");

                tradeTon.setOnClickListener(refresh_Listener);
                break;
            case 15:

                baseTextte.setVisibility(View.GONE);
                dealStatusId.setText("交易失败");
                tradeTon.setText("订单同步");

                tradeTon.setOnClickListener(refresh_Listener);
                break;
            case 28:

                baseTextte.setVisibility(View.GONE);
                dealStatusId.setText("处理中");
                tradeTon.setText("订单同步");

                tradeTon.setOnClickListener(refresh_Listener);
                break;
            case 29:

                baseTextte.setVisibility(View.GONE);
                dealStatusId.setText("超时");
                tradeTon.setText("订单同步");
                tradeTon.setOnClickListener(refresh_Listener);
                break;
            case 37:

                // Case 37 leaves the button's text and listener, and the refund text's visibility,
                // as the layout defines them.
                dealStatusId.setText("转入退款");
                break;
            default:

                baseTextte.setVisibility(View.GONE);
                dealStatusId.setText("未支付");
                tradeTon.setText("订单同步");

                tradeTon.setOnClickListener(refresh_Listener);
                break;
        }

        // This listener is set for every status, but the refund text is hidden in every branch
        // except 14 and 37, so only those statuses can open RefundMoney. amount is the final local
        // captured from above, still in cents.
        baseTextte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TradeDetailActivity.this, RefundMoney.class);
                Bundle bundle = new Bundle();
                bundle.putString("sourceDealCode", sourcedealCode);
                bundle.putString("businessCode", businessCode);
                bundle.putString("merchantGenCode", merchantGenCode);
                // The amount in cents, so 123.45 is passed as 12345.
                bundle.putLong("amount", amount.longValue());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * BluetoothController is initialized each time the screen becomes visible. btStatusChanged
     * runs the same init after passing the intent to the base class.
     */
    @Override
    protected void onStart() {
        super.onStart();
        BluetoothController.init(this);
    }

    @Override
    public void btStatusChanged(Intent data) {
        super.btStatusChanged(data);
        BluetoothController.init(this);
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name. Only
     * MESSAGE_TOAST events are shown; other types are ignored.
     */
    public void onEventMainThread(PrintMsgEvent event) {
        if (event.type == PrinterMsgType.MESSAGE_TOAST) {
            Toast.makeText(this, event.msg, Toast.LENGTH_SHORT).show();
        }
    }

    //打印设置点击事件
    @SuppressLint("MissingPermission")
    View.OnClickListener printer_Listener = new View.OnClickListener() {
        // A blank AppInfo.btAddress means no printer has been chosen, so the user is sent to pick
        // one instead of printing.
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(AppInfo.btAddress)) {
                Toast.makeText(TradeDetailActivity.this, "请连接蓝牙...", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(TradeDetailActivity.this, SearchBluetoothActivity.class));
            } else {
                Toast.makeText(TradeDetailActivity.this, "打印测试...", Toast.LENGTH_SHORT).show();
                // 开启服务
                Intent intent = new Intent(TradeDetailActivity.this.getApplicationContext(), BtService.class);
                intent.setAction(BtService.ACTION_PRINT_TEST_TWO);
                startService(intent);
            }
        }

    };
    //重新同步
    View.OnClickListener refresh_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The body is the JSON {checksum, merchantCode, detail:[{operatorCode, sourceDealCode,
            // merchantGenCode}]}, put in the map under the key request. map.put comes last, so any
            // exception while building leaves the map empty, and the post is still sent.
            pd.show();
            JSONObject jsonObject = new JSONObject();
            Map<String, String> map = new HashMap<>();
            Map<String, String> headerMap = new HashMap<>();
            try {
                jsonObject.put("checksum", "");

                jsonObject.put("merchantCode", merchantCode);
                JSONArray detailArray = new JSONArray();
                JSONObject detailJson = new JSONObject();
                detailJson.put("operatorCode", operatorCode);
                detailJson.put("sourceDealCode", sourcedealCode);
                detailJson.put("merchantGenCode", merchantGenCode);
                detailArray.put(detailJson);
                Log.e("TAG", detailArray.toString());
                jsonObject.put("detail", detailArray);
                Log.e("TAG", jsonObject.toString());
                map.put("request", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These OkHttp callbacks run off the main thread, so view changes are posted with
            // runOnUiThread.
            HttpUtils.doPost("https://gateway.merchant-pay.example/MSZFPlatform/merchantApp/api/syncDeal", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    TradeDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.e("同步订单请求参数:", "https://gateway.merchant-pay.example/MSZFPlatform/merchantApp/api/syncDeal");
                    pd.dismiss();
                    if (!response.isSuccessful()) {
                        Log.e("同步订单", response.message());
                    }
                    String responseBody = null;
                    try {
                        // An IOException while reading leaves responseBody null.
                        responseBody = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // An empty, null or non-JSON body gives null, which the null check below
                    // relies on.
                    final SyncDealBean syncDealBean = HttpUtils.fromJson(responseBody, SyncDealBean.class);
                    TradeDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success needs both the outer resultCode and the first detail entry's
                            // resultCode to be 0000. Only index 0 is read, because the request
                            // carried a single deal.
                            if (syncDealBean != null && syncDealBean.getResultCode().equals("0000")) {
                                SyncDealBean.DetailBean detailBean = syncDealBean.getDetail().get(0);

                                if (detailBean != null && detailBean.getResultCode().equals("0000")) {
                                    // On success the screen takes the paid layout that initView
                                    // gives status 14: the server's deal code, the print button,
                                    // and the refund text made visible.
                                    dealCode.setText(detailBean.getDealCode());
                                    tradeTon.setText("打印小票");
                                    tradeTon.setOnClickListener(printer_Listener);
                                    dealStatusId.setText("交易成功");
                                    baseTextte.setText("退款");
                                    baseTextte.setVisibility(View.VISIBLE);
                                    // The printed receipt reads the deal's status and payment time
                                    // from these preferences.
                                    getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE).edit().putInt("statusId", 14)
                                            .putString("completedDate", detailBean.getCompletedDate()).apply();
                                    //完成时间
                                    java.text.DateFormat df1 = new java.text.SimpleDateFormat("yyyyMMddHHmmss");
                                    // These dates come from the server's detail entry in the same
                                    // yyyyMMddHHmmss form as the stored ones. A ParseException
                                    // leaves the previous text in place.
                                    try {
                                        java.util.Date dt1 = df1.parse(detailBean.getCompletedDate());
                                        java.text.DateFormat f2 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        dealcompletedDate.setText(f2.format(dt1));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    //交易时间
                                    java.text.DateFormat dff = new java.text.SimpleDateFormat("yyyyMMddHHmmss");
                                    try {
                                        java.util.Date dt2 = dff.parse(detailBean.getGeneratedDate());
                                        java.text.DateFormat f3 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        dealGeneratedDate.setText(f3.format(dt2));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // The barcode is redrawn from the local sourcedealCode, not
                                    // from the server's deal code just written to dealCode.
                                    imageviewType.setImageBitmap(ZXingUtils.creatBarcode(TradeDetailActivity.this, sourcedealCode, 600, 100, false));
                                    BarCodeBarCode.setText(sourcedealCode);
                                } else {
                                    // A detail entry with any other result code shows its message.
                                    // The appended "" turns a null message into the text "null".
                                    Toast.makeText(TradeDetailActivity.this, detailBean.getResultMsg()+"", Toast.LENGTH_SHORT).show();
                                }
                            } else if (syncDealBean == null) {
                                Toast.makeText(TradeDetailActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            } else if (syncDealBean.getResultCode().equals("EOPT0104")) {
                                showPayErrorDialog("登录超时，请重新登录");
                            } else {
                                Toast.makeText(TradeDetailActivity.this, syncDealBean.getResultMsg()+"", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    };
    //退款点击事件
    View.OnClickListener refund_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Unregisters from EventBus to balance the registration made in initView, so the bus no longer
     * holds this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        finish();
    }

    /**
     * The dialog's cancel button is hidden, and touching outside does not close it. Its OK button
     * opens LoginActivity and finishes this screen.
     */
    private void showPayErrorDialog(String msg) {
        SposDialog dialog = new SposDialog(TradeDetailActivity.this);
        dialog.setMsg(msg);
        dialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TradeDetailActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //隐藏取消按钮
        dialog.setCancelVisibility(View.GONE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Order matters here. The layout must be set before ButterKnife.bind looks up views. Binding
     * and pd must both be ready before initView fills the views and wires listeners that show pd.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weizhifu);
        ButterKnife.bind(this);
        pd = new ProgressDialog(this);
        pd.setMessage("正在加载中......");
        initView();
    }
}
