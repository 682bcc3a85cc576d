/*
 * Result codes and Chinese descriptions returned by the SDK, grouped by leading digit as listed
 * below; HttpRequestClient reads NETWORK_ERROR and SERVICE_INVOKE_ERROR from here, and entries can
 * be found again by code.
 */
package com.zenraro.sdk.http;

public enum IdaBusinessResultEnum {

    /**
     * 0xxx - 认证的请求处理的结果编码
     * 1xxx - 调用第三方服务的错误
     * 4xxx - HTTP公共API返回信息，新编码需要依次顺延
     * 5xxx - 内部异常
     * 9xxx - 业务异常
     */
    SUCCESS("0000", "认证通过"),

    FAIL_SFRZ("1001", "调用身份认证服务异常"),

    FAIL_SIGN("1003", "调用签名服务异常"),

    FAIL_REQUEST_ONE("1004", "组装身份认证申请报文异常"),

    FAIL_REQUEST_TWO("1005", "组装身份认证报文异常"),

    FAIL_FORMAT_MAP("1006", "参数转换为Map异常"),

    TIMEOUT_ERROR("4000", "网络超时或未知异常"),

    UNKNOW_ERROR("4010", "未知异常"),

    ARGS_INVALID("4100", "请求参数有误"),

    NO_DATA_FOUND("4110", "没有数据"),

    AUTH_TOKEN_INVALID("4120", "访问令牌非法"),

    NETWORK_ERROR("4400", "调用服务异常"),

    BUSINESS("4500", "业务处理异常"),

    SERVICE_INVOKE_ERROR("4600", "服务调用出错"),

    INTERNAL_SERVER_ERROR("5000", "服务器内部错误"),

    DB_ERROR("5100", "数据库错误"),

    FAIL_DATA_PARSE_WRONG("9002", "数据解析错误"),
    FAIL_INSERT("9003", "插入数据失败"),
    FAIL_SELECT("9004", "查询数据失败"),

    FAIL_DATA_ILLEGAL("9010", "数据不合法"),

    FAIL("9999", "认证不通过");

    private String code = null;
    private String desc = null;
    private static final String PROJECT_SHORT_NAME = "";

    private final String SUCCESS_CODE = "0000";

    /**
     * SUCCESS keeps its code unchanged, while every other entry stores PROJECT_SHORT_NAME followed
     * by its code, and getCode returns that stored form.
     */
    IdaBusinessResultEnum(String code, String desc) {

        if (SUCCESS_CODE.equals(code)) {
            this.code = code;
        } else {
            this.code = PROJECT_SHORT_NAME + code;
        }
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Linear scan over values() comparing against the stored, prefixed code; returns null when
     * nothing matches, including for a null argument.
     */
    public static IdaBusinessResultEnum getByCode(String code) {
        for (IdaBusinessResultEnum e : IdaBusinessResultEnum.values()) {
            if (e.getCode().equals(code)) {
                return e;
            }
        }
        return null;
    }

}
