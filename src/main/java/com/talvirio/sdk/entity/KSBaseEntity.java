package com.talvirio.sdk.entity;

import java.io.Serializable;

public class KSBaseEntity implements Serializable {

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
