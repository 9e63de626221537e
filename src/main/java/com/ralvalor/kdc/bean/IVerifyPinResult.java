package com.ralvalor.kdc.bean;

/**
 * @ClassName: IVerifyPinResult
 */
public interface IVerifyPinResult {
    /**
     * 返回结果
     *
     * @param ret                 结果
     * @param errorResultFileName 结果错误文件名
     */
    void onResult(int ret, String errorResultFileName);
}
