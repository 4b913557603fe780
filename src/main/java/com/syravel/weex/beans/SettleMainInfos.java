/*
 * Holds four settlement figures as plain text fields with getters and setters. Each getter returns
 * the stored value, so an unset figure reads as null and a caller must check before parsing or
 * displaying it.
 */
package com.syravel.weex.beans;

public class SettleMainInfos {
    private String errorAmount;
    private String notSettleAmount;
    private String settleAmount;
    private String settleMoney;

    public String getErrorAmount() {
        return errorAmount;
    }

    public void setErrorAmount(String errorAmount) {
        this.errorAmount = errorAmount;
    }

    public String getNotSettleAmount() {
        return notSettleAmount;
    }

    public void setNotSettleAmount(String notSettleAmount) {
        this.notSettleAmount = notSettleAmount;
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(String settleAmount) {
        this.settleAmount = settleAmount;
    }

    public String getSettleMoney() {
        return settleMoney;
    }

    public void setSettleMoney(String settleMoney) {
        this.settleMoney = settleMoney;
    }
}
