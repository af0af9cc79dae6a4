package com.meldator.manufacturelib.common.listener;

/**
 * The outcome of a library call: a NoxStatus code (STATUS_OK is success), the server's message
 * and the data the call was about.
 */
public class NoxLibEvent<T> {

    private int status;

    private String message;

    /**
     * For property submission this is the entity that was sent, on success and on failure alike.
     */
    private T data;

    public NoxLibEvent(int status, String message, T data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
