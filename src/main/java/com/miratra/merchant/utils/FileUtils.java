/*
 * Returns the app-specific external directory for a type, falling back to the internal files
 * directory when external storage is unavailable.
 */
package com.miratra.merchant.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * 获取sd卡私有目录下的路径
     */
    public static File getExternalFilesDir(Context context, String type) {
        File filesDir = context.getExternalFilesDir(type);
        if (filesDir == null) {
            filesDir = context.getFilesDir();
        }

        return filesDir;
    }
}
