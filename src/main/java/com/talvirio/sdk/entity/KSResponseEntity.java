/*
 * Generic reply holder: an error number, a message and a list of items of type V, added on top of
 * KSBaseEntity.
 */
package com.talvirio.sdk.entity;

import java.util.List;

public class KSResponseEntity<V> extends KSBaseEntity {

    private int errNum;
    private String message;
    /**
     * Held by reference with no copy, and null until set, which is not the same as an empty list.
     */
    private List<V> responseData;

    public int getErrNum() {
        return errNum;
    }

    public void setErrNum(int errNum) {
        this.errNum = errNum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<V> getResponseData() {
        return responseData;
    }

    public void setResponseData(List<V> responseData) {
        this.responseData = responseData;
    }
}
