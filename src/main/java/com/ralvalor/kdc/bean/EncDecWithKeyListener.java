package com.ralvalor.kdc.bean;

/**
 * @Package: com.ralvalor.kdc.bean
 * @ClassName: EncDecWithKeyListener
 */
public interface EncDecWithKeyListener extends EncDecListener {
    /**
     * 加解密操作完成后的回调方法
     *
     * @param ret       操作结果
     * @param encDecKey 文件密钥密文
     */
    void onOperComplete(int ret, String encDecKey);
}
