package com.ralvalor.safekeyservice.jarv2.bean;

/**
 * The result handed to the SDK's caller: a return code and, on success, the result.
 */
public class ResultBean<T> {

    private long ret_code;
    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public long getRet_code() {
        return ret_code;
    }

    public void setRet_code(long ret_code) {
        this.ret_code = ret_code;
    }
}
