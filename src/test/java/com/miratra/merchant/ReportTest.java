/*
 * Covers the home totals and tiles, the report's rows per pay type, and the calendar that picks
 * the report's date range, all against TestGateway logged in as admin. Report checks go through
 * laidOutList, which waits for the four rows and lays out the RecyclerView so every view holder is
 * bound; summary() and row() then flatten rows into strings joined by pipes. Calendar checks
 * locate the day cell by arithmetic in tap() and send touch events. The confirmed range goes
 * either into the session preferences for the report or into extras for the bill search, depending
 * on the number extra. Clicks go through click(), which idles the main looper after each tap.
 */
package com.miratra.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.miratra.merchant.ui.home1.CalendarActivity;
import com.miratra.merchant.ui.home1.NewActivity;
import com.miratra.merchant.ui.home1.ReceivablesActivity;
import com.miratra.merchant.ui.home1.SearchActivity;
import com.miratra.merchant.ui.home1.cashier.ShoumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J2 (home totals and tiles), J4 (the scan tile), J5 (the report) and J6 (choosing a date range). */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * Formats dates like the range keys timeStart and timeLast that the calendar writes.
     */
    private final SimpleDateFormat ymd = new SimpleDateFormat("yyyyMMdd");

    @Before
    public void setUp() {
        TestGateway.start();
        TestGateway.login(true);
    }

    @Test
    public void homeShowsTodaysNetTotalsAndTilesOpenTheirScreens() {
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Today's net is 771.00 received less 20.00 refunded, which gives 751.00, over 7 − 1 = 6
        // deals.
        TestGateway.waitFor("today's totals", () -> "751.00".equals(text(home.getWindow().getDecorView(), R.id.TodayAmount)));
        assertEquals("6", text(home.getWindow().getDecorView(), R.id.TodayCount));
        // Parallel arrays: tile i must open screens[i].
        int[] tiles = {R.id.shou_baobiao, R.id.shou_zhangd, R.id.shou_kuank, R.id.shouy_dian};
        Class<?>[] screens = {NewActivity.class, SearchActivity.class, ReceivablesActivity.class, ShoumActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // click() idles after each tap, so the next tile's click is not ignored.
            click(home.findViewById(tiles[i]));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // The scan tile: the scanner, given "pay", hands the typed code back and the home screen shows it.
        click(home.findViewById(R.id.shou_sao));
        // The scan tile starts the scanner for a result, so this returns the intent that
        // receiveResult needs below.
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        // With money set to "pay", the scanner returns the typed code as its result instead of
        // starting a payment.
        assertEquals("pay", scan.getStringExtra("money"));
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        ((TextView) scanner.getWindow().getDecorView().findViewWithTag("code")).setText("6901234567892");
        scanner.getWindow().getDecorView().findViewWithTag("ok").performClick();
        // Robolectric does not route results between separately built activities, so the scanner's
        // result is delivered by hand.
        shadowOf(home).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("6901234567892", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportListsTodayPerPayTypeAndDateRowOpensCalendar() {
        NewActivity report = Robolectric.buildActivity(NewActivity.class).setup().get();
        RecyclerView list = laidOutList(report);
        Calendar c = Calendar.getInstance();
        // Month is zero-based, hence the + 1; no field is zero-padded, which the date row must
        // match.
        String today = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        // Summary fields are date, net amount, receipt count, receipt amount, refund count and
        // refund amount; 771 − 20 = 751.
        assertEquals(today + "|￥751.00|累计收款7笔|771|累计退款1笔|20", summary(list));
        // Each row holds net amount, receipts and refunds; for this row 247 − 20 = 227.
        assertEquals("支付宝|￥227.00|收款2笔|退款1笔", row(list, 1));
        assertEquals("微信支付|￥144.00|收款2笔|退款0笔", row(list, 2));
        assertEquals("银联云闪付|￥380.00|收款2笔|退款0笔", row(list, 3));

        // Position 0 is the summary row, whose date view opens the calendar.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.calendarDateTime));
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), next.getComponent().getClassName());
        // number 1 sends the calendar back to the report; without it the range goes to the bill
        // search, as calendarRefusalsArrowsAndBillsTarget shows.
        assertEquals(1, next.getIntExtra("number", 0));
        // The report finishes, and the calendar starts it again.
        assertTrue(report.isFinishing());
    }

    /** Two taps (start 3 days back, stepping back a month when needed) and confirm: range stored, report shows it. */
    @Test
    public void twoTapsAndConfirmStoreRangeAndReportShowsIt() {
        Activity cal = Robolectric.buildActivity(CalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class).putExtra("number", 1)).setup().get();
        Calendar today = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        // Three days back: when today is day 1 to 3, this lands in the previous month, which must
        // be shown before the tap.
        start.add(Calendar.DAY_OF_MONTH, -3);
        assertEquals(header(today), text(cal.getWindow().getDecorView(), R.id.calendarCenter));
        // For a start in another month, page back, tap it, then page forward, so today's tap lands
        // in the current month's grid.
        if (start.get(Calendar.MONTH) != today.get(Calendar.MONTH)) {
            click(cal.findViewById(R.id.calendarLeft));
            tap(cal, start);
            click(cal.findViewById(R.id.calendarRight));
        } else {
            tap(cal, start);
        }
        // The second tap ends the range.
        tap(cal, today);
        click(cal.findViewById(R.id.calendar_ton));

        Intent next = shadowOf(cal).getNextStartedActivity();
        assertEquals(NewActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = prefs();
        // The range is stored as yyyyMMdd strings in the session preferences.
        assertEquals(ymd.format(start.getTime()), prefs.getString("timeStart", ""));
        assertEquals(ymd.format(today.getTime()), prefs.getString("timeLast", ""));
        assertTrue(cal.isFinishing());

        // The report reads the stored range: days -3..today of the stand-in's data.
        ActivityController<NewActivity> report = Robolectric.buildActivity(NewActivity.class, next).setup();
        // The report built from the calendar's intent reads the stored range instead of today.
        RecyclerView list = laidOutList(report.get());
        // Range figures: 1174 received less 120 refunded is 1054.00, over 11 receipts and 2
        // refunds.
        assertEquals(ymd.format(start.getTime()) + "到" + ymd.format(today.getTime()) + "|￥1054.00|累计收款11笔|1174|累计退款2笔|120", summary(list));
        assertEquals("支付宝|￥462.00|收款4笔|退款1笔", row(list, 1));
        assertEquals("微信支付|￥212.00|收款3笔|退款0笔", row(list, 2));
        // The rows sum to the net: 462 + 212 + 380 = 1054.
        assertEquals("银联云闪付|￥380.00|收款2笔|退款1笔", row(list, 3));
        report.destroy();
        // The default "x" would fail the check if the key were removed, so destroying the report
        // must store an empty string.
        assertEquals("", prefs.getString("timeStart", "x"));
    }

    /** Nothing picked, a day after today refused (selection unchanged), arrows move the header, bills when number is not 1. */
    @Test
    public void calendarRefusalsArrowsAndBillsTarget() {
        // Built without a number extra, so confirm leads to the bill search at the end of this
        // test.
        Activity cal = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        View confirm = cal.findViewById(R.id.calendar_ton);
        // Confirming with nothing picked is refused.
        click(confirm);
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());

        Calendar month = Calendar.getInstance();
        // Setting day 1 before adding a month gives day 1 of next month whatever today's day is.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, 1);
        click(cal.findViewById(R.id.calendarRight));
        assertEquals(header(month), text(cal.getWindow().getDecorView(), R.id.calendarCenter));
        tap(cal, month); // day 1 of next month: after today
        assertEquals("不能选择此区间的日期", ShadowToast.getTextOfLatestToast());
        // The refused tap left nothing selected, so confirm is refused again.
        click(confirm);
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cal).getNextStartedActivity());

        // Two pages back from next month reach last month, and the header must follow.
        month.add(Calendar.MONTH, -2);
        click(cal.findViewById(R.id.calendarLeft));
        click(cal.findViewById(R.id.calendarLeft));
        assertEquals(header(month), text(cal.getWindow().getDecorView(), R.id.calendarCenter));
        tap(cal, month); // day 1 of last month: a one-day range
        // A single tap then confirm gives a one-day range, with start equal to end.
        click(confirm);
        Intent next = shadowOf(cal).getNextStartedActivity();
        // Without number 1, the range goes to SearchActivity as extras instead of into the
        // preferences.
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ymd.format(month.getTime()), next.getStringExtra("timeStart"));
        assertEquals(ymd.format(month.getTime()), next.getStringExtra("timeLast"));
    }

    /** The home totals: a network failure is shown; an answer that is no JSON, or a home left before they arrive, does not crash. */
    @Test
    public void homeTotalsFailureIsShownAndLeavingEarlyIsSafe() throws Exception {
        // With no answer available, the home request fails and the screen shows its network error
        // toast.
        TestGateway.answer(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestGateway.waitFor("failure toast", () -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        TestGateway.start();
        // A one-slot array, so the lambda can store into it.
        final Throwable[] crash = {null};
        // The previous handler is kept and put back in finally, so a failing step cannot leave
        // this one installed for later tests.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            TestGateway.answer("<html>");                 // home totals and report answered with no JSON
            Robolectric.buildActivity(MainActivity.class).setup();
            Robolectric.buildActivity(NewActivity.class).setup();
            TestGateway.start();
            // This home is created and destroyed at once, so its answer arrives after the screen
            // is gone.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            // 50 rounds of idle plus a 20 ms sleep cover about one second, letting callbacks
            // posted by the answers run on the main looper.
            for (int i = 0; i < 50; i++) {   // the answer comes within this second
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Failures on background threads land in crash[0]; a failure in a main-looper callback
        // would surface from idle() instead.
        assertNull(crash[0]);
    }

    /** A tap, then the main looper runs: ButterKnife's @OnClick ignores further clicks until its posted re-enable has run. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE);
    }

    private static String header(Calendar c) {
        // Header text for c's month: year, 年, month counted from 1, 月, with no padding.
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps day of the shown month on the CalendarView (7x6 grid, Sunday first). */
    private static void tap(Activity cal, Calendar day) {
        View v = cal.findViewById(R.id.calendar);
        // Laid out at 700×600 when the screen has no size yet, so the cells have positive width
        // and height.
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 700, 600);
        }
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cell index counted from Sunday. For example, a month whose first day is a Wednesday
        // (DAY_OF_WEEK 4) with day 10 gives 4 − 1 + 10 − 1 = 12: column 5, row 1.
        int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        float x = (index % 7 + 0.5f) * v.getWidth() / 7f;
        // Centre of the cell: with 700/7 = 100 and 600/6 = 100, index 12 gives x = 5.5 × 100 = 550
        // and y = 1.5 × 100 = 150.
        float y = (index / 7 + 0.5f) * v.getHeight() / 6f;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, count as a tap rather than a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits for the report's four rows (summary + three pay types) and lays the list out. */
    private static RecyclerView laidOutList(Activity report) {
        final RecyclerView list = report.findViewById(R.id.new_re);
        TestGateway.waitFor("report rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // Tall enough that all four rows get laid out; findViewHolderForAdapterPosition returns
        // null for rows that are not.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String summary(RecyclerView list) {
        // Position 0 holds the summary view holder.
        View v = list.findViewHolderForAdapterPosition(0).itemView;
        return text(v, R.id.new_dateChicked) + "|" + text(v, R.id.totalInSuccessAmounts) + "|" + text(v, R.id.totalInSuccesCounts)
                + "|" + text(v, R.id.totalInSuccesamounts) + "|" + text(v, R.id.refoundSuccesscount) + "|" + text(v, R.id.refoundSuccessAmount);
    }

    private static String row(RecyclerView list, int position) {
        View v = list.findViewHolderForAdapterPosition(position).itemView;
        // Fields are joined with | so one assertion compares the whole row.
        return text(v, R.id.new_dealTypeId) + "|" + text(v, R.id.new_money) + "|" + text(v, R.id.SuccessCount) + "|" + text(v, R.id.refoundSuccessCount);
    }
}
