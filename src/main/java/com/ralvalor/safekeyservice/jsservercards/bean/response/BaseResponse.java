/*
 * Base reply that carries a numeric status code and an untyped result payload.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

/**
 * 定义基础的返回对象
 */
public class BaseResponse {

    public int ret_code;

    public Object result;

}
