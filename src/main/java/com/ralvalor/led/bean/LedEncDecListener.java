package com.ralvalor.led.bean;

public interface LedEncDecListener {
    /**
     * 开始生成密文
     */
    void onStart();


    /**
     * 进度
     *
     * @param allLen  文件总长度
     * @param procLen 处理的长度
     */
    void onProgress(long allLen, long procLen);


    /**
     * 生成完成
     *
     * @param result 生成结果
     */
    void onComplete(int result);
}
