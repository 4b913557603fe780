package com.syravel.weex.beans;

/**
 * The store's settlement settings.
 */
public class SettlementInfo {

    /**
     * Days between two settlements.
     */
    private String settlementCycle;
    /**
     * "0" bank transfer, "1" WeChat transfer.
     */
    private String settlementType;
    /**
     * How a chain's stores are settled: "0" all together, "1" the own stores together, else each
     * partner store alone.
     */
    private String settleRule;

    public String getSettlementCycle() {
        return settlementCycle;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public String getSettleRule() {
        return settleRule;
    }
}
