/*
 * Holds one row of store statistics: the store's identity plus count and money figures, all kept
 * as text with plain getters and setters.
 */
package com.syravel.weex.beans;

/**
 * 统计列表
 */

public class StatisticalListResult {
    /**
     * Every getter here returns the field as stored. MenDianShopDetail holds the same storeId,
     * storeName and chainType fields but returns "" when they are unset; here unset values read as
     * null.
     */
    private String storeId;
    private String storeName;
    private String chainType;
    /**
     * Counts and money are Strings, so a total over several rows requires the caller to parse each
     * value first.
     */
    private String censusCount;
    private String censusMoney;
    private String settleOrderDeatil;
    private String settlementMoney;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getChainType() {
        return chainType;
    }

    public void setChainType(String chainType) {
        this.chainType = chainType;
    }

    public String getCensusCount() {
        return censusCount;
    }

    public void setCensusCount(String censusCount) {
        this.censusCount = censusCount;
    }

    public String getCensusMoney() {
        return censusMoney;
    }

    public void setCensusMoney(String censusMoney) {
        this.censusMoney = censusMoney;
    }

    public String getSettleOrderDeatil() {
        return settleOrderDeatil;
    }

    public void setSettleOrderDeatil(String settleOrderDeatil) {
        this.settleOrderDeatil = settleOrderDeatil;
    }

    public String getSettlementMoney() {
        return settlementMoney;
    }

    public void setSettlementMoney(String settlementMoney) {
        this.settlementMoney = settlementMoney;
    }
}
