package com.norveto.alvitra.Bean;

/**
 * The server's reply envelope: a code ("0" is success) and its data.
 */
public class BaseResponseBean<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
