/*
 * Validates phone, verification code, login password and payment password input by length only.
 * Each check shows a short toast and returns false on the first rule that fails, and null or empty
 * input gets its own empty-input message.
 */
package com.miratra.merchant.util;

import android.content.Context;
import android.text.TextUtils;

import com.miratra.merchant.R;

public class StringUtils {
    public StringUtils() {
    }

    /**
     * 检查手机号码是否合法
     */
    public static boolean isPhone(Context mContext, String mString) {
        boolean isTure = true;
        if (TextUtils.isEmpty(mString)) {
            isTure = false;
            ToastUtil.makeShortText(mContext, R.string.phone_is_null);
        } else if (mString.length() != 11) {
            isTure = false;
            ToastUtil.makeShortText(mContext, R.string.phone_is_err);
        }
        return isTure;
    }


    /**
     * 检查验证码是否合法
     */
    public static boolean isCodeLegal(Context mContext, String mString){
        boolean isTure = true;
        if(TextUtils.isEmpty(mString)){
            isTure = false;
            ToastUtil.makeShortText(mContext,R.string.code_is_null);
        }else if(mString.length()<4){
            isTure = false;
            ToastUtil.makeShortText(mContext,R.string.code_is_err);
        }
        return  isTure;
    }


    /**
     * 检查密码是否合法
     */
    public static boolean isPwdLegal(Context mContext, String mString){
        boolean isTure = true;
        if (TextUtils.isEmpty(mString)){
            isTure = false;
            ToastUtil.makeShortText(mContext,R.string.pwd_is_null);
        }else if(mString.length() < 6){
            isTure = false;
            ToastUtil.makeShortText(mContext,R.string.pwd_is_err);
        }
      return isTure;
    }

    /**
     * 检查支付密码是否合法
     */
    public static boolean isPayPwd(Context mContext, String mString){
        boolean isTure = true;
        // Shares the empty-input message with the login password check.
        if (TextUtils.isEmpty(mString)){
            isTure = false;
            ToastUtil.makeShortText(mContext,R.string.pwd_is_null);
        }else if(mString.length() != 6){
            isTure = false;
            ToastUtil.makeShortText(mContext,R.string.paypwd_is_err);
        }
        return isTure;
    }

}
