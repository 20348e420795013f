/*
 * Checks the screens reached from the home screen: merchant info with its rate rows, the message
 * list, and the amount keypad that leads to the scanner. Every test starts from a logged-in admin
 * and a home screen whose totals have already arrived, so the home's own request is done before a
 * tile is tapped. Taps go through tap() and keys(), which drain the main looper first so each
 * click is taken. Any throwable that escapes a thread is collected in crashes and checked where a
 * screen gets an unreadable answer.
 */
package com.miratra.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.miratra.merchant.ui.home1.MessageActivity;
import com.miratra.merchant.ui.home1.ReceivablesActivity;
import com.miratra.merchant.ui.mine.PeopleziActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** From the home screen: merchant info (J17), messages (J18) and the receive keypad (J3). */
@RunWith(RobolectricTestRunner.class)
public class MerchantScreensTest {

    /**
     * Home screen built in setUp; tests start further screens from its tiles.
     */
    private MainActivity main;
    /** What escaped any thread; on a device each one ends the app. */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        TestGateway.start();
        TestGateway.login(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home totals show, so the home's answer has been handled before the test
        // body runs.
        TestGateway.waitFor("home totals", () -> "751.00".equals(text(main, R.id.TodayAmount)));
        // Installed after home is up, so only failures during the test body are collected.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
    }

    @After
    public void tearDown() {
        // Reset to none, so later tests do not keep adding to this instance's list.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches from the decor view, which holds every view of the window.
        return text(a.getWindow().getDecorView(), id);
    }

    /** Taps the view in from and returns the started intent, checked to open cls. */
    private static Intent tap(Activity from, int id, Class<?> cls) {
        shadowOf(Looper.getMainLooper()).idle();   // taps come apart in time: ButterKnife re-arms @OnClick by a posted task
        from.findViewById(id).performClick();
        // The click starts the screen synchronously, so the intent is already queued here.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void keys(Activity a, int... ids) {
        for (int id : ids) {
            // Idles before each key for the same reason as tap(). Without it, a second key in the
            // same looper turn would be ignored.
            shadowOf(Looper.getMainLooper()).idle();
            a.findViewById(id).performClick();
        }
    }

    /** J17: the header shows the stand-in's merchant; one rate row per pay type. */
    @Test
    public void merchantInfoShowsMerchantAndRates() {
        PeopleziActivity info = Robolectric.buildActivity(PeopleziActivity.class,
                tap(main, R.id.main_merchant, PeopleziActivity.class)).setup().get();
        final ListView list = (ListView) info.findViewById(R.id.peo_list);
        // Four items: the merchant header at position 0 and one rate row per pay type at positions
        // 1 to 3.
        TestGateway.waitFor("rate rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        ListAdapter adapter = list.getAdapter();
        // Views are built straight from the adapter, so the rows need not be laid out on screen.
        View header = adapter.getView(0, null, list);
        assertEquals("演示商户", text(header, R.id.merchant_company));
        assertEquals("100000000001", text(header, R.id.merchant_number));
        assertEquals("上海市浦东新区世纪大道100号", text(header, R.id.merchant_address));
        assertEquals("021-50001234", text(header, R.id.merchant_phone));
        assertEquals("shop@example.com", text(header, R.id.merchant_mailbox));
        // Position 3 is the last pay type row.
        View row = adapter.getView(3, null, list);
        assertEquals("银联云闪付", text(row, R.id.people_te));
        assertEquals("0.006", text(row, R.id.mine_rate));
        assertEquals("支付宝", text(adapter.getView(1, null, list), R.id.people_te));
    }

    /** J17: an answer that is no answer (empty, not JSON) leaves the screen as it was. */
    @Test
    public void merchantInfoSurvivesAnswerThatIsNoAnswer() {
        // Two bodies that fail to parse in different ways: one is empty and the other is not JSON.
        for (String body : new String[]{"", "<html>"}) {
            TestGateway.answer(body);
            PeopleziActivity info = Robolectric.buildActivity(PeopleziActivity.class).setup().get();
            // No event marks a failed parse, so the test waits a fixed half second for the answer
            // to be handled.
            final long end = System.currentTimeMillis() + 500;
            TestGateway.waitFor("half a second", () -> System.currentTimeMillis() > end);
            // No adapter means the list was never filled, so the screen stayed as it was.
            assertNull(((ListView) info.findViewById(R.id.peo_list)).getAdapter());
        }
        // Comparing as a string puts any collected throwables into the failure message.
        assertEquals("[]", crashes.toString());
    }

    /** J18: the messages screen lists the stand-in's three messages, fetched with the session's token. */
    @Test
    public void messagesListsTheMessages() {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                tap(main, R.id.main_message, MessageActivity.class)).setup().get();
        final RecyclerView rv = (RecyclerView) messages.findViewById(R.id.xiaoxi_re);
        // The child count only grows once the RecyclerView has laid out its rows, so this waits
        // for both the data and the layout.
        TestGateway.waitFor("3 message rows", () -> rv.getAdapter() != null && rv.getChildCount() == 3);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Child 1 is the second row in layout order.
        assertEquals("结算通知：昨日交易款项已结算至您的银行账户", text(rv.getChildAt(1), R.id.menss_ter));
    }

    /** J3: the keypad's rules (one point, two decimals, nine characters, back, clear), the empty/zero refusal and collect. */
    @Test
    public void keypadBuildsAmountAndCollects() {
        ReceivablesActivity pad = Robolectric.buildActivity(ReceivablesActivity.class,
                tap(main, R.id.shou_kuank, ReceivablesActivity.class)).setup().get();
        // Confirming with nothing typed is refused with a toast.
        keys(pad, R.id.comm);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // Zero is displayed, but confirming it still starts nothing.
        keys(pad, R.id.key_num0, R.id.comm);
        assertEquals("0", text(pad, R.id.tv_pay_total));
        assertNull("zero is no amount", shadowOf(pad).getNextStartedActivity());

        keys(pad, R.id.key_delect);
        // Ten nines against a nine-character cap: the tenth is dropped, leaving 999999999.
        for (int i = 0; i < 10; i++) {
            keys(pad, R.id.key_num9);
        }
        assertEquals("999999999", text(pad, R.id.tv_pay_total));
        // Back removes one character, so nine nines become eight.
        keys(pad, R.id.key_back);
        assertEquals("99999999", text(pad, R.id.tv_pay_total));
        keys(pad, R.id.key_delect);
        assertEquals("", text(pad, R.id.tv_pay_total));

        // Trace: 1, 2 and a point give "12."; the second point is ignored; 3 and 4 give "12.34"; 5
        // would be a third decimal and is dropped.
        keys(pad, R.id.key_num1, R.id.key_num2, R.id.shu_dian, R.id.shu_dian, R.id.key_num3, R.id.key_num4, R.id.key_num5);
        assertEquals("12.34", text(pad, R.id.tv_pay_total));
        // A valid amount on confirm opens the scanner and passes the amount text as the "money"
        // extra.
        Intent scan = tap(pad, R.id.comm, CaptureActivity.class);
        assertEquals("12.34", scan.getStringExtra("money"));
    }
}
