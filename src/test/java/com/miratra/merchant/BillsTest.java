/*
 * Robolectric tests that drive SearchActivity, a bill list whose adapter position 0 is a header
 * with the date range and totals, and Search2Activity, a search by deal code. Each test starts
 * TestGateway and logs in before building screens. Results are checked through views, toasts,
 * dialogs, the "vsm_userinfo" shared preferences and the records table. Asynchronous loads are
 * awaited with waitFor on a described condition before views are read.
 */
package com.miratra.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miratra.merchant.adapter.RecordSQLiteOpenHelper;
import com.miratra.merchant.login.TradeDetailActivity;
import com.miratra.merchant.ui.home1.CalendarActivity;
import com.miratra.merchant.ui.home1.Search2Activity;
import com.miratra.merchant.ui.home1.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.miratra.merchant.TestGateway.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bills (J9) and deal search (J10) through SearchActivity and Search2Activity. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    /**
     * These preferences are where a tapped row leaves dealCode and statusId, and where a test
     * stores the timeStart/timeLast range before a screen reads it.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestGateway.start();
        TestGateway.login(true);
        // This must run after login so that it opens the same file the screens use.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE);
    }

    /** Opens the bills and waits until the list holds header + rows rows. */
    private RecyclerView openBills(int rows) {
        // setup() takes the activity through create, start and resume, so its first load begins
        // here.
        Activity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.search_list);
        // The count is rows + 1 because position 0 is the header. The wait also needs row 1 bound,
        // since row() reads the view holder directly.
        waitFor(rows + " bill rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows + 1
                && list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    private static View row(RecyclerView list, int pos) {
        // findViewHolderForAdapterPosition gives null for a position not laid out. Callers wait
        // for the position first, or this throws.
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Takes the started TradeDetailActivity and builds it. */
    private Activity openedDeal(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each click must be followed by
        // exactly one such read.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(TradeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is built from the started intent itself, so it sees whatever that
        // intent carries.
        return Robolectric.buildActivity(TradeDetailActivity.class, next).setup().get();
    }

    @Test
    public void todaysBillsShowNetTotalsAndFirstPageNewestFirst() {
        RecyclerView list = openBills(10);
        Calendar c = Calendar.getInstance();
        View header = row(list, 0);
        // The header date has no zero padding: year, month and day joined by dashes.
        assertEquals(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH),
                text(header, R.id.search_todaynow));
        assertEquals("笔数6笔", text(header, R.id.totalInSuccesCount));       // in 7 - out 1
        assertTrue(text(header, R.id.totalInSuccessAmount).contains("751.00")); // 77100 - 2000
        View first = row(list, 1);                                                // 114 ALI 9900 paid
        assertEquals("￥99.00", text(first, R.id.amount));
        assertEquals("交易成功", text(first, R.id.resultMsg));
        assertEquals("支付宝消费", text(first, R.id.pay_type));
        assertEquals("未支付", text(row(list, 2), R.id.resultMsg));               // 113 WX unpaid
    }

    @Test
    public void scrollingToTheEndLoadsPageTwoThenSaysDone() {
        final RecyclerView list = openBills(10);
        // Position 10 is the last row of the first page, and reaching it triggers the second page.
        // The expected 15 is the header plus 10 + 4 rows.
        list.scrollToPosition(10);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 15);
        // The latest toast must still be null at this point.
        assertNull(ShadowToast.getTextOfLatestToast());                            // not "done" before the last page
        list.scrollToPosition(14);
        waitFor("last row", () -> list.findViewHolderForAdapterPosition(14) != null);
        assertEquals("￥128.00", text(row(list, 14), R.id.amount));               // 101, the oldest
        // The done toast is awaited after the last row is shown. The count check after it proves
        // no third page was added.
        waitFor("加载完成", () -> "加载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(15, list.getAdapter().getItemCount());
    }

    @Test
    public void filterWeChatAndSuccessListsOnlyThoseDeals() {
        final RecyclerView list = openBills(10);
        // The header's filter control opens a PopupWindow, read back as the application's latest
        // popup.
        row(list, 0).findViewById(R.id.choose_search).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        content.findViewById(R.id.radio_wxgrop).performClick();
        content.findViewById(R.id.type_success).performClick();
        // The confirm button must close the popup and reload the list with the chosen filters.
        content.findViewById(R.id.window_login).performClick();
        assertTrue(!popup.isShowing());
        // Here 3 means the header plus the two matching deals.
        waitFor("2 WeChat paid deals", () -> list.getAdapter().getItemCount() == 3
                && list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("￥88.00", text(row(list, 1), R.id.amount));                 // 107
        assertEquals("￥56.00", text(row(list, 2), R.id.amount));                 // 102
        assertEquals("交易成功", text(row(list, 2), R.id.resultMsg));
        assertEquals("笔数2笔", text(row(list, 0), R.id.totalInSuccesCount));
        // The header total follows the filter: 88.00 + 56.00 = 144.00.
        assertTrue(text(row(list, 0), R.id.totalInSuccessAmount).contains("144.00"));
    }

    @Test
    public void headerOpensCalendarAndSearchAndBackCloses() {
        RecyclerView list = openBills(10);
        // The list's context is the activity that holds it, and it is used to read that activity's
        // started intents.
        SearchActivity a = (SearchActivity) list.getContext();
        View header = row(list, 0);
        header.findViewById(R.id.layout_time).performClick();
        assertEquals(CalendarActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.search_seek).performClick();
        assertEquals(Search2Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.search_back).performClick();
        // The back control finishes the screen rather than starting one.
        assertTrue(a.isFinishing());
    }

    @Test
    public void billRowOpensThatDeal() {
        RecyclerView list = openBills(10);
        row(list, 2).performClick();                                               // 113 WX 2500 unpaid
        // The click writes the deal's code and status into preferences before the detail screen is
        // started.
        assertEquals("PD0000000113", prefs.getString("dealCode", ""));
        assertEquals(11, prefs.getInt("statusId", 0));
        Activity detail = openedDeal((Activity) list.getContext());
        assertEquals("￥25.00", ((TextView) detail.findViewById(R.id.deal_money)).getText().toString());
        assertEquals("MG0000000113", ((TextView) detail.findViewById(R.id.deal_merchantGenCode)).getText().toString());
        assertEquals("未支付", ((TextView) detail.findViewById(R.id.deal_statusId)).getText().toString());
    }

    @Test
    public void storedRangeListsThoseDaysWithTheirTotals() {
        Calendar c = Calendar.getInstance();
        // %tY%<tm%<td formats one Calendar as a four-digit year then a two-digit month and day,
        // with %< reusing the same argument.
        String today = String.format("%tY%<tm%<td", c);
        // Going three days back gives a range of four days, today included.
        c.add(Calendar.DAY_OF_MONTH, -3);
        String from = String.format("%tY%<tm%<td", c);
        // commit() writes synchronously, so the activity built next already sees the stored range.
        prefs.edit().putString("timeStart", from).putString("timeLast", today).commit();
        RecyclerView list = openBills(10);
        View header = row(list, 0);
        assertEquals(from + "到" + today, text(header, R.id.search_todaynow));
        assertEquals("笔数9笔", text(header, R.id.totalInSuccesCount));       // in 11 - out 2
        // The amount is expected with a thousands separator.
        assertTrue(text(header, R.id.totalInSuccessAmount).contains("1,054.00"));
    }

    /** Types a code into the search box and presses Enter; returns the result list. */
    private RecyclerView search(Activity a, String code) {
        EditText et = (EditText) a.findViewById(R.id.et_searchh);
        et.requestFocus();
        shadowOf(a).setCurrentFocus(et);  // Robolectric's getCurrentFocus answers only this
        et.setText(code);
        // Only an Enter key-down is sent, so the screen must start the search on key down.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return (RecyclerView) a.findViewById(R.id.reclerviewList);
    }

    @Test
    public void searchByCodeListsTheDealWhoseRowOpensItAndKeepsARecord() {
        Activity a = Robolectric.buildActivity(Search2Activity.class).setup().get();
        final RecyclerView list = search(a, "PD0000000107");
        waitFor("one match", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null);
        View r = row(list, 0);
        assertEquals("￥88", text(r, R.id.amount));                               // unscaled in this list
        assertEquals("交易成功", text(r, R.id.resultMsg));
        r.performClick();
        Activity detail = openedDeal(a);
        assertEquals("PD0000000107", prefs.getString("dealCode", ""));
        assertEquals("MG0000000107", ((TextView) detail.findViewById(R.id.deal_merchantGenCode)).getText().toString());
        assertEquals("￥88.00", ((TextView) detail.findViewById(R.id.deal_money)).getText().toString());

        // The searched code must have been saved as a row in the records table's name column.
        SQLiteDatabase db = new RecordSQLiteOpenHelper(a).getReadableDatabase();
        Cursor cur = db.rawQuery("select name from records", null);
        assertTrue(cur.moveToFirst());
        assertEquals("PD0000000107", cur.getString(0));               // the searched code, no test record
        cur.close();
        db.close();

        // A second search lists only its own deal (PD0000000203, ￥100), not the first one's too.
        search(a, "PD0000000203");
        // The amount check keeps the wait from passing on the first search's stale row.
        waitFor("only the second search's row", () -> list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null && "￥100".equals(text(row(list, 0), R.id.amount)));
    }

    @Test
    public void searchByUnknownCodeShowsTheGatewaysMessage() {
        Activity a = Robolectric.buildActivity(Search2Activity.class).setup().get();
        final RecyclerView list = search(a, "PD9999999999");
        // The toast text comes from the gateway's answer, and the list must stay empty.
        waitFor("gateway message", () -> "未查询到交易记录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Ends a scroll at the current place, as a finger lifted there does. */
    private static void scrollStops(RecyclerView list) {
        // Scrolling a little and stopping at once gives the list a scroll that ends in place, so a
        // scroll-end load can run again without moving.
        list.smoothScrollBy(0, 10);
        list.stopScroll();
    }

    @Test
    public void failedLoadMoreIsShownAndTheSamePageLoadsOnTheNextScroll() {
        final RecyclerView list = openBills(10);
        // A second SearchActivity built after this answer must show the network toast for the
        // non-JSON body.
        TestGateway.answer("<html>");                                       // no JSON: told, no crash
        Robolectric.buildActivity(SearchActivity.class).setup();
        waitFor("odd answer toast", () -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        // The toast is cleared first so that the wait below sees only the failure of the page-two
        // load.
        TestGateway.answer(null);
        list.scrollToPosition(10);
        waitFor("failure toast", () -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must not stay up after the failure.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // Starting TestGateway again restores normal answers. The next scroll end must then load
        // the same second page, giving 15 items.
        TestGateway.start();
        scrollStops(list);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 15);
    }

    @Test
    public void searchShowsFailuresAndOddAnswers() {
        Activity a = Robolectric.buildActivity(Search2Activity.class).setup().get();
        // No answer, an empty body, a body that is not JSON, an empty and a missing detail list: a message or an empty list, no crash.
        String[] answers = {null, "", "<html>", "{\"resultCode\":\"0000\",\"totalNo\":\"0\",\"detail\":[]}", "{\"resultCode\":\"0000\",\"totalNo\":\"0\"}"};
        for (String body : answers) {
            TestGateway.answer(body);
            // The toast count is taken before each search, so that each body's own toasts are
            // counted.
            final int toasts = ShadowToast.shownToastCount();
            final RecyclerView list = search(a, "PD0000000107");
            final RecyclerView.Adapter before = list.getAdapter();
            // A JSON body must replace the adapter. Any other body must end with the network toast
            // as the latest, with exactly two toasts added.
            waitFor("answer handled", () -> body != null && body.startsWith("{") ? list.getAdapter() != before
                    : "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() == toasts + 2);
            // For every answer, the loading dialog must be closed afterwards.
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
