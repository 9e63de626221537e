/*
 * Plain holder for a numeric error code and its text; until they are set, errCode is 0 and desc is
 * null.
 */
package com.ralvalor.uniteauth.data.net.model;

/**
 * UAC 服务业务错误信息
 */
public class ErrInfoBean {

    private int errCode;
    private String desc;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
