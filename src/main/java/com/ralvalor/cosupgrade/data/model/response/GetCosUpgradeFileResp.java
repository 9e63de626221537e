/*
 * A response holding a result code, the upgrade image, its digest and an authorization code; it
 * has no setters, so deserialization fills it.
 */
package com.ralvalor.cosupgrade.data.model.response;

/**
 * COS升级文件：升级镜像、其SM3摘要和授权码（均为Base64）
 */
public class GetCosUpgradeFileResp {

    private int code;
    private String cos;
    private String hash;
    private String authCode;

    public int getCode() {
        return code;
    }

    public String getCos() {
        return cos;
    }

    public String getHash() {
        return hash;
    }

    public String getAuthCode() {
        return authCode;
    }
}
