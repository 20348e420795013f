/*
 * Carries the operator-update answer: an overall result code and message, and a detail list whose
 * entries hold only a result code and message of their own. Only getters exist.
 */
package com.miratra.merchant.bean;

import java.util.List;

/**
 * 修改操作员 (operator/update) 的应答。
 */
public class UpdateOperator {

    private String resultCode;
    private String resultMsg;
    private List<DetailBean> detail;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public static class DetailBean {

        private String resultCode;
        private String resultMsg;

        public String getResultCode() {
            return resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }
    }
}
