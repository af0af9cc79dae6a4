package com.meldator.manufacturelib.common.entity;

/**
 * The server's answer: an error number (0 is success), a message, and the result list as JSON
 * text in contentBody.
 */
public class KSResponseResult extends KSBaseEntity {

    private int errNum;

    private String message;

    /**
     * This is text, not an object. The list inside is parsed in a second step, for example with
     * JsonUtils.fromJson.
     */
    private String contentBody;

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

    public String getContentBody() {
        return contentBody;
    }

    public void setContentBody(String contentBody) {
        this.contentBody = contentBody;
    }
}
