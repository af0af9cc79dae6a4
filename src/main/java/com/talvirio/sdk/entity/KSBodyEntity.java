package com.talvirio.sdk.entity;

public class KSBodyEntity<T> extends KSBaseEntity {

    private int signMethod;
    private KSAppEntity app;
    private KSUserEntity user;
    private KSDeviceEntity deviceEntity;
    private String networkEntity;
    private String version;
    private T requestData;

    public int getSignMethod() {
        return signMethod;
    }

    public void setSignMethod(int signMethod) {
        this.signMethod = signMethod;
    }

    public KSAppEntity getApp() {
        return app;
    }

    public void setApp(KSAppEntity app) {
        this.app = app;
    }

    public KSUserEntity getUser() {
        return user;
    }

    public void setUser(KSUserEntity user) {
        this.user = user;
    }

    public KSDeviceEntity getDeviceEntity() {
        return deviceEntity;
    }

    public void setDeviceEntity(KSDeviceEntity deviceEntity) {
        this.deviceEntity = deviceEntity;
    }

    public String getNetworkEntity() {
        return networkEntity;
    }

    public void setNetworkEntity(String networkEntity) {
        this.networkEntity = networkEntity;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public T getRequestData() {
        return requestData;
    }

    public void setRequestData(T requestData) {
        this.requestData = requestData;
    }
}
