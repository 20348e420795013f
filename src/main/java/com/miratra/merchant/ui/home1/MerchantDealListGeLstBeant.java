package com.miratra.merchant.ui.home1;

import java.util.List;

/**
 * 按交易号查询 (deal/queryMerchantDealList) 的应答；没有结果时 detail 只有一条带错误码和消息的记录。
 */
public class MerchantDealListGeLstBeant {

    private String resultCode;
    private String resultMsg;
    private String totalNo;
    private List<DetailBean> detail;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getTotalNo() {
        return totalNo;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public static class DetailBean {

        private String resultCode;
        private String resultMsg;
        private String dealCode;
        private String merchantGenCode;
        private String businessCode;
        private String purpose;
        private int amount;
        private int statusId;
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
