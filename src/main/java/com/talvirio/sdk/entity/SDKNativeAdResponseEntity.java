/*
 * Reply for native ads: a list of SDKNativeAdEntity and one bidRequestId for the whole reply,
 * while each ad keeps its own impid.
 */
package com.talvirio.sdk.entity;

import java.util.List;

public class SDKNativeAdResponseEntity extends KSBaseEntity {

    private List<SDKNativeAdEntity> nativeAds;
    private String bidRequestId;

    public List<SDKNativeAdEntity> getNativeAds() {
        return nativeAds;
    }

    public void setNativeAds(List<SDKNativeAdEntity> nativeAds) {
        this.nativeAds = nativeAds;
    }

    public String getBidRequestId() {
        return bidRequestId;
    }

    public void setBidRequestId(String bidRequestId) {
        this.bidRequestId = bidRequestId;
    }
}
