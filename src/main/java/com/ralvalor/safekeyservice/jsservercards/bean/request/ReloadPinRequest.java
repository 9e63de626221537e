/*
 * Argument shape for resetting a PIN by role, using a key and a new PIN.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description: 重置PIN码使用参数
 */

public class ReloadPinRequest {
    public String cardId;
    public int pinRole;
    public String key;
    public String newPin;
}
