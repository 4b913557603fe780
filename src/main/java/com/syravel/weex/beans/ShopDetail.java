/*
 * A shop's or store's details, kept as read-only text: name, category, sgName, memberName, phone,
 * address, coordinates, slide pictures and introduction.
 */
package com.syravel.weex.beans;

/**
 * A shop's or store's details.
 */
public class ShopDetail {

    private String storeName;
    /**
     * "1" a chain.
     */
    private String storeCatagory;
    private String sgName;
    private String memberName;
    private String storeTel;
    private String storeAddress;
    /**
     * Latitude.
     */
    private String storeWd;
    /**
     * Longitude.
     */
    private String storeJd;
    /**
     * The pictures' addresses, comma separated.
     */
    private String storeSlideUrl;
    /**
     * The introduction, in HTML.
     */
    private String storeBody;

    public String getStoreName() {
        return storeName;
    }

    public String getStoreCatagory() {
        return storeCatagory;
    }

    public String getSgName() {
        return sgName;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    /**
     * A latitude held as text, so it must be parsed into a number before it can be used as a
     * coordinate.
     */
    public String getStoreWd() {
        return storeWd;
    }

    public String getStoreJd() {
        return storeJd;
    }

    /**
     * Returns the joined string unsplit, so callers split it on commas themselves.
     */
    public String getStoreSlideUrl() {
        return storeSlideUrl;
    }

    /**
     * Raw HTML, which needs an HTML-capable view or parser to display.
     */
    public String getStoreBody() {
        return storeBody;
    }
}
