package com.miralor.mopen.app.models;

/**
 * The app server's reply; error_code 0 means success.
 */
public class BaseModel {
    private int error_code;

    public int getError_code() {
        return error_code;
    }
}
