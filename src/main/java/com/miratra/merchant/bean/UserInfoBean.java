/*
 * Keeps the login session in a private preferences file so that it survives restarts. A lazily
 * made singleton hands out reads and writes, and each call fetches the preferences anew through
 * the app context. Writes use commit, so they reach storage before the call returns. Other screens
 * read and write the same file directly, and clearUserInfo wipes those keys too.
 */
package com.miratra.merchant.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.miratra.merchant.app.App;
import com.miratra.merchant.util.Constant;

/**
 * 登录用户信息，保存在 SharedPreferences "vsm_userinfo" 中，重启后仍保留。
 */
public class UserInfoBean {

    private static final String PREFS = "vsm_userinfo";
    private static UserInfoBean instance;

    public static synchronized UserInfoBean getInstance() {
        if (instance == null) {
            instance = new UserInfoBean();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return App.context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getToken() {
        // Returns an empty string before any token is saved and after clearing.
        return prefs().getString(Constant.TOKEN, "");
    }

    public void setToken(String token) {
        prefs().edit().putString(Constant.TOKEN, token).commit();
    }

    public boolean isLogin() {
        return prefs().getBoolean(Constant.ISLOGIN, false);
    }

    public void setLogin(boolean login) {
        prefs().edit().putBoolean(Constant.ISLOGIN, login).commit();
    }

    /**
     * 清除用户信息：删除 "vsm_userinfo" 中保存的整个会话（操作员、商户号、商户名、管理员标志、token 等）。
     */
    public void clearUserInfo() {
        prefs().edit().clear().commit();
    }
}
