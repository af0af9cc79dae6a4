/*
 * One image of a native ad: a type code, its URL and w and h as ints, all zero or null until set.
 */
package com.talvirio.sdk.entity;

public class SDKNativeAdImageEntity {

    private int type;
    private String url;
    /**
     * Nothing here checks that w and h are positive.
     */
    private int w;
    private int h;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }
}
