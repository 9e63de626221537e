/*
 * Argument shape for an operation using a caller-supplied temporary key, with flag, IV and input.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description: 临时密钥运算使用参数
 */

public  class SMKEYRequest {
    public String cardId;
    public byte[] tmpKey;
    public int flag;
    public byte[] iv;
    public byte[] dataIn;
}
