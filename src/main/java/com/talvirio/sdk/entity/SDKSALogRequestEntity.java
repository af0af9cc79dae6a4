/*
 * Request for logging a named event with an app key, a token and a map of properties.
 */
package com.talvirio.sdk.entity;

import java.util.HashMap;

public class SDKSALogRequestEntity extends KSBaseEntity {

    private String appKey;
    private String token;
    private String eventName;
    /**
     * Values are typed Object, so any kind fits, and HashMap also accepts null keys and values.
     * Stored by reference, so later puts show in this request.
     */
    private HashMap<String, Object> properties;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public HashMap<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(HashMap<String, Object> properties) {
        this.properties = properties;
    }
}
