// Stand-in for the maker's framework class, which no registry serves: an unchecked exception
// carrying a code and a message, with only the members this SDK calls.
package com.zenraro.framework.common.exception;

public class BusinessException extends RuntimeException {

    private String code;

    private String msg;

    public BusinessException() {
    }

    public BusinessException(String code, String msg) {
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

    @Override
    public String getMessage() {
        return msg;
    }
}
