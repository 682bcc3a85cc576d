/*
 * Carries one reply from the remote service: a string status code, a message and a payload of any
 * type. The client also returns it when a call fails, with an error code such as 4400 or 4600 set,
 * so callers check getCode.
 */
package com.zenraro.sdk.entity;

public class RespEntity {

    private String code;

    private String msg;

    private Object data;

    public RespEntity() {
    }

    public RespEntity(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RespEntity{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
