package com.ralvalor.kdc.bean;

/**
 * @Package: com.ralvalor.kdc.bean
 * @ClassName: EncDecListener
 */
public interface EncDecListener {

    /**
     * 开始对源文件开始加解密操作
     */
    void onOperStart();

    /**
     * 从0 开始直到执行完成的最大字节数的进度回调
     *
     * @param completeByte 当前已完成的字节数
     * @param totalByte    总的字节数
     */
    void onOperProgress(long completeByte, long totalByte);
}
