/*
 * One native ad as the server sends it: placement, title, link, ad type, impid, tracker URL lists,
 * images and typed data; SDKNativeAdResponseEntity holds a list of them.
 */
package com.talvirio.sdk.entity;

import java.util.ArrayList;

public class SDKNativeAdEntity {

    private String placementId;
    private String title;
    /**
     * The lists are declared as ArrayList, so the setters take only that class; each is stored by
     * reference and is null until set, not empty.
     */
    private ArrayList<String> clicktrackers;
    private ArrayList<String> imptrackers;
    private String linkUrl;
    /**
     * Boxed and possibly null; unboxing it into an int, such as AdSourceInfo's adType, throws
     * NullPointerException when it is null.
     */
    private Integer adType;
    private String impid;
    /**
     * Images (SDKNativeAdImageEntity) and data items (SDKNativeAdDataEntity) each carry their own
     * int type code.
     */
    private ArrayList<SDKNativeAdImageEntity> imgs;
    private ArrayList<SDKNativeAdDataEntity> datas;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getClicktrackers() {
        return clicktrackers;
    }

    public void setClicktrackers(ArrayList<String> clicktrackers) {
        this.clicktrackers = clicktrackers;
    }

    public ArrayList<String> getImptrackers() {
        return imptrackers;
    }

    public void setImptrackers(ArrayList<String> imptrackers) {
        this.imptrackers = imptrackers;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Integer getAdType() {
        return adType;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    public String getImpid() {
        return impid;
    }

    public void setImpid(String impid) {
        this.impid = impid;
    }

    public ArrayList<SDKNativeAdImageEntity> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<SDKNativeAdImageEntity> imgs) {
        this.imgs = imgs;
    }

    public ArrayList<SDKNativeAdDataEntity> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<SDKNativeAdDataEntity> datas) {
        this.datas = datas;
    }
}
