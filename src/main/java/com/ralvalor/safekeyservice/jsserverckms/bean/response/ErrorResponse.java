/*
 * Error reply holding a numeric ret_code, named as in BaseResponse, and err_msg text.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.response;

public class ErrorResponse {
    public int ret_code;
    public String err_msg;
}
