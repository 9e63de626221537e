/*
 * Holds one int result, which reads 0 when never set.
 */
package com.ralvalor.scs_domain.module;

/**
 * 绑定身份信息的结果：result 0 成功
 */
public class BindIdentifyResponse {

    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
