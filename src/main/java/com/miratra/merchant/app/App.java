/*
 * Keeps the running Application in a static field and restores the chosen printer address at
 * start. context() and getContext() return the same instance.
 */
package com.miratra.merchant.app;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口：保存应用上下文，并读回上次选择的打印机地址。
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppInfo.load(this);
    }

    public static Context context() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
