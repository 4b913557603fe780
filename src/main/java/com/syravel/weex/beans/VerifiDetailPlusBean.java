/*
 * Describes a card bag ticket on three levels: the group's own fields (image, name, vehicle, code,
 * dates, order and payment), a list of card bags, and in each bag a list of items with counts and
 * verification state. Every value stays as received, text or list, and nothing is converted.
 * Callers walk cardBagVOList and then each itemVOList, and either list is null until set.
 */
package com.syravel.weex.beans;

import java.util.List;

/**
 * A card bag ticket ("P..."): its card bags and their items.
 */
public class VerifiDetailPlusBean {

    private String groupImg;
    private String groupName;
    private String vehNum;
    private String consumeCode;
    private String endDate;
    private String groupId;
    private String cardbagOrderSn;
    private String payMoney;
    private String payTime;
    private String paymentCode;
    private String validityDay;
    private List<CardBagVOListBean> cardBagVOList;

    public String getGroupImg() {
        return groupImg;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getVehNum() {
        return vehNum;
    }

    public String getConsumeCode() {
        return consumeCode;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getCardbagOrderSn() {
        return cardbagOrderSn;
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

    public String getValidityDay() {
        return validityDay;
    }

    public List<CardBagVOListBean> getCardBagVOList() {
        return cardBagVOList;
    }

    /**
     * One card bag; only its item list is kept.
     */
    public static class CardBagVOListBean {
        private List<ItemVOListBean> itemVOList;

        public List<ItemVOListBean> getItemVOList() {
            return itemVOList;
        }

        /**
         * One item of a bag: its total, used and usable counts, whether it can be verified now,
         * and its last use and use cycle.
         */
        public static class ItemVOListBean {
            private String itemName;
            /**
             * "999": no limit.
             */
            private String total;
            /**
             * The counts are text, so arithmetic needs parsing first; a total of "999" is not a
             * real count to compare with usedNumber.
             */
            private String usedNumber;
            private String useableNumber;
            private String itemId;
            /**
             * "1" when it can be verified now.
             */
            private String isVerification;
            /**
             * The last use.
             */
            private String tLogTime;
            /**
             * Days between two uses.
             */
            private String useCycle;

            public String getItemName() {
                return itemName;
            }

            public String getTotal() {
                return total;
            }

            public String getUsedNumber() {
                return usedNumber;
            }

            public String getUseableNumber() {
                return useableNumber;
            }

            public String getItemId() {
                return itemId;
            }

            public String getIsVerification() {
                return isVerification;
            }

            /**
             * The getter's name keeps the field's spelling, hence the lower-case t after get.
             */
            public String gettLogTime() {
                return tLogTime;
            }

            public String getUseCycle() {
                return useCycle;
            }
        }
    }
}
