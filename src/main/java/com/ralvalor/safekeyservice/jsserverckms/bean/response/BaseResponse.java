package com.ralvalor.safekeyservice.jsserverckms.bean.response;

/**
 * Generic reply made of ret_code and a result of the type the method answers with.
 */
public class BaseResponse<T> {
    public int ret_code;
    public T result;
}
