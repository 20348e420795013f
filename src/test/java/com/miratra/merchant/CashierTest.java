/*
 * Drives the cashier screens under Robolectric against the test gateway. Each test logs in as
 * admin or cashier, opens the list screen and follows started intents into the edit or add screen,
 * building each next activity from the intent the previous one started. setUp copies standard
 * output into a buffer, so sent() can pick out the gateway's request lines by path. It also
 * installs a default uncaught-exception handler that collects throwables; tearDown restores both.
 * list() waits until the adapter holds the expected count, then measures and lays out the
 * RecyclerView, because row() reads laid-out children.
 */
package com.miratra.merchant;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miratra.merchant.ui.home1.cashier.AddActivity;
import com.miratra.merchant.ui.home1.cashier.EditpeopleActivity;
import com.miratra.merchant.ui.home1.cashier.ShoumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J14-J16: the cashier list, a cashier's own record, editing an alias, adding a cashier. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    /**
     * Expected last field of row(), which joins three of a row's texts with bars: the rights text
     * for an admin and for a plain operator.
     */
    static final String ADMIN = "管理员: 账单、报表、退款", CASHIER = "操作员: 账单、报表";
    /** The gateway prints one line per request; kept here to see what the app sent. */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * The System.out in place before setUp, kept so the copying stream can still print to it and
     * tearDown can put it back.
     */
    private PrintStream out;
    /** What escaped any thread; on a device each one ends the app. */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        TestGateway.start();
        out = System.out;
        // Every byte goes both to the real stream and to log. Autoflush is on so each println
        // reaches log as soon as it is written.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                log.write(b);
            }
        }, true));
        // Collects exceptions from threads that have no handler of their own, so a background
        // failure shows up in the final crashes assertion instead of passing unseen.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
    }

    @After
    public void tearDown() {
        // Put back the real stream and drop the collector so later test classes run without them.
        System.setOut(out);
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** Runs the main looper for half a second, time for an answer to be read. */
    private static void settle() {
        // Wall-clock deadline; the condition only turns true after it, so the wait lasts the whole
        // 500 ms.
        final long end = System.currentTimeMillis() + 500;
        TestGateway.waitFor("half a second", () -> System.currentTimeMillis() > end);
    }

    /** Lines the gateway logged for requests to the path. */
    private String sent(String path) {
        StringBuilder b = new StringBuilder();
        // Scans the whole log on each call, so it also counts requests from earlier in the same
        // test. The trailing space keeps operator/update from matching a longer path that merely
        // starts with it.
        for (String line : log.toString().split("\n")) {
            if (line.contains(path + " ")) {
                b.append(line).append('\n');
            }
        }
        // Each matched line ends with a newline, so splitting on newlines counts the requests.
        return b.toString();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Takes the next intent that from started, asserts it targets cls, and builds cls from
        // that same intent so its extras reach the new screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The admin's list once it holds n rows. */
    private static ShoumActivity list(final ShoumActivity a, final int n) {
        // Waits on the adapter count because rows only appear after the gateway answers; the
        // adapter may still be null until then.
        TestGateway.waitFor(n + " operators", () -> {
            RecyclerView.Adapter ad = ((RecyclerView) a.findViewById(R.id.opera_re)).getAdapter();
            return ad != null && ad.getItemCount() == n;
        });
        RecyclerView rv = a.findViewById(R.id.opera_re);
        // An exact 1000 x 3000 measure and layout turn the bound rows into children; without it
        // getChildAt in row() has nothing to return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return a;
    }

    private static String row(ShoumActivity a, int i) {
        // Child i matches adapter position i only while the list is unscrolled, which holds for a
        // freshly laid-out list.
        View v = ((RecyclerView) a.findViewById(R.id.opera_re)).getChildAt(i);
        return text(v, R.id.shouy_phone) + "|" + text(v, R.id.shouy_name) + "|" + text(v, R.id.ben_list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static ShoumActivity open() {
        return Robolectric.buildActivity(ShoumActivity.class).setup().get();
    }

    @Test
    public void adminSeesOperatorsWithRights() {
        // As admin the list holds two rows: the admin first, then the cashier.
        TestGateway.login(true);
        ShoumActivity a = list(open(), 2);
        assertEquals("收银员管理", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
        assertEquals("店长|张三|" + ADMIN, row(a, 0));
        assertEquals("收银员|李四|" + CASHIER, row(a, 1));
    }

    @Test
    public void cashierIsTakenToOwnReadOnlyRecord() {
        TestGateway.login(false);
        final ShoumActivity a = open();
        // As a cashier the list screen finishes itself and starts the edit screen for the
        // cashier's own record. The test waits for isFinishing, then follows that intent.
        TestGateway.waitFor("own record opened", a::isFinishing);
        EditpeopleActivity e = follow(a, EditpeopleActivity.class);
        assertEquals("收银员信息", ((TextView) e.findViewById(R.id.title_text)).getText().toString());
        assertEquals("收银员", text(e.getWindow().getDecorView(), R.id.shouupdate_name));
        assertEquals("李四", text(e.getWindow().getDecorView(), R.id.shouupdate_phone));
        assertEquals("OP0002", text(e.getWindow().getDecorView(), R.id.shouupdate_gong));
        // Read-only means the alias field takes no focus and both the save button and the rights
        // row are gone.
        assertFalse(e.findViewById(R.id.shouupdate_name).isFocusable());
        assertEquals(View.GONE, e.findViewById(R.id.updateo_ton).getVisibility());
        assertEquals(View.GONE, e.findViewById(R.id.operatorCode_Refund).getVisibility());
    }

    @Test
    public void adminRenamesCashierAndRightsStay() {
        TestGateway.login(true);
        ShoumActivity a = list(open(), 2);
        // the row's image opens the admin's record, with the rights row shown
        ((RecyclerView) a.findViewById(R.id.opera_re)).getChildAt(0).findViewById(R.id.shouyy_tr).performClick();
        EditpeopleActivity boss = follow(a, EditpeopleActivity.class);
        assertEquals("OP0001", text(boss.getWindow().getDecorView(), R.id.shouupdate_gong));
        // Opened from the admin's row, the record shows the rights row.
        assertEquals(View.VISIBLE, boss.findViewById(R.id.operatorCode_Refund).getVisibility());
        // the row's text opens the cashier's record, editable
        a = list(open(), 2);
        ((RecyclerView) a.findViewById(R.id.opera_re)).getChildAt(1).findViewById(R.id.shouyy_bianji).performClick();
        // follow reads from a freshly opened list, since the first list's started intent was
        // already taken by the earlier follow.
        final EditpeopleActivity e = follow(a, EditpeopleActivity.class);
        assertEquals("编辑收银员", ((TextView) e.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.GONE, e.findViewById(R.id.operatorCode_Refund).getVisibility());
        TextView alias = e.findViewById(R.id.shouupdate_name);
        assertTrue(alias.isFocusable());
        alias.setText("夜班");
        e.findViewById(R.id.updateo_ton).performClick();
        // Save finishes the edit screen and starts the list again, which follow asserts further
        // down.
        TestGateway.waitFor("saved", e::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // the update carries the operator's own flag
        assertTrue(sent("operator/update"), sent("operator/update").contains("\"isAdmin\":\"N\""));
        // The list built from the edit screen's intent shows the new alias in row 1, while row 0
        // is unchanged.
        ShoumActivity back = list(follow(e, ShoumActivity.class), 2);
        assertEquals("夜班|李四|" + CASHIER, row(back, 1));
        assertEquals("店长|张三|" + ADMIN, row(back, 0));
    }

    @Test
    public void adminAddsCashierWhoIsListed() {
        TestGateway.login(true);
        ShoumActivity a = list(open(), 2);
        a.findViewById(R.id.shouy_ton).performClick();
        final AddActivity add = follow(a, AddActivity.class);
        ((TextView) add.findViewById(R.id.add_alias)).setText("晚班");
        ((TextView) add.findViewById(R.id.add_phone)).setText("13800000003");
        ((TextView) add.findViewById(R.id.add_password)).setText("654321");
        add.findViewById(R.id.add_ton).performClick();
        TestGateway.waitFor("added", add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Three rows now; the new operator is last, with the entered phone in the middle field and
        // the plain rights.
        ShoumActivity back = list(follow(add, ShoumActivity.class), 3);
        assertEquals("晚班|13800000003|" + CASHIER, row(back, 2));
    }

    @Test
    public void addRefusesBadInputAndUsedPhone() {
        TestGateway.login(true);
        // Built directly, without the list, since only the input checks and the gateway's refusal
        // are tested.
        AddActivity add = Robolectric.buildActivity(AddActivity.class).setup().get();
        TextView phone = add.findViewById(R.id.add_phone), pwd = add.findViewById(R.id.add_password);
        View ok = add.findViewById(R.id.add_ton);
        phone.setText("1380000");
        pwd.setText("654321");
        // A short phone, then a short password, are each refused on the screen with their own
        // toast.
        ok.performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000003");
        pwd.setText("123");
        ok.performClick();
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        // a phone already used: the gateway's message, and the screen stays
        phone.setText("13800000002");
        pwd.setText("654321");
        // 13800000002 is already used at the gateway. The wait ends once the gateway's refusal
        // arrives as a toast.
        ok.performClick();
        TestGateway.waitFor("refusal", () -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // One add request reached the gateway: the two earlier taps stopped before sending.
        assertEquals(1, sent("operator/add").split("\n").length);
    }

    @Test
    public void failedLookupsEndTheWaitAndTell() {
        // the admin's list, then the cashier's own record: no network, an error code, bodies that are no answer
        String[][] cases = {{"Y", null, "网络异常，请稍后重试"}, {"N", null, "网络异常，请稍后重试"},
                {"N", "{\"resultCode\":\"EOPT0002\"}", "EOPT0002"},
                {"N", "", null}, {"N", "<html>", null}};
        // Each case is the admin flag, the body the gateway answers with (null for no network) and
        // the toast to wait for (null where only the closed dialog is checked).
        for (final String[] c : cases) {
            // login and answer are set before open(), so the first lookup already meets the case.
            TestGateway.login(c[0].equals("Y"));
            TestGateway.answer(c[1]);
            ShoumActivity a = open();
            // The wait ends when the latest dialog is closed and, where a toast is expected, that
            // toast is the latest.
            TestGateway.waitFor("wait ended: " + c[1], () -> !ShadowDialog.getLatestDialog().isShowing()
                    && (c[2] == null || c[2].equals(ShadowToast.getTextOfLatestToast())));
            // Gives any late callback half a second to act before the test checks that the screen
            // is still open.
            settle();
            assertFalse(a.isFinishing());
        }
        // Throwables from any thread across all five cases would show up here.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void updateAnswerThatIsNoAnswerLeavesEditOpen() {
        TestGateway.login(true);
        // Extras as the list passes them for the cashier, so the edit screen opens without a list
        // in front of it.
        Intent in = new Intent().putExtra("alias", "收银员").putExtra("operatorName", "李四")
                .putExtra("operatorCode", "OP0002").putExtra("merchantCode", "100000000001").putExtra("isAdmin", "N");
        EditpeopleActivity e = Robolectric.buildActivity(EditpeopleActivity.class, in).setup().get();
        // Each bad body answers one save tap, and settle lets that answer be handled before the
        // next.
        for (String body : new String[]{"", "<html>"}) {
            TestGateway.answer(body);
            e.findViewById(R.id.updateo_ton).performClick();
            settle();
        }
        assertFalse(e.isFinishing());
        assertEquals("[]", crashes.toString());
    }
}
