package com.miratra.merchant.activity;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.util.Log;

import com.miratra.merchant.activity.printutil.PrintOrderDataMaker;
import com.miratra.merchant.app.AppInfo;
import com.miratra.merchant.utils.print.PrintMsgEvent;
import com.miratra.merchant.utils.print.PrinterMsgType;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * Prints on the chosen Bluetooth printer (AppInfo.btAddress) over a serial (RFCOMM) socket.
 * "action_print_test" prints the settlement slip, "action_print_test_two" the merchant copy and
 * then the customer copy of the deal. The slips are built from the values saved in "vsm_userinfo".
 * The result is posted as a PrintMsgEvent of type MESSAGE_TOAST.
 */
public class BtService extends IntentService {

    public static final String ACTION_PRINT_TEST = "action_print_test";
    public static final String ACTION_PRINT_TEST_TWO = "action_print_test_two";

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    // 58mm paper: bitmaps at most 384 dots wide, sent 255 rows a command.
    private static final int PAPER = 58;
    private static final int WIDTH = 384;
    private static final int HEIGHT = 255;

    public BtService() {
        super("BtService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        if (ACTION_PRINT_TEST.equals(action)) {
            print(3);
        } else if (ACTION_PRINT_TEST_TWO.equals(action)) {
            print(0, 1);
        }
    }

    /**
     * Prints the slips of the given nums one after the other over one connection.
     */
    private void print(int... nums) {
        BluetoothSocket socket = null;
        String msg = "打印成功";
        try {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(AppInfo.btAddress);
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            OutputStream out = socket.getOutputStream();
            for (int num : nums) {
                List<byte[]> data = new PrintOrderDataMaker(this, "", WIDTH, HEIGHT, num).getPrintData(PAPER);
                // The maker hands back no chunks when the saved values do not make a slip.
                if (data.isEmpty()) {
                    msg = "打印失败，没有可打印的数据";
                    break;
                }
                for (byte[] bytes : data) {
                    out.write(bytes);
                }
            }
            out.flush();
        } catch (Exception e) {
            Log.e("BtService", "print", e);
            msg = "打印失败，请检查打印机";
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        EventBus.getDefault().post(new PrintMsgEvent(PrinterMsgType.MESSAGE_TOAST, msg));
    }
}
