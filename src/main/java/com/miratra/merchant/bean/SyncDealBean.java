/*
 * Carries the deal-sync answer: an overall result code and message, and per deal a DetailBean with
 * its own result code and message, deal code, and generated and completed dates. The dates stay
 * strings, so any parsing or formatting happens where they are read. Only getters exist, and unset
 * fields stay null.
 */
package com.miratra.merchant.bean;

import java.util.List;

/**
 * 同步订单 (syncDeal) 的应答：每笔订单一条 detail。
 */
public class SyncDealBean {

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
        private String dealCode;
        private String generatedDate;
        private String completedDate;

        public String getResultCode() {
            return resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public String getDealCode() {
            return dealCode;
        }

        public String getGeneratedDate() {
            return generatedDate;
        }

        public String getCompletedDate() {
            return completedDate;
        }
    }
}
