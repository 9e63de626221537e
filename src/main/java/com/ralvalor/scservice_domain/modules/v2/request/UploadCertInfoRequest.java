/*
 * Holds the values of a certificate upload request: chip number, a numeric type, COS version,
 * IMEI, model, OS name and OS version, plus the certificates as one UploadCertInfos object. It has
 * no logic. Each property is a plain field with a getter and setter, so a field that is never set
 * stays null, or zero for the int type.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import com.ralvalor.scservice_domain.modules.v2.http.UploadCertInfos;

public class UploadCertInfoRequest {

    // fields
    private String chipNo;
    private int type;
    private String cosVer;
    private String imei;
    private String model;
    private String osName;
    private String osVer;
    /**
     * setCerts keeps a reference to the given object rather than a copy, so later changes to that
     * object show through this request.
     */
    private UploadCertInfos certs;
    // end fields

    public String getChipNo() {
        return chipNo;
    }

    public void setChipNo(String chipNo) {
        this.chipNo = chipNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCosVer() {
        return cosVer;
    }

    public void setCosVer(String cosVer) {
        this.cosVer = cosVer;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getOsVer() {
        return osVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public UploadCertInfos getCerts() {
        return certs;
    }

    public void setCerts(UploadCertInfos certs) {
        this.certs = certs;
    }

}
