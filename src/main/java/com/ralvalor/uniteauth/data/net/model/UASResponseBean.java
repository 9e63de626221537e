package com.ralvalor.uniteauth.data.net.model;

/**
 * UAC 服务统一应答: isSuccess 为 true 时 info 为业务数据，否则为 ErrInfoBean
 */
public class UASResponseBean {

    private boolean isSuccess;
    private Object info;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }
}
