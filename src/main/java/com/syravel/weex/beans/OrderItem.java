/*
 * Holds one page of order summaries: a page index, a page total and a list of ContentBean rows,
 * each row a set of twelve order fields. The counters are ints that start at 0. Nothing here
 * compares pageIndex with pageTotal or relates either one to the list size, so a caller paging
 * through results must make that check itself.
 */
package com.syravel.weex.beans;

import java.io.Serializable;
import java.util.List;

public class OrderItem implements Serializable {
    /**
     * Both counters start at 0, so an instance whose counters were never set reads as page 0 of 0.
     */
    private int pageIndex = 0;
    private int pageTotal = 0;
    /**
     * Unlike the row getters, getContent returns null when no list was set, so code that loops
     * over it must guard against null.
     */
    private List<ContentBean> content;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Static nested row type. It implements Serializable itself, so rows can be serialized with
     * the OrderItem that holds them, given a serializable List implementation. Every one of its
     * twelve getters maps null to an empty string.
     */
    public static class ContentBean implements Serializable {
        private String consumeTime;
        private String refundTime;
        private String orderState;
        private String orderId;
        private String orderSn;
        private String payTime;
        private String consumeState;
        private String subscribeTime;//订购日期
        private String goodsName;
        private String goodsId;
        private String paymentState;
        private String payMoney;

        /**
         * Returning "" spares callers a null check, but an unset time and an empty one look the
         * same.
         */
        public String getConsumeTime() {
            return consumeTime == null ? "" : consumeTime;
        }

        public void setConsumeTime(String consumeTime) {
            this.consumeTime = consumeTime;
        }

        public String getRefundTime() {
            return refundTime == null ? "" : refundTime;
        }

        public void setRefundTime(String refundTime) {
            this.refundTime = refundTime;
        }

        public String getOrderState() {
            return orderState == null ? "" : orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getConsumeState() {
            return consumeState == null ? "" : consumeState;
        }

        public void setConsumeState(String consumeState) {
            this.consumeState = consumeState;
        }

        public String getPaymentState() {
            return paymentState == null ? "" : paymentState;
        }

        public void setPaymentState(String paymentState) {
            this.paymentState = paymentState;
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

        /**
         * The amount comes back as text; an unset one is "", which Double.parseDouble rejects with
         * NumberFormatException.
         */
        public String getPayMoney() {
            return payMoney == null ? "" : payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getPayTime() {
            return payTime == null ? "" : payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getSubscribeTime() {
            return subscribeTime == null ? "" : subscribeTime;
        }

        public void setSubscribeTime(String subscribeTime) {
            this.subscribeTime = subscribeTime;
        }
    }
}
