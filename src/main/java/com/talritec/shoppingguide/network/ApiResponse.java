package com.talritec.shoppingguide.network;

/**
 * The server's answer: status 1 for success, a message, and the data.
 */
public class ApiResponse<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
