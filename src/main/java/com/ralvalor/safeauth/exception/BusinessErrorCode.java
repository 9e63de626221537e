package com.ralvalor.safeauth.exception;

/**
 * 业务错误码
 */
public class BusinessErrorCode {

    /**
     * 操作执行成功
     */
    public static final String SUCCESS = "1";
    /**
     * 请求参数有错误
     */
    public static final String ERROR_PARAM = "2";
    /**
     * 安全芯片返回的APP证书错误
     */
    public static final String CARD_CERT_ERR = "3";
    /**
     * 验签不通过
     */
    public static final String VERY_SIGN_ERR = "4";
    /**
     *  返回内容为空
     */
    public static final String ERROR_EMPTY = "-101";
    /**
     *  返回code错误
     */
    public static final String ERROR_SERVER_CODE = "-102";
    /**
     *  返回内容为空
     */
    public static final String ERROR_SERVER_EMPTY = "-103";
    /**
     *  未知异常
     */
    public static final String UNKOWN_ERROR = "-104";
    /**
     *  content数据为空
     */
    public static final String ERROR_CONTENT_DATA = "-105";
    /**
     *  票据存储失败
     */
    public static final String SAVE_TICKET_ERR = "-106";




}
