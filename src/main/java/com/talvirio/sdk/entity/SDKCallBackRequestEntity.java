/*
 * Callback request carrying app key, token, placement, transaction id and user id, plus a nested
 * SDKActionLogRequestEntity.
 */
package com.talvirio.sdk.entity;

public class SDKCallBackRequestEntity extends KSBaseEntity {

    private String appkey;
    private String token;
    private String placementId;
    /**
     * transId and userId are stored as given and stay null until set.
     */
    private String transId;
    private String userId;
    /**
     * Held by reference, so later changes to that object show here too. Its appkey, token and
     * placementId are separate from the fields above; setting one copy leaves the other unchanged.
     */
    private SDKActionLogRequestEntity sdkActionLogRequestEntity;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public SDKActionLogRequestEntity getSdkActionLogRequestEntity() {
        return sdkActionLogRequestEntity;
    }

    public void setSdkActionLogRequestEntity(SDKActionLogRequestEntity sdkActionLogRequestEntity) {
        this.sdkActionLogRequestEntity = sdkActionLogRequestEntity;
    }
}
