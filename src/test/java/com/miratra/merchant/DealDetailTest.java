/*
 * Tests the deal detail and refund screens, reached the way a user reaches them. bills() builds
 * the search screen and waits for its list. openDeal binds a row through the adapter, clicks it
 * and builds the detail activity from the intent that click started. refund() goes on from the
 * detail's refund button to the refund screen. Expected times are built from the current date,
 * since the default bills are today's; the admin refund test also stores a one-day range in
 * preferences to reach an older deal.
 */
package com.miratra.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.miratra.merchant.login.TradeDetailActivity;
import com.miratra.merchant.ui.home1.NewActivity;
import com.miratra.merchant.ui.home1.RefundMoney;
import com.miratra.merchant.ui.home1.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs J11 (deal detail, sync) and J13 (refund), opened as a user does: from a row of today's
 * bills (page 1 = 114..105, newest first; row 0 is the header).
 */
@RunWith(RobolectricTestRunner.class)
public class DealDetailTest {

    /**
     * Date part of the expected generated and completed times, which the screen shows as date,
     * space and HH:mm:ss.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() {
        TestGateway.start();
    }

    /** Binds row pos of a list through its own adapter. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int pos) {
        RecyclerView.Adapter a = list.getAdapter();
        // Uses the position's own view type, so the header at 0 and the bill rows each get the
        // right holder. The view is bound but not attached, which is enough for clicks and text
        // reads, with no layout pass.
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The bills (today's, or the stored range's), once loaded. */
    private static RecyclerView bills() {
        SearchActivity bills = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) bills.findViewById(R.id.search_list);
        // More than one item means at least one bill beyond header row 0.
        TestGateway.waitFor("bills", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        return list;
    }

    /** Taps bills row pos and builds the detail screen it starts. */
    private static TradeDetailActivity openDeal(int pos) {
        RecyclerView list = bills();
        row(list, pos).performClick();
        // The list's context is the SearchActivity, whose shadow recorded the intent that the row
        // click started.
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(TradeDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TradeDetailActivity.class, next).setup().get();
    }

    @Test
    public void paidDealShowsAmountDatesStatusAndBarcodeOfItsCode() throws Exception {
        TestGateway.login(true);
        TradeDetailActivity d = openDeal(1); // PD0000000114, ALI 9900, 12:30:00, paid
        // 9900 cents shows as ￥99.00.
        assertEquals("￥99.00", text(d, R.id.deal_money));
        // an afternoon hour (12) shows as 12, not 00 (yyyyMMddhhmmss parses 12 as midnight)
        assertEquals(today + " 12:30:00", text(d, R.id.deal_generatedDate));
        // This deal's completed time is 30 seconds after its generated time.
        assertEquals(today + " 12:30:30", text(d, R.id.dealcompletedDate));
        assertEquals("交易成功", text(d, R.id.deal_statusId));
        assertEquals("PD0000000114", text(d, R.id.deal_deviceCode));
        assertEquals("MG0000000114", text(d, R.id.deal_merchantGenCode));
        assertEquals("支付宝消费", text(d, R.id.deal_business_Type));
        // A paid deal offers printing on the action button and shows the refund button.
        assertEquals("打印小票", text(d, R.id.trade_ton));
        assertEquals("退款", text(d, R.id.base_textte));
        assertEquals(View.VISIBLE, d.findViewById(R.id.base_textte).getVisibility());

        // The barcode is read back pixel by pixel and decoded with ZXing, so the test proves it
        // encodes the device code, not just that an image is present.
        Bitmap code = ((BitmapDrawable) ((ImageView) d.findViewById(R.id.imageview_type)).getDrawable()).getBitmap();
        int w = code.getWidth();
        int h = code.getHeight();
        // At least 600 pixels wide and exactly 100 high.
        assertTrue(w >= 600 && h == 100);
        int[] px = new int[w * h];
        code.getPixels(px, 0, w, 0, 0, w, h);
        assertEquals("PD0000000114", new MultiFormatReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText());
    }

