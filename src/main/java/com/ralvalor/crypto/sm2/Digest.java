/*
 * An abstract base for message digests; subclasses supply the output length, the input step and
 * the output step.
 */
package com.ralvalor.crypto.sm2;

/**@description 摘要算法：update输入数据，digest输出摘要*/
public abstract class Digest {

    /**摘要长度（字节）*/
    public abstract int getDigestLength();

    public abstract void update(byte[] bytes);

    /**输出摘要*/
    public abstract byte[] digest();
}
