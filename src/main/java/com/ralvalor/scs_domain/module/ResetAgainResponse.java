/*
 * Pairs a result code with a nested ResetCodeResponse. Both classes are Serializable, so the whole
 * object can be serialized, and info is null until set.
 */
package com.ralvalor.scs_domain.module;

import java.io.Serializable;

/**
 * 再次提交重置申请的结果：result 为 0 时 info 为新的申请信息
 */
public class ResetAgainResponse implements Serializable {

    private int result;
    private ResetCodeResponse info;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public ResetCodeResponse getInfo() {
        return info;
    }

    public void setInfo(ResetCodeResponse info) {
        this.info = info;
    }
}
