/*
 * Carries the operator-info answer: a top-level result code and a list of DetailBean entries, each
 * with its own result code, operator code, name, alias and admin flag. Unlike the list answer,
 * neither level has a result message. Only getters exist, and an unset field stays null.
 */
package com.miratra.merchant.bean;

import java.util.List;

/**
 * 操作员信息 (operator/getOperatorInfo) 的应答。
 */
public class OperatorInfoBean {

    private String resultCode;
    private List<DetailBean> detail;

    public String getResultCode() {
        return resultCode;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public static class DetailBean {

        private String resultCode;
        private String operatorCode;
        private String operatorName;
        private String alias;
        private String isAdmin;

        public String getResultCode() {
            return resultCode;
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
