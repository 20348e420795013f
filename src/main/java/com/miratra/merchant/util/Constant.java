/*
 * Holds app-wide constants: activity request codes for image, local, file and camera results, a
 * one-minute interval in milliseconds, and string keys for saved user and login fields plus
 * several data keys.
 */
package com.miratra.merchant.util;

/**
 * 常量类：程序里面公用的常量值
 */

public class Constant {

    /**
     * 500 sits outside the 100 to 400 request codes below, so results can be told apart by code.
     */
    public static final int PHOTORESOULT = 500;
    public static final String addPhoto = "0x11@type_add";

    public static final int REQUEST_CODE_IMAGE = 100;
    public static final int REQUEST_CODE_LOCAL = 200;
    public static final int REQUEST_CODE_SELECT_FILE = 300;
    public static final int REQUEST_CODE_CAMERA = 400;
    public static final String ISFIRSTOPEN = "isFirstOpen";//是否第一次启动
    /**
     * 60 * 1000 = 60000 milliseconds, one minute.
     */
    public static final long GETCODETIME = 60 * 1000;
    public static final String USERNAME = "userName";//保存用户名
    public static final String MOBILE = "mobile";//保存手机号
    public static final String USERID = "userId";//保存Id
    public static final String TOKEN = "token";//保存token
    public static final String TICKET = "ticket";//保存TICKET
    public static final String STATE_SAVE_IS_HIDDEN = "state_save_is_hidden";
    public static final String CREATETIME = "createTime";//注册时间
    public static final String LASTLOGINTIME = "lastLoginTime";//上次登录时间
    public static final String IDNUMBER = "idnumber";//身份证号
    public static final String ISLOGIN = "islogin";//是否登录
    public static final String FINGERPRINTPAY = "fingerprintPay";//指纹打开/关闭
    public static final String REPAYMENTRATE = "repaymentRate";
    public static final String BANKNAME = "bankName";//银行名称
    public static final String CARDNUMBER = "cardNumber";//银行卡号
    /**
     * DATA, DATA2, DATA3 and TYPE share one prefix and differ only in their suffix.
     */
    public static final String DATA = "vsmm_data";
    public static final String DATA2 = "vsmm_data2";
    public static final String DATA3 = "vsmm_data3";
    public static final String TYPE = "vsmm_type";
}
