/*
 * Argument shape for PIN verification: card id, PIN role and PIN.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description: 验证PIN码使用参数
 */

public class VerifyPinRequest {
    public String cardId;
    public int pinRole;
    public String pin;
}
