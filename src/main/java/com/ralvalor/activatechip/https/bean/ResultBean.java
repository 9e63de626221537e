/*
 * Holds the result status and info strings exactly as set; the class itself does not check the
 * status value or the info format.
 */
package com.ralvalor.activatechip.https.bean;

/**
 * 激活服务器的结果：resultStatus 为 "1" 表示成功，info 为写入芯片的激活数据（十六进制）
 */
public class ResultBean {

    private String resultStatus;
    private String info;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
