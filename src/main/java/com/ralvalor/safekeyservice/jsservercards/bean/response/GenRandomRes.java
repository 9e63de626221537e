/*
 * Holds the random bytes produced by a random number request.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

/**
 * Description:
 * 随机数结果
 */
public class GenRandomRes {
    private byte[] random;

    public byte[] getRandom() {
        return random;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }
}
