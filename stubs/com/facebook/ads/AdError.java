// Stand-in for Audience Network's com.facebook.ads.AdError: the code and message of a failed load.
package com.facebook.ads;

public class AdError {

    // Code the stand-in ads report for a request they cannot fill (no placement id).
    static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
