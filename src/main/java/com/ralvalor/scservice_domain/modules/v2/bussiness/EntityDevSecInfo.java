/*
 * Gathers the key data for a chip tied to an entity: app and entity ids, chip Sn and id, KEK bytes
 * with their algorithm and id, a KEK encryption type and a syncPrikey byte array. The static
 * factory fills it from a BackupHandleScheduleInfo and marks the KEK as not encrypted.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

public class EntityDevSecInfo {
    private String appId;
    private String entityId;
    private String chipSn;
    private String chipId;
    private byte[] kekArray;
    private String kekAlg;
    private String kekId;
    /**
     * A new object starts at 0, which equals kekEncType_enc, until setKekEncType changes it.
     */
    private int kekEncType;//0:加密
    /**
     * These two constants are instance fields, not static ones, so they are read through an
     * object, as the factory does with eds.
     */
    public final int kekEncType_enc = 0;    //加密
    public final int kekEncType_normal = 1; //不加密
    private byte[] syncPrikey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getChipSn() {
        return chipSn;
    }

    public void setChipSn(String chipSn) {
        this.chipSn = chipSn;
    }

    public byte[] getKekArray() {
        return kekArray;
    }

    public void setKekArray(byte[] kekArray) {
        this.kekArray = kekArray;
    }

    public int getKekEncType() {
        return kekEncType;
    }

    public void setKekEncType(int kekEncType) {
        this.kekEncType = kekEncType;
    }

    public byte[] getSyncPrikey() {
        return syncPrikey;
    }

    public void setSyncPrikey(byte[] syncPrikey) {
        this.syncPrikey = syncPrikey;
    }

    public String getChipId() {
        return chipId;
    }

    public void setChipId(String chipId) {
        this.chipId = chipId;
    }

    public String getKekAlg() {
        return kekAlg;
    }

    public void setKekAlg(String kekAlg) {
        this.kekAlg = kekAlg;
    }

    public String getKekId() {
        return kekId;
    }

    public void setKekId(String kekId) {
        this.kekId = kekId;
    }

    /**
     * Copies the backup-chip fields and the inherited app and entity ids one by one and leaves
     * syncPrikey null. A null argument throws NullPointerException at the first getter call.
     */
    public static EntityDevSecInfo getEntityDevSecInfo(BackupHandleScheduleInfo backupHandleScheduleInfo) {
        EntityDevSecInfo eds = new EntityDevSecInfo();
        eds.setAppId(backupHandleScheduleInfo.getAppId());
        eds.setChipSn(backupHandleScheduleInfo.getBackupChipSn());
        eds.setChipId(backupHandleScheduleInfo.getBackupChipID());
        eds.setEntityId(backupHandleScheduleInfo.getEntityId());
        eds.setKekArray(backupHandleScheduleInfo.getBackupChipKek());
        eds.setKekId(backupHandleScheduleInfo.getBackupChipKekID());
        eds.setKekAlg(backupHandleScheduleInfo.getBackupChipKekAlg());
        // Sets type 1, kekEncType_normal, replacing the default 0.
        eds.setKekEncType(eds.kekEncType_normal);
        return eds;
    }
}
