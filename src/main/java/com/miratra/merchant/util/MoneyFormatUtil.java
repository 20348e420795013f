/*
 * Formats cents as default-locale currency text.
 */
package com.miratra.merchant.util;

import java.text.NumberFormat;

public class MoneyFormatUtil {

    // 以分为单位的金额字符串转成本地货币格式
    public static String strToMoney(String string) {
        String result = "";
        if (string != null && !string.isEmpty()) {
            // For example "12345" becomes 123.45, shown as "$123.45" in a US locale; a non-numeric
            // string throws NumberFormatException, while null or empty returns "".
            double d = ((double) Long.valueOf(string)) / 100;
            NumberFormat format_Curr = NumberFormat.getCurrencyInstance();
            System.out.println("本地默认格式输出货币值：" + format_Curr.format(d));
            result = format_Curr.format(d);
        } else result = "";

        return result;

    }

}
