/*
 * Argument shape for reading a PIN's remaining tries: card id and PIN role.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description: 获取PIN码重试次数使用参数
 */

public class GetPinTryCountRequest {
    public String cardId;
    public int pinRole;
}
