/*
 * Carries the operator-list answer: a top-level result code and message, then one DetailBean per
 * operator with that entry's own result code and message besides its code, name, alias and admin
 * flag. Only getters exist, so values come from whatever fills the fields directly, and an unset
 * field stays null.
 */
package com.miratra.merchant.bean;

import java.util.List;

/**
 * 操作员列表 (operator/list) 的应答；isAdmin 为 "Y" 或 "N"。
 */
public class OperatorBean {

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
        private String operatorCode;
        private String operatorName;
        private String alias;
        /**
         * Kept as the raw string from the answer, so callers compare it with "Y" themselves.
         */
        private String isAdmin;

        public String getResultCode() {
            return resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public String getOperatorCode() {
            return operatorCode;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getAlias() {
            return alias;
        }

        public String getIsAdmin() {
            return isAdmin;
        }
    }
}
