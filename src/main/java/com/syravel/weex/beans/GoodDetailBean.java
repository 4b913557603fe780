/*
 * Carries one goods record: seven text fields and a list of resource strings, filled through
 * setters and read through getters that never return null.
 */
package com.syravel.weex.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable so instances can be written with the default Java mechanism; the List
 * field serializes only if the list assigned to it is itself serializable.
 */
public class GoodDetailBean implements Serializable {

    private String goodsId;
    private String goodsCommonId;
    private String goodsName;
    private String spuName;
    private String spuPrice;
    private String goodsBody;
    private String goodsSubTitle;
    private List<String> resourceList;

    public String getGoodsId() {
        return goodsId == null ? "" : goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsCommonId() {
        return goodsCommonId == null ? "" : goodsCommonId;
    }

    public void setGoodsCommonId(String goodsCommonId) {
        this.goodsCommonId = goodsCommonId;
    }

    public String getGoodsName() {
        return goodsName == null ? "" : goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSpuName() {
        return spuName == null ? "" : spuName;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public String getSpuPrice() {
        return spuPrice == null ? "" : spuPrice;
    }

    public void setSpuPrice(String spuPrice) {
        this.spuPrice = spuPrice;
    }

    public String getGoodsBody() {
        return goodsBody == null ? "" : goodsBody;
    }

    public void setGoodsBody(String goodsBody) {
        this.goodsBody = goodsBody;
    }

    public String getGoodsSubTitle() {
        return goodsSubTitle == null ? "" : goodsSubTitle;
    }

    public void setGoodsSubTitle(String goodsSubTitle) {
        this.goodsSubTitle = goodsSubTitle;
    }

    /**
     * When the field is unset, each call builds a fresh empty ArrayList that the bean does not
     * keep, so anything added to it is lost. For example, getResourceList().add(x) followed by
     * getResourceList().size() still gives 0; use setResourceList to store entries.
     */
    public List<String> getResourceList() {
        return resourceList == null ? new ArrayList<>() : resourceList;
    }

    public void setResourceList(List<String> resourceList) {
        this.resourceList = resourceList;
    }

}
