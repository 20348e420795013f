/*
 * Exercises Bluetooth printing and payment collection with a shadowed adapter that has one bonded
 * printer at ADDR. Screens start BtService or send the user to SearchBluetoothActivity depending
 * on AppInfo.btAddress, which setUp and tearDown reset to empty. When a print service start is
 * queued, runPrint builds BtService from that intent and drains the bytes written to the printer
 * socket on a side thread. It then waits for the PrintMsgEvent that onEvent records. The decoded
 * slip text is checked piece by piece, including the net totals per pay type and the two receipt
 * copies.
 */
package com.miratra.merchant;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.miratra.merchant.activity.BtService;
import com.miratra.merchant.activity.SearchBluetoothActivity;
import com.miratra.merchant.app.AppInfo;
import com.miratra.merchant.login.TradeDetailActivity;
import com.miratra.merchant.ui.home1.NewActivity;
import com.miratra.merchant.ui.home1.ReceivablesActivity;
import com.miratra.merchant.utils.print.PrintMsgEvent;
import com.miratra.merchant.widget.OrderDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J7, J8, J12: printing the report and receipts on a paired Bluetooth printer, choosing it; J3: collecting a payment. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    /**
     * Bluetooth address of the shadowed printer. Tests store it in AppInfo.btAddress to mark the
     * printer as chosen.
     */
    private static final String ADDR = "00:11:22:33:44:55";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The bonded device; runPrint opens a socket on it to read what was written to the printer.
     */
    private BluetoothDevice printer;
    /**
     * volatile because EventBus calls onEvent on the posting thread, while waitFor reads the field
     * on the test thread.
     */
    private volatile String printMsg;

    /**
     * EventBus finds this handler by its onEvent name and parameter type while the test is
     * registered. The last message received wins.
     */
    public void onEvent(PrintMsgEvent event) {
        printMsg = event.msg;
    }

    @Before
    public void setUp() {
        TestGateway.start();
        TestGateway.login(true);
        // An empty address means no printer has been chosen.
        AppInfo.btAddress = "";
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter must be enabled and report this single bonded device, so that the search
        // list shows it as noPrinterOpensSearchWhereTapChoosesIt expects.
        shadowOf(adapter).setEnabled(true);
        printer = adapter.getRemoteDevice(ADDR);
        shadowOf(printer).setName("RPP02");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // Unregistered in tearDown, so the default bus keeps no reference to finished test
        // instances.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // AppInfo.btAddress is static, so it is cleared again to keep it from leaking into the
        // next test.
        AppInfo.btAddress = "";
    }

    /** Runs the started BtService with action and returns the bytes it sent to the printer, as GBK. */
    private String runPrint(String action) throws Exception {
        // Takes the service start queued by the screen; the assertions pin both the service class
        // and the print action the screen asked for.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(BtService.class.getName(), intent.getComponent().getClassName());
        assertEquals(action, intent.getAction());
        // The printer's socket for this UUID is shadowed; its output sink yields the bytes written
        // to the socket, which the drain thread below reads.
        ShadowBluetoothSocket socket = shadowOf(printer.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
        final InputStream sink = socket.getOutputStreamSink();
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Reads while the service writes, so the bytes are collected as they are produced.
        final Thread drain = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                // Stops when read returns 0 or less, or on an IOException.
                for (int n; (n = sink.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
            } catch (IOException ignored) {
            }
        });
        // Daemon, so a drain still blocked in read does not keep the JVM alive after the test.
        drain.setDaemon(true);
        drain.start();
        // create() then startCommand with flags 0 and start id 1 runs the service's work for this
        // intent.
        ServiceController<BtService> service = Robolectric.buildService(BtService.class, intent).create().startCommand(0, 1);
        // The result is posted after the last write; the drain has all once it waits on an empty pipe.
        TestGateway.waitFor("print result", () -> printMsg != null && sink.available() == 0
                && drain.getState() == Thread.State.TIMED_WAITING);
        // The result alone could arrive before the drain has copied the last chunk. An empty sink
        // and a TIMED_WAITING drain show it is idle in read with nothing left, so bytes holds
        // everything written.
        service.destroy();
        assertEquals("打印成功", printMsg);
        // Decoded as GBK, the charset the slip texts are matched in; another charset would garble
        // the Chinese lines.
        return new String(bytes.toByteArray(), "GBK");
    }

    @Test
    public void reportPrintWritesSettlementSlip() throws Exception {
        // With an address set, the print tile starts the service instead of opening the search.
        AppInfo.btAddress = ADDR;
        final NewActivity report = Robolectric.buildActivity(NewActivity.class).setup().get();
        // Printing is tried only after the report data has arrived, so the slip carries the day's
        // figures.
        TestGateway.waitFor("report rows",
                () -> ((RecyclerView) report.findViewById(R.id.new_re)).getAdapter() != null);
        report.findViewById(R.id.printToday).performClick();
        // No activity was started: a chosen printer skips the search screen.
        assertNull(shadowOf(report).getNextStartedActivity());
        String slip = runPrint("action_print_test");
        assertTrue(slip, slip.contains("结算统计单"));
        assertTrue(slip, slip.contains("商户编号: 100000000001"));
        assertTrue(slip, slip.contains("操作员号: OP0001"));
        // Alipay today: in 3 / 247.00, out 1 / 20.00, net 2 / 227.00.
        assertTrue(slip, slip.contains("支付宝\n"));
        assertTrue(slip, slip.contains("消费           3       247.00\n退款           1       20.00\n统计           2       227.00"));
        assertTrue(slip, slip.contains("微信支付\n"));
        // The second pay type has no refunds today, so its net line is 2 deals for 144.00.
        assertTrue(slip, slip.contains("统计           2       144.00"));
        assertTrue(slip, slip.contains("银联云闪付\n"));
        // The three nets sum to 227 + 144 + 380 = 751.00, the home total.
        assertTrue(slip, slip.contains("统计           2       380.00"));
    }

    /** Stores a paid deal the way a bill row does, then opens its detail screen. */
    private TradeDetailActivity openPaidDeal(String payTypes) {
        // Writes the keys the detail screen reads on start. amount is in cents, so 12800 prints as
        // 128.00. Both dates are yyyyMMddHHmmss and print with dashes and colons, and statusId 14
        // prints as a successful deal.
        app.getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE).edit()
                .putString("amount", "12800").putString("payTypes", payTypes)
                .putString("generatedDate", "20240315121500").putString("completedDate", "20240315121532")
                .putInt("statusId", 14).putString("businessCode", "ALIPAYF2FT1").putString("dealTypeId", "支付宝")
                .putString("dealCode", "PD0000000101").putString("merchantGenCode", "MG0000000101").commit();
        // payTypes controls printing on open: "0" prints at once (or opens the search when no
        // printer is set), while "1" waits for the button, as the tests below show.
        return Robolectric.buildActivity(TradeDetailActivity.class).setup().get();
    }

    @Test
    public void dealPrintWritesMerchantAndCustomerCopies() throws Exception {
        AppInfo.btAddress = ADDR;
        TradeDetailActivity detail = openPaidDeal("1");
        // Another deal's detail, opened and left: it must not show this print's result as well.
        Robolectric.buildActivity(TradeDetailActivity.class).setup().pause().stop().destroy();
        // With payTypes "1", neither screen starts a print by itself.
        assertNull(shadowOf(app).peekNextStartedService());
        // The screen shows the chosen printer's name and address, taken from the bonded device.
        assertEquals("RPP02", ((TextView) detail.findViewById(R.id.tv_bluename)).getText().toString());
        assertEquals(ADDR, ((TextView) detail.findViewById(R.id.tv_blueadress)).getText().toString());
        TextView print = (TextView) detail.findViewById(R.id.trade_ton);
        assertEquals("打印小票", print.getText().toString());
        print.performClick();
        // Counted after the click and before the service runs, so exactly one result toast must
        // follow.
        int toasts = ShadowToast.shownToastCount();
        String slips = runPrint("action_print_test_two");
        // The merchant stub label comes before the customer stub label; the text between them is
        // the merchant copy.
        int merchant = slips.indexOf("商户存根");
        int customer = slips.indexOf("用户存根");
        assertTrue(slips, merchant >= 0 && customer > merchant);
        // Each copy must carry the same deal fields.
        for (String copy : new String[]{slips.substring(merchant, customer), slips.substring(customer)}) {
            assertTrue(copy, copy.contains("商户号:   100000000001"));
            assertTrue(copy, copy.contains("交易单号: PD0000000101"));
            assertTrue(copy, copy.contains("创建时间: 2024-03-15 12:15:00"));
            assertTrue(copy, copy.contains("支付时间: 2024-03-15 12:15:32"));
            assertTrue(copy, copy.contains("交易金额: 128.00"));
            assertTrue(copy, copy.contains("交易状态：交易成功"));
        }
        // The signature line appears only on the merchant copy.
        assertTrue(slips.substring(merchant, customer).contains("顾客签名") && !slips.substring(customer).contains("顾客签名"));
        TestGateway.waitFor("result toast", () -> "打印成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("one result toast", toasts + 1, ShadowToast.shownToastCount());
    }

    /** A deal the gateway settles on sync (PD0000000113, unpaid, 12:05 today) prints as paid. */
    @Test
    public void syncedDealPrintsAsPaid() throws Exception {
        AppInfo.btAddress = ADDR;
        // Built from the clock, so the deal's creation falls on today.
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        // statusId 11 with no completion time is an unpaid deal, so the button first syncs it
        // instead of printing.
        app.getSharedPreferences("vsm_userinfo", Context.MODE_PRIVATE).edit()
                .putString("amount", "2500").putString("payTypes", "1").putString("generatedDate", today + "120500")
                .putString("completedDate", "").putInt("statusId", 11).putString("dealCode", "PD0000000113").commit();
        final TradeDetailActivity detail = Robolectric.buildActivity(TradeDetailActivity.class).setup().get();
        final TextView button = (TextView) detail.findViewById(R.id.trade_ton);
        // The first click asks the gateway for the deal's state; the label turns to the print
        // label once the deal is reported paid.
        button.performClick();
        TestGateway.waitFor("synced", () -> "打印小票".equals(button.getText().toString()));
        // The second click now prints.
        button.performClick();
        String slips = runPrint("action_print_test_two");
        // The pay time comes from the sync answer and is formatted as yyyy-MM-dd plus the time.
        assertTrue(slips, slips.contains("支付时间: " + today.substring(0, 4) + "-" + today.substring(4, 6) + "-" + today.substring(6) + " 12:05:30"));
        assertTrue(slips, slips.contains("交易状态：交易成功"));
    }

    /** J3: the cashier collects 38.50 by a scanned payment code; a code of no pay type is refused first. */
    @Test
    public void collectedPaymentOpensItsDetailAndPrintsTheReceipt() throws Exception {
        // Cashier session for this collection.
        TestGateway.login(false);
        AppInfo.btAddress = ADDR;
        ReceivablesActivity pad = Robolectric.buildActivity(ReceivablesActivity.class).setup().get();
        // Keys 3, 8, point, 5 and 0 build 38.50, then confirm opens the scanner.
        for (int key : new int[]{R.id.key_num3, R.id.key_num8, R.id.shu_dian, R.id.key_num5, R.id.key_num0, R.id.comm}) {
            pad.findViewById(key).performClick();
        }
        // The scanner is built from the pad's started intent, which carries the amount.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, shadowOf(pad).getNextStartedActivity()).setup().get();
        View root = scanner.getWindow().getDecorView();
        // The scanner's views are found by tag: "money" shows the amount, "code" takes a typed
        // payment code, and "ok" submits it.
        assertEquals("38.50", ((TextView) root.findViewWithTag("money")).getText().toString());
        TextView code = (TextView) root.findViewWithTag("code");
        // A code of no known pay type is refused with a toast, and nothing is started.
        code.setText("999");
        root.findViewWithTag("ok").performClick();
        TestGateway.waitFor("refusal", () -> "付款码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(scanner).getNextStartedActivity());

        // A code that is accepted; the scanner finishes once the payment completes.
        code.setText("286512345678901234");
        root.findViewWithTag("ok").performClick();
        TestGateway.waitFor("scanner closed", scanner::isFinishing);
        // Rows are read in insertion order: the first stays notpay, and the second is the
        // completed 38.50 order.
        Cursor orders = new OrderDB(app).rawQuery("select state, money from order_table order by _id", null);
        assertTrue(orders.moveToFirst() && "notpay".equals(orders.getString(0)));
        assertTrue(orders.moveToNext() && "succeed".equals(orders.getString(0)) && "38.50".equals(orders.getString(1)));
        orders.close();
        // No button is pressed here, yet a print service start is already queued when runPrint
        // runs.
        TradeDetailActivity detail = Robolectric.buildActivity(TradeDetailActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        assertEquals("￥38.50", ((TextView) detail.findViewById(R.id.deal_money)).getText().toString());
        assertEquals("支付宝消费", ((TextView) detail.findViewById(R.id.deal_business_Type)).getText().toString());
        assertEquals("交易成功", ((TextView) detail.findViewById(R.id.deal_statusId)).getText().toString());
        String slips = runPrint("action_print_test_two");
        assertTrue(slips, slips.contains("商户存根") && slips.contains("用户存根"));
        assertTrue(slips, slips.contains("交易金额: 38.50"));

        // A fresh home reads today's totals again: 751.00 + 38.50 = 789.50.
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestGateway.waitFor("home amount up by 38.50", () -> "789.50".equals(
                ((TextView) home.findViewById(R.id.TodayAmount)).getText().toString()));
    }

    @Test
    public void noPrinterOpensSearchWhereTapChoosesIt() {
        // Report print and a deal's auto-print (payTypes "0") both send the user to the search.
        NewActivity report = Robolectric.buildActivity(NewActivity.class).setup().get();
        // AppInfo.btAddress is still empty from setUp, so the print tile opens the search.
        report.findViewById(R.id.printToday).performClick();
        assertEquals(SearchBluetoothActivity.class.getName(),
                shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        TradeDetailActivity detail = openPaidDeal("0");
        Intent search = shadowOf(detail).getNextStartedActivity();
        assertEquals(SearchBluetoothActivity.class.getName(), search.getComponent().getClassName());
        // The print on open was sent to the search instead, so no service start is queued.
        assertNull(shadowOf(app).peekNextStartedService());

        SearchBluetoothActivity chooser = Robolectric.buildActivity(SearchBluetoothActivity.class, search).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.lv_bluetooth_devices);
        // One row: the single bonded device.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().contains("RPP02"));
        // Choosing the row stores its address and closes the chooser.
        shadowOf(list).performItemClick(0);
        assertEquals(ADDR, AppInfo.btAddress);
        assertTrue(chooser.isFinishing());
        // Kept for the next start: the app reads it back when it starts.
        AppInfo.btAddress = "";
        // The address is cleared in memory and read back by the application's onCreate, so the
        // choice must have been persisted.
        app.onCreate();
        assertEquals(ADDR, AppInfo.btAddress);
        // Now the deal's auto-print starts the printing service.
        openPaidDeal("0");
        // With the address back, the same print on open now starts the service with the receipt
        // action.
        assertEquals("action_print_test_two", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void unreachablePrinterIsReported() throws Exception {
        AppInfo.btAddress = ADDR;
        // The shadowed socket fails to connect once closed.
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // The test relies on the service getting this same socket for this UUID, so closing it and
        // setting the exception makes the service's connect fail.
        socket.close();
        shadowOf(socket).setConnectException(new IOException("no printer"));
        TradeDetailActivity detail = openPaidDeal("1");
        detail.findViewById(R.id.trade_ton).performClick();
        // The service is run directly; no drain is needed because nothing reaches the printer.
        Robolectric.buildService(BtService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The failure is reported by its own toast instead of the success text.
        TestGateway.waitFor("failure toast", () -> "打印失败，请检查打印机".equals(ShadowToast.getTextOfLatestToast()));
    }
}
