/*
 * Generic envelope that Gson fills from each API response; callers compare status with STATUS_OK
 * before reading data.
 */
package com.dtk.lib_base.entity;

/**
 * 接口返回的通用结构:status 为 0 表示成功,data 为数据
 */
public class BaseResult<T> {

    /**
     * Only 0 means success; any other status comes with a text in msg.
     */
    public static final int STATUS_OK = 0;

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
