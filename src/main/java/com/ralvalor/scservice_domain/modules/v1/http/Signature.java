/*
 * Holds one signature entry as a plain object: its version, encoded signature value, algorithm,
 * key identifier and extra info. build is the shortcut that fills all five fields.
 */
package com.ralvalor.scservice_domain.modules.v1.http;

/**
 * <p>
 * 签名信息
 * </p>
 *
 */
public class Signature {

    /**
     * 版本:1.0
     */
    private String ver;

    /**
     * 签名详情<br>
     * BASE64编码
     */
    private String sD;

    /**
     * 签名使用的算法<br>
     * SM2
     */
    private String sAlg;

    /**
     * 私钥标识<br>
     * ex:cs
     */
    private String sKeyID;

    /**
     * 附加信息:若签名者是msc，表明由该设备签名
     * ex:cid
     */
    private String info;

    /**
     * Always sets ver to "1.0" whatever the input. The other four arguments are stored unchecked,
     * so nulls pass straight through. The class is neither Parcelable nor ISignable.
     */
    public static Signature build(String sD , String sAlg , String sKeyID , String info){
        Signature signature = new Signature();
        signature.setVer("1.0");
        signature.setsKeyID(sKeyID);
        signature.setsD(sD);
        signature.setsAlg(sAlg);
        signature.setInfo(info);
        return signature;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getsD() {
        return sD;
    }

    public void setsD(String sD) {
        this.sD = sD;
    }

    public String getsAlg() {
        return sAlg;
    }

    public void setsAlg(String sAlg) {
        this.sAlg = sAlg;
    }

    public String getsKeyID() {
        return sKeyID;
    }

    public void setsKeyID(String sKeyID) {
        this.sKeyID = sKeyID;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
