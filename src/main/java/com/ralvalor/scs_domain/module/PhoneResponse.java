/*
 * Holds the result code and, in info, a nested count. info stays null unless it is set, so
 * getInfo() needs a null check before getCount() is called.
 */
package com.ralvalor.scs_domain.module;

/**
 * 手机号绑定/更换类请求的结果：result 0 成功，1 该手机号绑定数量已达上限（info.count 为允许数量）
 */
public class PhoneResponse {

    private int result;
    private InfoBean info;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Wraps only the count, which reads 0 when never set.
     */
    public static class InfoBean {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
