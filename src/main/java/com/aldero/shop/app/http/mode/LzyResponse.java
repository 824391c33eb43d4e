package com.aldero.shop.app.http.mode;

import java.io.Serializable;

/**
 * 旧接口的统一返回格式 {"code":0,"msg":"...","data":...}，code 为 0 表示成功；
 * 分页接口另带总条数 totalrow。
 */
public class LzyResponse<T> implements Serializable {

    private int code;
    private String msg;
    private T data;
    private int totalrow;

    public int getCode() {
        return code;
    }

    /**
     * Older screens read the result code under the name status; it is the same value as code.
     */
    public int getStatus() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getTotalrow() {
        return totalrow;
    }
}
