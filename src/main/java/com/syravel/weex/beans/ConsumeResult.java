/*
 * Holds a consumption-code result as plain data: nine aggregate String fields of counts and
 * amounts, plus a list of per-code ConsumeBean records. Each field has a getter and setter, and
 * nothing runs between them. Nothing here sums the list, checks that the counts agree, or parses
 * the text into numbers. On the outer class every getter returns the field as stored, so a value
 * never set comes back as null and callers must check before using it.
 */
package com.syravel.weex.beans;

import java.util.ArrayList;

/**
 * 消耗码
 */

public class ConsumeResult {
    /**
     * Counts and amounts are kept as text, so a value such as "12.50" must be parsed by the
     * caller. Double.parseDouble throws NullPointerException for a null field and
     * NumberFormatException for a blank one.
     */
    private String totalCount;
    private String totalMoney;
    private String errorCount;
    private String errorMoney;
    private String inValidCount;
    private String inValidMoney;
    private String validCount;
    private String validMoney;
    /**
     * This field is separate from ConsumeBean.balanceMoney: the outer and nested classes each have
     * their own field of this name, and setting one never changes the other.
     */
    private String balanceMoney;
    /**
     * The setter stores the caller's list reference, so later changes made through either side are
     * seen by both. The getter returns null, not an empty list, when nothing has been set.
     */
    private ArrayList<ConsumeBean> consumelist;

    public ArrayList<ConsumeBean> getConsumelist() {
        return consumelist;
    }

    public void setConsumelist(ArrayList<ConsumeBean> consumelist) {
        this.consumelist = consumelist;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getErrorMoney() {
        return errorMoney;
    }

    public void setErrorMoney(String errorMoney) {
        this.errorMoney = errorMoney;
    }

    public String getInValidMoney() {
        return inValidMoney;
    }

    public void setInValidMoney(String inValidMoney) {
        this.inValidMoney = inValidMoney;
    }

    public String getInValidCount() {
        return inValidCount;
    }

    public void setInValidCount(String inValidCount) {
        this.inValidCount = inValidCount;
    }

    public String getValidMoney() {
        return validMoney;
    }

    public void setValidMoney(String validMoney) {
        this.validMoney = validMoney;
    }

    public String getValidCount() {
        return validCount;
    }

    public void setValidCount(String validCount) {
        this.validCount = validCount;
    }

    public String getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(String balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public String getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(String errorCount) {
        this.errorCount = errorCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }


    /**
     * Static nested record for one consumption code, so it can be built without a ConsumeResult
     * instance and holds no link to one. Its getters follow two rules: failReason,
     * auditSuccesMoney, startDate, endDate, isBalanceAmount, arrBalanceState and dealResult map
     * null to an empty string, while the other nine fields are returned as stored and may be null.
     */
    public static class ConsumeBean {
        private String failReason;
        private String auditSuccesMoney;
        private String startDate;
        private String endDate;
        /**
         * Despite the is- prefix this is a String, not a boolean, so any check on it is a string
         * comparison made by the caller.
         */
        private String isBalanceAmount;
        private String arrBalanceState;
        private String dealResult;
        private String balanceBatch;
        private String balanceState;
        private String consumeCode;
        private String consumeTime;
        private String errorReason;
        private String mobile;
        private String orderSn;
        private String updateTime;
        private String balanceMoney;

        /**
         * Because null becomes "", a caller can call string methods on the result without a null
         * check, but it can no longer tell an unset field from one set to an empty string.
         */
        public String getFailReason() {
            return failReason == null ? "" : failReason;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }

        public String getAuditSuccesMoney() {
            return auditSuccesMoney == null ? "" : auditSuccesMoney;
        }

        public void setAuditSuccesMoney(String auditSuccesMoney) {
            this.auditSuccesMoney = auditSuccesMoney;
        }

        public String getStartDate() {
            return startDate == null ? "" : startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate == null ? "" : endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getIsBalanceAmount() {
            return isBalanceAmount == null ? "" : isBalanceAmount;
        }

        public void setIsBalanceAmount(String isBalanceAmount) {
            this.isBalanceAmount = isBalanceAmount;
        }

        public String getArrBalanceState() {
            return arrBalanceState == null ? "" : arrBalanceState;
        }

        public void setArrBalanceState(String arrBalanceState) {
            this.arrBalanceState = arrBalanceState;
        }

        public String getDealResult() {
            return dealResult == null ? "" : dealResult;
        }

        public void setDealResult(String dealResult) {
            this.dealResult = dealResult;
        }

        /**
         * From here to the end of the class the getters return the raw field, so each of these may
         * be null. For example, getMobile().length() throws NullPointerException on a record whose
         * mobile was never set.
         */
        public String getBalanceBatch() {
            return balanceBatch;
        }

        public void setBalanceBatch(String balanceBatch) {
            this.balanceBatch = balanceBatch;
        }

        public String getBalanceState() {
            return balanceState;
        }

        public void setBalanceState(String balanceState) {
            this.balanceState = balanceState;
        }

        public String getConsumeCode() {
            return consumeCode;
        }

        public void setConsumeCode(String consumeCode) {
            this.consumeCode = consumeCode;
        }

        public String getConsumeTime() {
            return consumeTime;
        }

        public void setConsumeTime(String consumeTime) {
            this.consumeTime = consumeTime;
        }

        public String getErrorReason() {
            return errorReason;
        }

        public void setErrorReason(String errorReason) {
            this.errorReason = errorReason;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getBalanceMoney() {
            return balanceMoney;
        }

        public void setBalanceMoney(String balanceMoney) {
            this.balanceMoney = balanceMoney;
        }
    }
}
