/*
 * Shows a short Toast with the text of a string resource.
 */
package com.miratra.merchant.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public class ToastUtil {

    public static void makeShortText(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
