/*
 * Carries the full detail of one order as twenty-one text fields covering goods, payment,
 * consumption, booking, validity and refund data. Values enter only through setters and leave only
 * through getters. Every getter maps null to an empty string, so reads never return null. No field
 * is parsed or checked against another; dates, amounts and states stay exactly as the setter
 * received them.
 */
package com.syravel.weex.beans;

public class OrderDetailBean {
    private String orderId;
    private String orderType;
    private String payTime;
    private String consumeStatus;
    private String validTime;
    private String paymentCode;
    private String goodsId;
    private String orderSn;
    private String goodsName;
    /**
     * goodsMoney, payMoney and preferential are text, so any arithmetic on them needs parsing by
     * the caller. Double.parseDouble(getPayMoney()) throws NumberFormatException for an unset
     * field, because the getter turns null into "".
     */
    private String goodsMoney;
    private String payMoney;
    private String goodsImg;
    private String subscribeTime;
    private String consumeCode;
    private String preferential;
    private String subscribeTel;
    private String validDate;
    private String carNum;
    private String refundTime;
    /**
     * validType, validDate and validTime are three independent fields; nothing here decides which
     * one applies or keeps them consistent.
     */
    private String validType;
    private String consumeTime;

    /**
     * Returns "" for null, as all getters in this class do, so an empty result cannot tell an
     * unset field from one deliberately set to an empty string.
     */
    public String getValidType() {
        return validType == null ? "" : validType;
    }

    public void setValidType(String validType) {
        this.validType = validType;
    }

    public String getConsumeTime() {
        return consumeTime == null ? "" : consumeTime;
    }

    public void setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
    }

    public String getValidDate() {
        return validDate == null ? "" : validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsId() {
        return goodsId == null ? "" : goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderSn() {
        return orderSn == null ? "" : orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getGoodsName() {
        return goodsName == null ? "" : goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsMoney() {
        return goodsMoney == null ? "" : goodsMoney;
    }

    public void setGoodsMoney(String goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public String getPayMoney() {
        return payMoney == null ? "" : payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getGoodsImg() {
        return goodsImg == null ? "" : goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getSubscribeTime() {
        return subscribeTime == null ? "" : subscribeTime;
    }

    public void setSubscribeTime(String subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public String getConsumeCode() {
        return consumeCode == null ? "" : consumeCode;
    }

    public void setConsumeCode(String consumeCode) {
        this.consumeCode = consumeCode;
    }

    public String getPreferential() {
        return preferential == null ? "" : preferential;
    }

    public void setPreferential(String preferential) {
        this.preferential = preferential;
    }

    public String getSubscribeTel() {
        return subscribeTel == null ? "" : subscribeTel;
    }

    public void setSubscribeTel(String subscribeTel) {
        this.subscribeTel = subscribeTel;
    }

    public String getCarNum() {
        return carNum == null ? "" : carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getOrderType() {
        return orderType == null ? "" : orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Time strings are returned unparsed. Sorting orders by them compares text, which matches time
     * order only if every value uses the same fixed-width format.
     */
    public String getPayTime() {
        return payTime == null ? "" : payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getConsumeStatus() {
        return consumeStatus == null ? "" : consumeStatus;
    }

    public void setConsumeStatus(String consumeStatus) {
        this.consumeStatus = consumeStatus;
    }

    public String getValidTime() {
        return validTime == null ? "" : validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getPaymentCode() {
        return paymentCode == null ? "" : paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    /**
     * A caller testing whether a refund time exists must use isEmpty(), since the getter never
     * returns null and a null comparison is never true here.
     */
    public String getRefundTime() {
        return refundTime == null ? "" : refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }


}
