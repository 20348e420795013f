/*
 * Holds a deal-list answer: result code and message, totals of successful incoming and outgoing
 * deals by count and by amount, and a detail list of deals. CaptureActivity also parses the pay
 * answer into this class and takes detail.get(0) as the deal just collected.
 */
package com.miratra.merchant.bean;

import java.util.List;

/**
 * 交易列表 (deal/getMerchantDealList) 的应答，每页 10 笔；金额单位为分。
 */
public class MerchantDealListBean {

    private String resultCode;
    private String resultMsg;
    private int totalcount;
    private int totalInSuccesCount;
    private int totalOutSuccesCount;
    /**
     * Totals are int cents, so 1250 means 12.50.
     */
    private int totalInSuccessAmount;
    private int totalOutSuccessAmount;
    private List<DetailBean> detail;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public int getTotalInSuccesCount() {
        return totalInSuccesCount;
    }

    public int getTotalOutSuccesCount() {
        return totalOutSuccesCount;
    }

    public int getTotalInSuccessAmount() {
        return totalInSuccessAmount;
    }

    public int getTotalOutSuccessAmount() {
        return totalOutSuccessAmount;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public static class DetailBean {

        private String dealCode;
        /**
         * paid saves this to vsm_userinfo, but it updates OrderDB by the code the app generated
         * itself.
         */
        private String merchantGenCode;
        private String businessCode;
        /**
         * Kept as a string; CaptureActivity stores it under the key dealTypeId.
         */
        private String purpose;
        /**
         * Cents. CaptureActivity saves it as text, so 1234 is stored as "1234".
         */
        private int amount;
        private int statusId;
        private String generatedDate;
        private String completedDate;

        public String getDealCode() {
            return dealCode;
        }

        public String getMerchantGenCode() {
            return merchantGenCode;
        }

        public String getBusinessCode() {
            return businessCode;
        }

        public String getPurpose() {
            return purpose;
        }

        public int getAmount() {
            return amount;
        }

        public int getStatusId() {
            return statusId;
        }

        public String getGeneratedDate() {
            return generatedDate;
        }

        public String getCompletedDate() {
            return completedDate;
        }
    }
}
