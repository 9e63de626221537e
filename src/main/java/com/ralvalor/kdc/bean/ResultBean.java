/*
 * Pairs a numeric return code with a typed result. RET_CODE_OK (0) is the code the class names for
 * success, and toString prints both values for logging.
 */
package com.ralvalor.kdc.bean;

public class ResultBean<T> {

    public static final int RET_CODE_OK = 0;
    private long ret_code;
    private  T result;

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

    @Override
    public String toString() {
        return "ResultBean{" +
                "ret_code=" + ret_code +
                ", result=" + result +
                '}';
    }
}
