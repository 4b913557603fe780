/*
 * Holds the identity of one store and its seller as five text fields; each getter maps an unset
 * field to an empty string, so callers never get null.
 */
package com.syravel.weex.beans;

public class MenDianShopDetail {

    private String storeId;
    private String storeName;
    /**
     * StatisticalListResult has the same storeId, storeName and chainType fields, but here an
     * unset chainType reads as "" rather than null.
     */
    private String chainType;
    private String sellerId;
    private String sellerName;

    public String getStoreId() {
        return storeId == null ? "" : storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName == null ? "" : storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getChainType() {
        return chainType == null ? "" : chainType;
    }

    public void setChainType(String chainType) {
        this.chainType = chainType;
    }

    public String getSellerId() {
        return sellerId == null ? "" : sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerName() {
        return sellerName == null ? "" : sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }


}
