package com.ralvalor.kdc.domain.encdec.business.head;

import com.ralvalor.kdc.domain.ciphersuit.KdcBaseCipherSuit;

/**
 * @descript KDC密文包的头包内容域基类, 主要用于声明应该实现的接口方法
 */
public abstract class KdcBaseHeadContent {

    /**
     * 获取本对象对应的标签域值
     * @return  标签域值
     */
    public abstract byte getHeadContentTag();

    /**
     * 获取头包内容域的字节串
     * @return 头包内容域的字节串
     */
    public abstract byte[] toBytes();

    /**
     * 由指定字节串生成相应的 {@link KdcBaseHeadContent} 实例
     * @param cipherSuitNo 所使用的密码组件编号, 由调用方传入
     * @param bytes 字节串
     * @return {@link KdcBaseHeadContent} 实例
     */
    public abstract KdcBaseHeadContent toBean(int cipherSuitNo, byte[] bytes);

    /**
     * 返回当前所使用的密码组件编号
     * @return 密码组件编号
     */
    public abstract int getCipherSuit();

    /**
     * 获取当前实例对象本身对应的字节数组长度
     * @return 字节数组长度
     */
    public abstract int getLength();

    /**
     * 根据会话密钥标识生成会话密钥标识的哈希值
     * @param cipherSuit 密码组件
     * @param sessionId 会话密钥标识
     * @return 会话密钥哈希值字节数组
     */
    public abstract byte[] genSessionIdHash(KdcBaseCipherSuit cipherSuit, String sessionId);

}
