/*
 * Key names for the error code, request id, host id and message fields.
 */
package com.ralvalor.safeauth.util;

public class SafeAuthSErrCodeUtil {
    //-- 错误编码信息关键字
    public final static String ERR_CODE = "errCode";
    public final static String REQUEST_ID = "requestId";
    public final static String HOST_ID = "hostId";
    public final static String MESSAGE = "message";
}