    @Test
    public void syncTurnsASettledDealPaidAndShowsWhyAnUnpaidOneStaysSo() {
        TestGateway.login(false);
        // As cashier, unpaid row 2 hides the refund button. Tapping sync asks the gateway, which
        // settles this deal.
        final TradeDetailActivity d = openDeal(2); // PD0000000113, 11, settled by the gateway on sync
        assertEquals("未支付", text(d, R.id.deal_statusId));
        assertEquals(View.GONE, d.findViewById(R.id.base_textte).getVisibility());
        d.findViewById(R.id.trade_ton).performClick();
        // After sync, the status, the button text, the refund button and the completed time all
        // follow the now-paid deal.
        TestGateway.waitFor("synced", () -> text(d, R.id.deal_statusId).equals("交易成功"));
        assertEquals("打印小票", text(d, R.id.trade_ton));
        assertEquals(View.VISIBLE, d.findViewById(R.id.base_textte).getVisibility());
        assertEquals(today + " 12:05:30", text(d, R.id.dealcompletedDate));

        // Row 10 is the last bill of page 1. The gateway keeps it unpaid and sends its reason as a
        // toast, so the status and the sync label stay as they were.
        final TradeDetailActivity u = openDeal(10); // PD0000000105, 28, stays unpaid
        assertEquals("处理中", text(u, R.id.deal_statusId));
        u.findViewById(R.id.trade_ton).performClick();
        TestGateway.waitFor("gateway's message", () -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("处理中", text(u, R.id.deal_statusId));
        assertEquals("订单同步", text(u, R.id.trade_ton));
    }

    @Test
    public void syncAnsweredWithAnEmptyOrNonJsonBodyShowsTheNetworkMessage() {
        TestGateway.login(false);
        final TradeDetailActivity d = openDeal(2);
        for (String body : new String[]{"", "<html>"}) {
            TestGateway.answer(body);
            // Counting toasts before the tap lets the wait demand a new one, since both bodies
            // lead to the same text and the text alone would already match on the second round.
            final int toasts = ShadowToast.shownToastCount();
            d.findViewById(R.id.trade_ton).performClick();
            TestGateway.waitFor("message", () -> ShadowToast.shownToastCount() == toasts + 1);
            assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
            assertEquals("未支付", text(d, R.id.deal_statusId));
            // The wait dialog must also be closed after the failed answer.
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** From the detail's 退款 to RefundMoney, for bills row 1 (today: PD0000000114, paid, ￥99.00); returns the screen once answered. */
    private static RefundMoney refund(String amount) {
        // Always opens bills row 1; which deal that is depends on the range in preferences, today
        // by default or the single day stored before the second call in the admin test.
        TradeDetailActivity d = openDeal(1);
        d.findViewById(R.id.base_textte).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(RefundMoney.class.getName(), next.getComponent().getClassName());
        final RefundMoney r = Robolectric.buildActivity(RefundMoney.class, next).setup().get();
        // The refund screen gets the device code shown on the detail, and the amount as a plain
        // decimal without the currency sign.
        assertEquals(text(d, R.id.deal_deviceCode), text(r, R.id.refund_deal_code));
        assertEquals(amount, text(r, R.id.refund_amount));
        r.findViewById(R.id.refund_ton).performClick();
        // refund_result stays empty until an answer, success or refusal, is written into it.
        TestGateway.waitFor("refund answer", () -> !text(r, R.id.refund_result).isEmpty());
        return r;
    }

    @Test
    public void adminRefundChangesTheDealInBillsAndTheReportOutTotal() {
        TestGateway.login(true);
        assertEquals("退款成功", text(refund("99.00"), R.id.refund_result));
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());

        // Reopening row 1 after the refund shows the refunded status for 114.
        assertEquals("转入退款", text(openDeal(1), R.id.deal_statusId)); // reopened from the bills: 37

        NewActivity report = Robolectric.buildActivity(NewActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) report.findViewById(R.id.new_re);
        TestGateway.waitFor("report", () -> list.getAdapter() != null);
        // Row 0 of the report adapter is the summary, bound the same way as a bills row.
        View summary = row(list, 0);
        assertEquals("累计退款2笔", text(summary, R.id.refoundSuccesscount)); // 109 and now 114
        assertEquals("119", text(summary, R.id.refoundSuccessAmount)); // 20.00 + 99.00
        assertEquals("￥652.00", text(summary, R.id.totalInSuccessAmounts)); // 771.00 in - 119.00 out

        // A deal with cents (PD0000000501, ￥99.99, 20 days back) is refunded to the cent.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -20);
        String ymd = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
        // Start and end of the stored range are both that one day, in yyyyMMdd. The bills and
        // report screens built afterwards read this range, so bills row 1 becomes PD0000000501.
        RuntimeEnvironment.getApplication().getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE).edit()
                .putString("timeStart", ymd).putString("timeLast", ymd).commit();
        assertEquals("退款成功", text(refund("99.99"), R.id.refund_result));
        NewActivity dayReport = Robolectric.buildActivity(NewActivity.class).setup().get();
        final RecyclerView dayList = (RecyclerView) dayReport.findViewById(R.id.new_re);
        TestGateway.waitFor("that day's report", () -> dayList.getAdapter() != null);
        // That day's report shows the refund to the cent, 99.99, where today's summary above shows
        // the whole number 119.
        assertEquals("99.99", text(row(dayList, 0), R.id.refoundSuccessAmount));
    }

    @Test
    public void cashierRefundIsRefusedWithTheGatewaysMessage() {
        TestGateway.login(false);
        // The refund button is visible to a cashier on a paid deal, so the refusal comes from the
        // gateway and lands in refund_result.
        assertEquals("无退款权限", text(refund("99.00"), R.id.refund_result));
    }
}
