/*
 * One typed text value of a native ad, kept in SDKNativeAdEntity's datas list; type is 0 when
 * unset.
 */
package com.talvirio.sdk.entity;

public class SDKNativeAdDataEntity {

    private int type;
    private String value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
