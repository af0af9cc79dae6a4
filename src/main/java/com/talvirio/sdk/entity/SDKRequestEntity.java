/*
 * Builds the payload for an ad request: app key, placement ids, token, platform, screen size,
 * device info and an optional per-placement native style. Each initRequestEntity overload fills
 * these fields, then fetches screen size and device info from DeviceUtils only when they are still
 * unset, so values set earlier through setters are kept. The single-placement and native-style
 * forms also set ver to "1.5", and only the native-style form writes into nativeStyle.
 */
package com.talvirio.sdk.entity;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceUtils;

public class SDKRequestEntity extends KSBaseEntity {

    private String platform;

    private String appKey;

    private String placementId;

    /**
     * Starts at 0 so that initRequestEntity treats the size as unset; if w or h is set to null,
     * the == 0 comparison unboxes null and throws NullPointerException.
     */
    private Integer w = 0;

    private Integer h = 0;

    /**
     * Keyed by placement id; the native-style overload adds to this map without clearing it, so
     * entries from earlier calls remain.
     */
    private Map<String,Integer> nativeStyle = new HashMap<>();

    private KSDeviceEntity device;

    private List<String> placementIds;

    private String token;

    private String geo;

    private String ver;

    /**
     * Leaves ver and placementId untouched, so ver keeps any earlier value and is null by default.
     */
    public void initRequestEntity(Context context, String appKey, List<String> placementIds, String token) {
        this.appKey = appKey;
        this.placementIds = placementIds;
        this.platform = "android";
        this.token = token;
        // If either side is 0, both are replaced: w from element 0 and h from element 1 of the
        // DeviceUtils array. A caller that set both to nonzero values keeps them.
        if (this.w == 0 || this.h == 0) {
            this.w = DeviceUtils.getScreenSize(context)[0];
            this.h = DeviceUtils.getScreenSize(context)[1];
        }
        // Fetched once, and later calls reuse the first device object.
        if (this.device == null) {
            device = DeviceUtils.getDeviceInfo(context);
        }
    }
    public void initRequestEntity(Context context, String appKey, String placementId, String token) {
        this.appKey = appKey;
        this.placementId = placementId;
        this.platform = "android";
        this.token = token;
        this.ver = "1.5";
        if (this.w == 0 || this.h == 0) {
            this.w = DeviceUtils.getScreenSize(context)[0];
            this.h = DeviceUtils.getScreenSize(context)[1];
        }
        if (this.device == null) {
            device = DeviceUtils.getDeviceInfo(context);
        }
    }

    public void initRequestEntity(Context context, String appKey, List<String> placementIds, String token,int nativeStyleType) {
        this.appKey = appKey;
        this.placementIds = placementIds;
        // A null list throws NullPointerException here, and an empty list adds nothing. A repeated
        // id keeps a single entry, so ids ["a","a","b"] with style 2 give {a=2, b=2}.
        for (String placementId:placementIds) {
            this.nativeStyle.put(placementId,nativeStyleType);
        }
        this.platform = "android";
        this.token = token;
        this.ver = "1.5";
        if (this.w == 0 || this.h == 0) {
            this.w = DeviceUtils.getScreenSize(context)[0];
            this.h = DeviceUtils.getScreenSize(context)[1];
        }
        if (this.device == null) {
            device = DeviceUtils.getDeviceInfo(context);
        }
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Returns the stored map itself, so changes made through it appear in the request.
     */
    public Map<String, Integer> getNativeStyle() {
        return nativeStyle;
    }

    public void setNativeStyle(Map<String, Integer> nativeStyle) {
        this.nativeStyle = nativeStyle;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Integer getW() {
        return w;
    }

    public void setW(Integer w) {
        this.w = w;
    }

    public Integer getH() {
        return h;
    }

    public void setH(Integer h) {
        this.h = h;
    }

    public KSDeviceEntity getDevice() {
        return device;
    }

    public void setDevice(KSDeviceEntity device) {
        this.device = device;
    }

    public List<String> getPlacementIds() {
        return placementIds;
    }

    public void setPlacementIds(List<String> placementIds) {
        this.placementIds = placementIds;
    }

}
