/*
 * Fills the printer status views of whichever screen calls init. The name view shows that
 * Bluetooth is missing, that it is off, or the chosen printer's name. The address view always
 * shows AppInfo.btAddress, which is empty when no printer was chosen.
 */
package com.miratra.merchant.activity.printutil;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.widget.TextView;

import com.miratra.merchant.R;
import com.miratra.merchant.app.AppInfo;

/**
 * Shows the Bluetooth state and the chosen printer in the screen's tv_bluename and tv_blueadress.
 */
public class BluetoothController {

    public static void init(Activity activity) {
        TextView tvName = (TextView) activity.findViewById(R.id.tv_bluename);
        TextView tvAddress = (TextView) activity.findViewById(R.id.tv_blueadress);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            tvName.setText("该设备不支持蓝牙");
        } else if (!adapter.isEnabled()) {
            tvName.setText("蓝牙未打开");
        } else {
            tvName.setText(printerName(adapter));
        }
        tvAddress.setText(AppInfo.btAddress);
    }

    /**
     * The name of the paired device at AppInfo.btAddress, else "未连接".
     */
    private static String printerName(BluetoothAdapter adapter) {
        // Only paired devices are searched. A chosen address that is no longer paired, or a paired
        // device without a name, shows "未连接".
        if (!TextUtils.isEmpty(AppInfo.btAddress)) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (AppInfo.btAddress.equals(device.getAddress()) && device.getName() != null) {
                    return device.getName();
                }
            }
        }
        return "未连接";
    }
}
