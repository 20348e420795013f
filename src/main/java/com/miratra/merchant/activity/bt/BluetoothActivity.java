package com.miratra.merchant.activity.bt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * An activity that hears of the Bluetooth adapter's state changes (on, off) while it is shown and
 * hands each to btStatusChanged.
 */
public class BluetoothActivity extends Activity {

    private final BroadcastReceiver btStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            btStatusChanged(intent);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(btStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(btStateReceiver);
    }

    /**
     * Called with the BluetoothAdapter.ACTION_STATE_CHANGED intent; subclasses refresh what they
     * show.
     */
    public void btStatusChanged(Intent intent) {
    }
}
