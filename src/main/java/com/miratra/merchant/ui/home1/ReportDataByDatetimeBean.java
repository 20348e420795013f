/*
 * Holds one report result: a result code and message, a checksum, totals for successful in and out
 * transactions (counts and amounts), a total charge, and a list of per-business DetailBean rows.
 * Every member is a plain getter or setter, so no value is computed, checked or derived here. The
 * totals stay whatever was last set and are never compared with the sums of the detail rows.
 * String and list fields read null and int fields read zero until they are set.
 */
package com.miratra.merchant.ui.home1;

import java.util.List;

public class ReportDataByDatetimeBean {

    /**
     * Declared apart from the other fields, but set and read the same way as they are.
     */
    private String resultMsg;

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    private String resultCode;
    private int totalInSuccessCount;
    private int totalOutSuccessCount;
    /**
     * Amounts are int, so they hold whole numbers only and cannot carry a fractional part.
     */
    private int totalInSuccessAmount;
    private int totalOutSuccessAmount;
    private int totalCharge;
    /**
     * Stored separately from totalInSuccessAmount. No method here links the two values, so either
     * can be set without the other changing.
     */
    private int InSuccessAmount;
    /**
     * Stored and returned exactly as given. Nothing in this class computes or checks it against
     * the other fields.
     */
    private String checksum;
    /**
     * Null until setDetail is called. The setter keeps the caller's list reference without copying
     * it, so later changes to that list show through getDetail.
     */
    private List<DetailBean> detail;

    public int getInSuccessAmount() {
        return InSuccessAmount;
    }

    public void setInSuccessAmount(int inSuccessAmount) {
        // The parameter differs from the field in case, which is why the assignment needs no
        // "this." qualifier.
        InSuccessAmount = inSuccessAmount;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public int getTotalCharge() {
        return totalCharge;
    }

    public void setTotalCharge(int totalCharge) {
        this.totalCharge = totalCharge;
    }

    public int getTotalInSuccessAmount() {
        return totalInSuccessAmount;
    }

    public void setTotalInSuccessAmount(int totalInSuccessAmount) {
        this.totalInSuccessAmount = totalInSuccessAmount;
    }

    public int getTotalInSuccessCount() {
        return totalInSuccessCount;
    }

    public void setTotalInSuccessCount(int totalInSuccessCount) {
        this.totalInSuccessCount = totalInSuccessCount;
    }

    public int getTotalOutSuccessAmount() {
        return totalOutSuccessAmount;
    }

    public void setTotalOutSuccessAmount(int totalOutSuccessAmount) {
        this.totalOutSuccessAmount = totalOutSuccessAmount;
    }

    public int getTotalOutSuccessCount() {
        return totalOutSuccessCount;
    }

    public void setTotalOutSuccessCount(int totalOutSuccessCount) {
        this.totalOutSuccessCount = totalOutSuccessCount;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * One row per business. Each row carries its own result code and message alongside its totals,
     * so a row's status is read from the row itself and not from the outer bean.
     */
    public static class DetailBean {

        /**
         * Plain int key of the row; nothing here checks that it is unique within the detail list.
         */
        private int id;
        private String businessCode;
        private String businessName;
        private int totalInSuccessCount;
        private int totalOutSuccessCount;
        private int totalInSuccessAmount;
        private int totalOutSuccessAmount;
        private int totalCharge;
        private String resultCode;
        private String resultMsg;

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        /**
         * Declared after the in/out fields but independent of them: no method adds the in and out
         * counts or amounts together to fill these two.
         */
        private int totalSuccessCount;
        private int totalSuccessAmount;

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getBusinessCode() {
            return businessCode;
        }

        public void setBusinessCode(String businessCode) {
            this.businessCode = businessCode;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public int getTotalCharge() {
            return totalCharge;
        }

        public void setTotalCharge(int totalCharge) {
            this.totalCharge = totalCharge;
        }

        public int getTotalInSuccessAmount() {
            return totalInSuccessAmount;
        }

        public void setTotalInSuccessAmount(int totalInSuccessAmount) {
            this.totalInSuccessAmount = totalInSuccessAmount;
        }

        public int getTotalInSuccessCount() {
            return totalInSuccessCount;
        }

        public void setTotalInSuccessCount(int totalInSuccessCount) {
            this.totalInSuccessCount = totalInSuccessCount;
        }

        public int getTotalOutSuccessAmount() {
            return totalOutSuccessAmount;
        }

        public void setTotalOutSuccessAmount(int totalOutSuccessAmount) {
            this.totalOutSuccessAmount = totalOutSuccessAmount;
        }

        public int getTotalOutSuccessCount() {
            return totalOutSuccessCount;
        }

        public void setTotalOutSuccessCount(int totalOutSuccessCount) {
            this.totalOutSuccessCount = totalOutSuccessCount;
        }

        public int getTotalSuccessAmount() {
            return totalSuccessAmount;
        }

        public void setTotalSuccessAmount(int totalSuccessAmount) {
            this.totalSuccessAmount = totalSuccessAmount;
        }

        public int getTotalSuccessCount() {
            return totalSuccessCount;
        }

        public void setTotalSuccessCount(int totalSuccessCount) {
            this.totalSuccessCount = totalSuccessCount;
        }
    }
}
