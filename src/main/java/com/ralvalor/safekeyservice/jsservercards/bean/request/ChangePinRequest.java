/*
 * Argument shape for changing a PIN: card, PIN role, old PIN and new PIN.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description: 修改PIN码使用参数
 */

public class ChangePinRequest {
    public String cardId;
    public int pinRole;
    public String oldPin;
    public String newPin;
}
