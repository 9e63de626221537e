/*
 * Adds backup-chip fields to the schedule data inherited from HandleScheduleInfo.
 * EntityDevSecInfo.getEntityDevSecInfo reads the chip id, chip Sn, KEK bytes, KEK id and KEK
 * algorithm from it, together with the inherited app and entity ids, to build an EntityDevSecInfo.
 * backupKeyAlg and backupSn are not read there.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

public class BackupHandleScheduleInfo extends HandleScheduleInfo{
    private String backupChipID;
    /**
     * The array is stored and returned by reference, so a caller that changes it also changes what
     * this object and any EntityDevSecInfo built from it hold.
     */
    private byte[] backupChipKek;
    private String backupChipKekAlg;
    private String backupChipKekID;
    private String backupChipSn;
    private String backupKeyAlg;
    private String backupSn;

    public String getBackupChipID() {
        return backupChipID;
    }

    public void setBackupChipID(String backupChipID) {
        this.backupChipID = backupChipID;
    }

    public byte[] getBackupChipKek() {
        return backupChipKek;
    }

    public void setBackupChipKek(byte[] backupChipKek) {
        this.backupChipKek = backupChipKek;
    }

    public String getBackupChipKekID() {
        return backupChipKekID;
    }

    public void setBackupChipKekID(String backupChipKekID) {
        this.backupChipKekID = backupChipKekID;
    }

    public String getBackupChipSn() {
        return backupChipSn;
    }

    public void setBackupChipSn(String backupChipSn) {
        this.backupChipSn = backupChipSn;
    }

    public String getBackupKeyAlg() {
        return backupKeyAlg;
    }

    public void setBackupKeyAlg(String backupKeyAlg) {
        this.backupKeyAlg = backupKeyAlg;
    }

    public String getBackupSn() {
        return backupSn;
    }

    public void setBackupSn(String backupSn) {
        this.backupSn = backupSn;
    }

    public String getBackupChipKekAlg() {
        return backupChipKekAlg;
    }

    public void setBackupChipKekAlg(String backupChipKekAlg) {
        this.backupChipKekAlg = backupChipKekAlg;
    }
}
