package com.syravel.weex.beans;

import java.util.List;

/**
 * One page of verification records.
 */
public class VerifRecordBean {

    private int pageTotal;
    private List<ContentBean> content;

    /**
     * The index of the last page.
     */
    public int getPageTotal() {
        return pageTotal;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Every getter turns null into "", so that balanceState can be switched on.
     */
    public static class ContentBean {
        private String consumeTime;
        private String orderSn;
        private String buyTel;
        /**
         * The account that verified it.
         */
        private String sellerName;
        private String goodsName;
        private String consumeCode;
        /**
         * "0" a goods ticket, "1" a card bag item.
         */
        private String orderType;
        /**
         * "0" to "7": the state of its settlement.
         */
        private String balanceState;
        private String goodsId;
        private String orderId;

        private static String text(String s) {
            return s == null ? "" : s;
        }

        public String getConsumeTime() {
            return text(consumeTime);
        }

        public String getOrderSn() {
            return text(orderSn);
        }

        public String getBuyTel() {
            return text(buyTel);
        }

        public String getSellerName() {
            return text(sellerName);
        }

        public String getGoodsName() {
            return text(goodsName);
        }

        public String getConsumeCode() {
            return text(consumeCode);
        }

        public String getOrderType() {
            return text(orderType);
        }

        public String getBalanceState() {
            return text(balanceState);
        }

        public String getGoodsId() {
            return text(goodsId);
        }

        public String getOrderId() {
            return text(orderId);
        }
    }
}
