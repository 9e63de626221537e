package com.ralvalor.kdc.bean;

/**
 * @Package: com.ralvalor.kdc.bean
 * @ClassName: EncDecWithoutKeyListener
 */
public interface EncDecWithoutKeyListener extends EncDecListener {
    /**
     * 加解密操作完成后的回调方法
     *
     * @param ret 操作结果
     */
    void onOperComplete(int ret);
}
