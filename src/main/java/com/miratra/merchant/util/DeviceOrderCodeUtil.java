package com.miratra.merchant.util;

public class DeviceOrderCodeUtil {

    /**
     * 生成 交易订单号
     */
    public static String creatTradeCode() {
        Long timestamp = System.currentTimeMillis();
        // Math.random() * 90 + 10 lies in [10, 100), so x is always 10 to 99.
        int x = (int) (Math.random() * 90 + 10);//产生两位随机数
        // Here x is appended to the timestamp. For example, timestamp 1000 and x 42 give "100042".
        return timestamp + "" + x;
    }

    /**
     * 生成 退款订单号
     */
    public static String creatRefundCode() {
        Long timestamp = System.currentTimeMillis();
        int x = (int) (Math.random() * 90 + 10);//产生两位随机数
        // Here x is appended. For example, timestamp 1000 and x 42 give "t100042".
        return "t" + timestamp + x;
    }

    /**
     * 生成 撤销订单号
     */
    public static String creatReverseCode() {
        Long timestamp = System.currentTimeMillis();
        int x = (int) (Math.random() * 90 + 10);//产生两位随机数
        return "r" + timestamp + x;
    }
}
