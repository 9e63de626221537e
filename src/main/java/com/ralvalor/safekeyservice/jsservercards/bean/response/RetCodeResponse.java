package com.ralvalor.safekeyservice.jsservercards.bean.response;

/**
 * 只返回错误码
 *
 */
public class RetCodeResponse extends BaseResponse {
}
