package com.meldator.manufacturelib.common.task.model;

/**
 * What a task sends; ApiRequestTask puts the content into the request body.
 */
public class ApiRequest {

    /**
     * Kept by reference: the constructor makes no copy.
     */
    private Object content;

    public ApiRequest(Object content) {
        this.content = content;
    }

    public Object getContent() {
        return content;
    }
}
