/*
 * Argument shape for an SM1 operation: card, key id, flag, IV and input.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description: SM1运算使用参数
 */

public class SM1Request {
    public String cardId;
    public byte kid;
    public int flag;
    public byte[] iv;
    public byte[] dataIn;
}
