package com.miratra.merchant.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用级信息：已选择的蓝牙打印机地址（空表示尚未选择），重启后仍保留。
 */
public class AppInfo {

    private static final String PREFS = "vsm_appinfo";
    private static final String KEY_BT_ADDRESS = "btAddress";

    public static String btAddress = "";

    /**
     * Reads the stored address back; App.onCreate calls it at every start.
     */
    static void load(Context context) {
        btAddress = prefs(context).getString(KEY_BT_ADDRESS, "");
    }

    /**
     * Sets the chosen printer's address and stores it for later starts.
     */
    public static void setBtAddress(Context context, String address) {
        btAddress = address;
        prefs(context).edit().putString(KEY_BT_ADDRESS, address).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
