package com.miratra.merchant.bean;

/**
 * 消息列表 (message/list) 的一条消息，文字在 bankName 中。
 */
public class Bankbean {

    private String bankName;

    public String getBankName() {
        return bankName;
    }
}
