/*
 * Holds a report result with the same totals, checksum and result code as the date-range report,
 * but without a result message. Its detail list is untyped. Like the date-range bean, it only
 * stores and returns values and does no computation or checking.
 */
package com.miratra.merchant.ui.home1;

import java.util.List;

public class ReportDataByTodayBean {

    private String resultCode;
    private int totalInSuccessCount;
    private int totalOutSuccessCount;
    private int totalInSuccessAmount;
    private int totalOutSuccessAmount;
    private int totalCharge;
    /**
     * Kept separate from totalInSuccessAmount, and neither setter touches the other field.
     */
    private int InSuccessAmount;
    private String checksum;
    /**
     * Declared as List<?>, so callers can read elements only as Object and can add nothing but
     * null through this reference. The reference is stored as passed, without a copy.
     */
    private List<?> detail;

    public int getInSuccessAmount() {
        return InSuccessAmount;
    }

    /**
     * The parameter has the same name as the field, so "this." is needed here; without it the
     * parameter would simply be assigned to itself.
     */
    public void setInSuccessAmount(int InSuccessAmount) {
        this.InSuccessAmount = InSuccessAmount;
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

    public List<?> getDetail() {
        return detail;
    }

    public void setDetail(List<?> detail) {
        this.detail = detail;
    }
}
