package com.example.kizilibrary.net.rx;

/**
 * Envelope of every API answer: {"code": 1, "msg": "...", "data": {...}}. Code 1 means success.
 */
public class BaseHttpResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
