/*
 * Plain holder for one dialog's data, filled through setters and read through getters with no
 * checks. An unset version or content reads null, and forceUpdate reads false.
 */
package com.ralvalor.safekeyservice.update;

/**
 * 版本更新弹框显示的信息
 */
public class UpdateResult {
    /** 版本号 */
    private String version;
    /** 更新内容 */
    private String content;
    /** 是否强制更新 */
    private boolean forceUpdate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
