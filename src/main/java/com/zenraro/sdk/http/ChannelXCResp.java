/*
 * Holds a reply made of an integer error code and a reason text; toString prints them as
 * error_code=… and reason=…, the form IdaBusinessTest looks for in printed output.
 */
package com.zenraro.sdk.http;

public class ChannelXCResp {

    private Integer error_code;

    private String reason;

    public Integer getError_code() {
        return error_code;
    }

    public void setError_code(Integer error_code) {
        this.error_code = error_code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "ChannelXCResp{error_code=" + error_code + ", reason=" + reason + "}";
    }
}
