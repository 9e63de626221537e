/*
 * Holds the serial number, chip id and backup serial number of an unbind as plain strings. It
 * implements ISignable from the v1 http package while defining only get/set pairs of its own.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import com.ralvalor.scservice_domain.modules.v1.http.ISignable;

public class UnbindInfo implements ISignable {
    private String sn;
    private String ciD;
    private String backupSn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCiD() {
        return ciD;
    }

    public void setCiD(String ciD) {
        this.ciD = ciD;
    }

    public String getBackupSn() {
        return backupSn;
    }

    public void setBackupSn(String backupSn) {
        this.backupSn = backupSn;
    }
}
