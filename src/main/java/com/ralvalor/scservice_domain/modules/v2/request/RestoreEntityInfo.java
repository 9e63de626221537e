/*
 * Describes one entity in a key restore: its signed cell group, a list of KEK-wrapped keys, signed
 * sync private and public keys, and an int flag for backup membership. RestoreSecretKey collects
 * these per application.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import com.ralvalor.scservice_domain.modules.v2.http.KekWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;

import java.util.List;

public class RestoreEntityInfo {
    /**  in属性：是否在应用密钥备份中
     * 0：不在应用密钥备份中
     * 1：在应用密钥备份中
     */
    public final static int flag_restore_backup_not_in_entity = 0;
    public final static int flag_restore_backup_in_entity = 1;
    private Signature cellGroup;
    private List<KekWrapKey> kekWrapKey;
    private Signature syncPriKey;
    private Signature syncPubKey;
    /**
     * Defaults to 0, which equals flag_restore_backup_not_in_entity, so an entity whose flag was
     * never set reads as not in the backup.
     */
    private int in;

    public Signature getCellGroup() {
        return cellGroup;
    }

    public void setCellGroup(Signature cellGroup) {
        this.cellGroup = cellGroup;
    }

    public List<KekWrapKey> getKekWrapKey() {
        return kekWrapKey;
    }

    public void setKekWrapKey(List<KekWrapKey> kekWrapKey) {
        this.kekWrapKey = kekWrapKey;
    }

    public Signature getSyncPriKey() {
        return syncPriKey;
    }

    public void setSyncPriKey(Signature syncPriKey) {
        this.syncPriKey = syncPriKey;
    }

    public Signature getSyncPubKey() {
        return syncPubKey;
    }

    public void setSyncPubKey(Signature syncPubKey) {
        this.syncPubKey = syncPubKey;
    }

    public int getIn() {
        return in;
    }

    /**
     * Stores any int unchanged; nothing limits it to the two flag constants.
     */
    public void setIn(int in) {
        this.in = in;
    }
}
