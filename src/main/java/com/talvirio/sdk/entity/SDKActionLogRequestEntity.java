/*
 * Request fields for logging an ad action: app identity (token, appkey, platform) and the ad it
 * concerns (placementId, impid, bidRequestId); SDKCallBackRequestEntity nests one of these.
 */
package com.talvirio.sdk.entity;

public class SDKActionLogRequestEntity extends KSBaseEntity {

    private String token;
    private String appkey;
    private String platform;
    private String placementId;
    /**
     * Same names as the ids in SDKNativeAdEntity and SDKVideoAdResponseEntity; the values are
     * plain strings, null until set, with no format check.
     */
    private String impid;
    private String bidRequestId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getImpid() {
        return impid;
    }

    public void setImpid(String impid) {
        this.impid = impid;
    }

    public String getBidRequestId() {
        return bidRequestId;
    }

    public void setBidRequestId(String bidRequestId) {
        this.bidRequestId = bidRequestId;
    }
}
