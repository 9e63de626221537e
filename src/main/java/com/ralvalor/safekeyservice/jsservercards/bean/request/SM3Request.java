/*
 * Argument shape for SM3 hashing: the card id and the bytes to hash.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * Description: SM3杂凑使用参数
 */

public class SM3Request{
    public String cardId;
    public byte[] dataIn;
}
