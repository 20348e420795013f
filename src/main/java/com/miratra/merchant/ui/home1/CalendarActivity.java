/*
 * Lets the user pick a date range on a CalendarView and hands it on as yyyyMMdd strings. initView
 * sets up the title bar, puts the calendar in multi-select mode initialised with 2015-01-01, and
 * keeps the month heading in step with the left and right buttons. The item listener stores the
 * chosen start and end dates as yyyy-MM-dd text. The confirm button reformats both values, saves
 * them in the vsm_userinfo preferences and the next intent, opens NewActivity or SearchActivity
 * depending on the number extra, and then finishes.
 */
package com.miratra.merchant.ui.home1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.miratra.merchant.R;
import com.miratra.merchant.base.BaseActivity;
import com.miratra.merchant.ui.mineview.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：选择时间
 */

public class CalendarActivity extends BaseActivity {

    @Bind(R.id.calendarCenter)
    TextView calendarCenter; // 当前显示的年月
    @Bind(R.id.calendarLeft)
    ImageButton calendarLeft; // 前一月
    @Bind(R.id.calendarRight)
    ImageButton calendarRight; // 后一月
    @Bind(R.id.calendar)
    CalendarView calendar; // 日历主控件
    @Bind(R.id.base_backs)
    ImageView baseHuitui;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right_iv)
    ImageView titleRightIv;
    @Bind(R.id.base_textte)
    TextView baseTextte;

    /**
     * Shared yyyy-MM-dd formatter used to parse the initial date and to format the dates the
     * calendar reports.
     */
    private SimpleDateFormat format;
    /**
     * Start and end of the last multi-select range in yyyy-MM-dd; both stay null until such a pick
     * happens, and onViewClicked goes no further while either one is empty.
     */
    private String calendarChicked; // 选择的日期
    private String calendarChickedLast;
    private Intent intent;
    /**
     * fromDate and todate hold the yyyyMMdd forms built in onViewClicked; if parsing fails they
     * keep their earlier value, which starts as null.
     */
    private String fromDate;
    private String todate;
    @Bind(R.id.calendar_ton)
    Button calendarTon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.yu),true);
        titleText.setText("选择日期");
        titleRightIv.setVisibility(View.GONE);
        baseTextte.setVisibility(View.GONE);
        baseTextte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RefundMoney.class);
            }
        });
        baseHuitui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        format = new SimpleDateFormat("yyyy-MM-dd");
        // Looks up the calendar views directly by the same ids their @Bind annotations use.
        calendar = (CalendarView) findViewById(R.id.calendar);
        calendar.setSelectMore(true); // 是否可以选择多个日期设置为true
        calendarLeft = (ImageButton) findViewById(R.id.calendarLeft);
        calendarCenter = (TextView) findViewById(R.id.calendarCenter);
        calendarRight = (ImageButton) findViewById(R.id.calendarRight);
        try {
            // A fixed literal is parsed here, so the catch exists only to satisfy the checked
            // ParseException.
            Date date = format.parse("2015-01-01");
            calendar.setCalendarData(date);// 设置初始化时间
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The year-month text is split on '-', with index 0 shown as the year and index 1 as the
        // month, so it needs at least one '-'.
        String[] ya = calendar.getYearAndmonth().split("-");
        calendarCenter.setText(ya[0] + "年" + ya[1] + "月");

        calendarLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // clickLeftMonth moves the calendar back one month and returns the new year-month,
                // which is split the same way as the initial heading.
                String leftYearAndmonth = calendar.clickLeftMonth(); // 点击上个月, 返回左一个月 年月
                String[] ya = leftYearAndmonth.split("-");
                calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
            }
        });

        calendarRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String rightYearAndmonth = calendar.clickRightMonth(); // 点击下个月, 返回右一个月 年月
                String[] ya = rightYearAndmonth.split("-");
                calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
            }
        });

        calendar.setOnItemClickListener(new CalendarView.OnItemClickListener() {

            @Override
            public void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate) {
                // isClick false means the calendar rejected the tap, so only a toast is shown and
                // the stored range stays as it was.
                if (calendar.isClick()) {
                    if (calendar.isSelectMore()) {
                        // Only this multi-select branch records dates; a single-select pick just
                        // shows a toast and leaves both stored values untouched.
                        calendarChicked = format.format(selectedStartDate);
                        calendarChickedLast = format.format(selectedEndDate);
                        Toast.makeText(getApplicationContext(), format.format(selectedStartDate) + "到" + format.format(selectedEndDate), Toast.LENGTH_SHORT).show();
                    } else {
                        //单选

                        Toast.makeText(getApplicationContext(), format.format(downDate), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CalendarActivity.this, "不能选择此区间的日期", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields and the @OnClick handler; the views resolve only if the content
        // view is already set when this runs.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.calendar_ton)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.calendar_ton:
                // The preferences editor is opened before the check, but it is written to only on
                // the valid path.
                SharedPreferences sharedPreferences = getSharedPreferences("vsm_userinfo", MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // TextUtils.isEmpty treats null and "" alike, so with no range chosen the flow
                // falls through to the "请选择日期" toast.
                if (!(TextUtils.isEmpty(calendarChicked)) && !(TextUtils.isEmpty(calendarChickedLast))) {
                    // A number extra of 1 routes to NewActivity; a missing extra defaults to 0
                    // and, like any other value, routes to SearchActivity.
                    if (getIntent().getIntExtra("number", 0) == 1) {
                        intent = new Intent(this, NewActivity.class);
                    }else{
                        intent = new Intent(this, SearchActivity.class);
                    }
                    // Re-parses the stored start text and formats it without dashes, so 2015-01-05
                    // becomes 20150105.
                    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date dateGenerateDate = sdfDate.parse(calendarChicked);
                        SimpleDateFormat sdfGenerateDate = new SimpleDateFormat("yyyyMMdd");
                        String startDay = sdfGenerateDate.format(dateGenerateDate);
                        Log.e("------------",startDay);
                        fromDate = startDay;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The end date goes through the same conversion, so 2015-01-20 becomes
                    // 20150120.
                    SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date dateGenerateDate = sdfDateTime.parse(calendarChickedLast);
                        SimpleDateFormat sdfGenerateDate = new SimpleDateFormat("yyyyMMdd");
                        String completedDate = sdfGenerateDate.format(dateGenerateDate);
                        Log.e("------------",completedDate);
                        todate = completedDate;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The same two values go into the intent extras and the preferences under
                    // matching keys; the "" + prefix stores a null value as the text "null".
                    intent.putExtra("timeStart", fromDate);
                    intent.putExtra("timeLast", todate);
                    edit.putString("timeStart", "" + fromDate);
                    edit.putString("timeLast", "" + todate);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the next screen reads the new values immediately.
                    edit.apply();//保存key
                    startActivity(intent);
                    // Finishing takes this picker off the back stack, so pressing back on the next
                    // screen does not return here.
                    finish();
                } else {

                    Toast.makeText(mContext, "请选择日期", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
