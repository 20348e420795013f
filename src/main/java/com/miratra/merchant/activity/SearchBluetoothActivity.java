/*
 * Picks the Bluetooth printer. The list first shows the paired devices, then adds each device that
 * discovery reports through an ACTION_FOUND receiver. addDevice appends to the device list and the
 * adapter's rows together, so a tapped row's position indexes the matching device. Choosing a
 * device stops discovery, saves its address through AppInfo and closes the screen. onDestroy stops
 * discovery and drops the receiver.
 */
package com.miratra.merchant.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.miratra.merchant.R;
import com.miratra.merchant.app.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired Bluetooth devices and those that discovery finds. A tap makes the device the
 * printer (AppInfo.btAddress, kept for later starts) and closes the screen.
 */
public class SearchBluetoothActivity extends Activity {

    private BluetoothAdapter mAdapter;
    /**
     * Runs parallel to listAdapter's rows, in the same order; entries are only appended, never
     * reordered or removed.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> listAdapter;

    private final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            addDevice(device);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bluetooth);
        ListView listView = (ListView) findViewById(R.id.lv_bluetooth_devices);
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Discovery runs in the system's adapter, not in this screen, so it is stopped
                // before leaving.
                mAdapter.cancelDiscovery();
                AppInfo.setBtAddress(SearchBluetoothActivity.this, devices.get(position).getAddress());
                Toast.makeText(SearchBluetoothActivity.this, "已选择打印机", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter == null) {
            Toast.makeText(this, "该设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Only warns. With Bluetooth off, the paired list and discovery may yield nothing, and the
        // screen stays open.
        if (!mAdapter.isEnabled()) {
            Toast.makeText(this, "请先打开蓝牙", Toast.LENGTH_SHORT).show();
        }
        for (BluetoothDevice device : mAdapter.getBondedDevices()) {
            addDevice(device);
        }
        // The receiver is registered before discovery starts, so no found device is missed.
        registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        mAdapter.startDiscovery();
    }

    private void addDevice(BluetoothDevice device) {
        // Duplicates are skipped, because a paired device can also be reported by discovery, and
        // discovery can report one device more than once.
        if (device == null || devices.contains(device)) {
            return;
        }
        devices.add(device);
        String name = device.getName();
        listAdapter.add((name == null ? "未知设备" : name) + "\n" + device.getAddress());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without an adapter, onCreate returned before registering the receiver, so unregistering
        // happens only when an adapter exists.
        if (mAdapter != null) {
            mAdapter.cancelDiscovery();
            unregisterReceiver(foundReceiver);
        }
    }
}
