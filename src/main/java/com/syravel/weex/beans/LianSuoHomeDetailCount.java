/*
 * Holds fifteen text figures in five sets of three: booking orders, verification orders,
 * verification money, settlement orders and settlement money. Each set has a total, a self value
 * and a parent value. Every getter returns the field as stored, so unset figures read as null. No
 * code here adds the self and parent values or checks them against the total.
 */
package com.syravel.weex.beans;

public class LianSuoHomeDetailCount {

    /**
     * Booking-order triple. The three values are independent fields, so a caller that shows
     * bookingOrder next to the self and parent figures shows whatever was set, even if they do not
     * add up.
     */
    private String bookingOrder;
    private String selfBookingOrder;
    private String parentBookingOrder;
    private String verificationOrder;
    private String selfVerificationOrder;
    private String parentVerificationOrder;

    /**
     * Money figures are Strings like the order counts, so any sum or comparison needs parsing
     * first. Comparing them as strings orders "9" after "10".
     */
    private String verificationMoney;
    private String selfVerificationMoney;
    private String parentVerificationMoney;
    /**
     * Settlement-order triple, kept apart from the settlement-money triple below; one set can be
     * filled while the other stays null.
     */
    private String settlementOrder;
    private String selfSettlementOrder;
    private String parentSettlementOrder;

    private String settlementMoney;
    private String selfSettlementMoney;
    private String parentSettlementMoney;

    /**
     * Returns null when the value was never set, unlike beans in this package that map null to an
     * empty string, so check before calling methods on the result.
     */
    public String getBookingOrder() {
        return bookingOrder;
    }

    public void setBookingOrder(String bookingOrder) {
        this.bookingOrder = bookingOrder;
    }

    public String getSelfBookingOrder() {
        return selfBookingOrder;
    }

    public void setSelfBookingOrder(String selfBookingOrder) {
        this.selfBookingOrder = selfBookingOrder;
    }

    public String getParentBookingOrder() {
        return parentBookingOrder;
    }

    public void setParentBookingOrder(String parentBookingOrder) {
        this.parentBookingOrder = parentBookingOrder;
    }

    public String getVerificationOrder() {
        return verificationOrder;
    }

    public void setVerificationOrder(String verificationOrder) {
        this.verificationOrder = verificationOrder;
    }

    public String getSelfVerificationOrder() {
        return selfVerificationOrder;
    }

    public void setSelfVerificationOrder(String selfVerificationOrder) {
        this.selfVerificationOrder = selfVerificationOrder;
    }

    public String getParentVerificationOrder() {
        return parentVerificationOrder;
    }

    public void setParentVerificationOrder(String parentVerificationOrder) {
        this.parentVerificationOrder = parentVerificationOrder;
    }

    public String getVerificationMoney() {
        return verificationMoney;
    }

    public void setVerificationMoney(String verificationMoney) {
        this.verificationMoney = verificationMoney;
    }

    public String getSelfVerificationMoney() {
        return selfVerificationMoney;
    }

    public void setSelfVerificationMoney(String selfVerificationMoney) {
        this.selfVerificationMoney = selfVerificationMoney;
    }

    public String getParentVerificationMoney() {
        return parentVerificationMoney;
    }

    public void setParentVerificationMoney(String parentVerificationMoney) {
        this.parentVerificationMoney = parentVerificationMoney;
    }

    public String getSettlementOrder() {
        return settlementOrder;
    }

    public void setSettlementOrder(String settlementOrder) {
        this.settlementOrder = settlementOrder;
    }

    public String getSelfSettlementOrder() {
        return selfSettlementOrder;
    }

    public void setSelfSettlementOrder(String selfSettlementOrder) {
        this.selfSettlementOrder = selfSettlementOrder;
    }

    public String getParentSettlementOrder() {
        return parentSettlementOrder;
    }

    public void setParentSettlementOrder(String parentSettlementOrder) {
        this.parentSettlementOrder = parentSettlementOrder;
    }

    public String getSettlementMoney() {
        return settlementMoney;
    }

    public void setSettlementMoney(String settlementMoney) {
        this.settlementMoney = settlementMoney;
    }

    public String getSelfSettlementMoney() {
        return selfSettlementMoney;
    }

    public void setSelfSettlementMoney(String selfSettlementMoney) {
        this.selfSettlementMoney = selfSettlementMoney;
    }

    public String getParentSettlementMoney() {
        return parentSettlementMoney;
    }

    public void setParentSettlementMoney(String parentSettlementMoney) {
        this.parentSettlementMoney = parentSettlementMoney;
    }
}
