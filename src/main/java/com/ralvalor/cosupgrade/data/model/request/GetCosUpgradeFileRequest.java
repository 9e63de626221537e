/*
 * A request body for fetching a COS upgrade file that holds the main and sub versions, a public
 * key and device details. It has setters only, so its values leave the object through
 * reflection-based serialization such as Gson, which reads private fields.
 */
package com.ralvalor.cosupgrade.data.model.request;

/**
 * 获取COS升级文件的请求
 */
public class GetCosUpgradeFileRequest {

    private String mainVer;
    private String subVer;
    private String pubKey;
    private String imei;
    private String model;
    private String osName;
    private String osVer;

    public void setMainVer(String mainVer) {
        this.mainVer = mainVer;
    }

    public void setSubVer(String subVer) {
        this.subVer = subVer;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }
}
