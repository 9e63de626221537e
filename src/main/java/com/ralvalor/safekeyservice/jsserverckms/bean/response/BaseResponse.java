package com.ralvalor.safekeyservice.jsserverckms.bean.response;

/**
 * Generic reply made of ret_code and an untyped result object.
 */
public class BaseResponse {
    public int ret_code;
    public Object result;
}
