/*
 * Holds one public sync key for a chip: app id, chip id and serial number, cell group id, key id,
 * algorithm name and encoded key data, all as strings. It has only get/set pairs; no field is
 * checked, so any unset field is null.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

public class SyncPubKey {
    /**
     *  应用id
     */
    private  String appID ;
    /**
     *  芯片id
     */
    private  String ciD ;

    /**
     *  芯片序列号
     */
    private  String sn ;
    /**
     *  密码组id
     */
    private  String cgID ;
    /**
     *  密钥id
     */
    private  String skID ;
    /**
     *  密钥算法名称
     */
    private  String skAlg ;
    /**
     *  密钥编码数据
     */
    private  String skPub ;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getCiD() {
        return ciD;
    }

    public void setCiD(String ciD) {
        this.ciD = ciD;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCgID() {
        return cgID;
    }

    public void setCgID(String cgID) {
        this.cgID = cgID;
    }

    public String getSkID() {
        return skID;
    }

    public void setSkID(String skID) {
        this.skID = skID;
    }

    public String getSkAlg() {
        return skAlg;
    }

    public void setSkAlg(String skAlg) {
        this.skAlg = skAlg;
    }

    /**
     * Returns the encoded key data as stored; decoding is left to the caller, with skAlg naming
     * the algorithm.
     */
    public String getSkPub() {
        return skPub;
    }

    public void setSkPub(String skPub) {
        this.skPub = skPub;
    }
}
