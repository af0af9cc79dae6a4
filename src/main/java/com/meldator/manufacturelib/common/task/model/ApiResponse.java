package com.meldator.manufacturelib.common.task.model;

import com.alibaba.fastjson.JSON;

/**
 * The transport status (a NoxStatus code) and the response text of one request.
 */
public class ApiResponse {

    private int status;

    private String content;

    public ApiResponse(int status, String content) {
        this.status = status;
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    /**
     * The result comes back as Object, so the caller casts it to type. The content must be a JSON
     * object, not an array.
     */
    public Object parse(Class<?> type) {
        return JSON.parseObject(content, type);
    }
}
