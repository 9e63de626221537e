/*
 * A response holding a result code, the latest sub version and its description, filled by
 * deserialization.
 */
package com.ralvalor.cosupgrade.data.model.response;

/**
 * 主版本对应的最新副COS版本及其说明
 */
public class GetLastCosSubVerResp {

    private int code;
    private String subVer;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getSubVer() {
        return subVer;
    }

    public String getDesc() {
        return desc;
    }
}
