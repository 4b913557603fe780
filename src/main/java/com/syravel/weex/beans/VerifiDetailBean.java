/*
 * Carries a checked goods ticket to the screen: the goods, ticket number, validity, buyer, car
 * number, order, payment and whether it is used. Unlike the rows of VerifRecordBean, its getters
 * return an absent field as null, so callers check before showing it.
 */
package com.syravel.weex.beans;

/**
 * A goods ticket as the verification check gives it.
 */
public class VerifiDetailBean {

    private String flow_id;
    private String goods_image;
    private String goods_name;
    private String ticket_sn;
    private String valid_period;
    private String subscribeTime;
    private String buyerTel;
    private String carNum;
    private String order_sn;
    /**
     * Amounts and times are text as received; nothing here parses or formats them.
     */
    private String payMoney;
    private String payTime;
    private String paymentCode;
    private String validTime;
    /**
     * "1" once it has been verified.
     */
    private String consume_state;

    public String getFlow_id() {
        return flow_id;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getTicket_sn() {
        return ticket_sn;
    }

    public String getValid_period() {
        return valid_period;
    }

    public String getSubscribeTime() {
        return subscribeTime;
    }

    public String getBuyerTel() {
        return buyerTel;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public String getValidTime() {
        return validTime;
    }

    /**
     * The raw text; null, like any value other than "1", fails a check against "1".
     */
    public String getConsume_state() {
        return consume_state;
    }
}
