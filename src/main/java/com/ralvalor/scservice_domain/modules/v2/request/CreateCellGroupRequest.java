/*
 * Serializable holder for creating a cell group: the cell group and app id, a list of entity
 * strings, wrap key material, a sync key pair and a default party group's wrapped key, each
 * alongside Signature fields. It mixes model packages: Signature, SkPriKey, SyncedWrapKey and
 * WrapedPgKey come from the v1 http package, while CellGroup, SkPubKey and WrapKey come from v2.
 * Callers must therefore build each field from the package its import names. Every accessor just
 * stores or returns a reference.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;
import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapKey;

import java.io.Serializable;
import java.util.List;

/**
 * 实体：创建蜂窝小区
 */
public class CreateCellGroupRequest implements Serializable{
    /**
     * This is the v1 Signature type, as is every Signature field here, so a v2 Signature object
     * will not compile into these setters.
     */
    private Signature wrapKeySign;

    private String appID;
    private Signature cellGroupSign;

    private CellGroup cellGroup;
    private Signature syncedWrapKeySign;

    /**
     * Stored by reference; null and an empty list are both possible and are not told apart here.
     */
    private List<String> entities;

    /**
     * Raw bytes kept apart from the WrapKey object; nothing here keeps the two in agreement, so a
     * caller changing one must update the other.
     */
    private byte[] wrapKeyByte;

    private SkPriKey skPriKey;
    /**
     * Upper-case SK prefix, which the accessor names keep as getSKPriKeySign and setSKPriKeySign,
     * unlike the lower-case getSkPriKey.
     */
    private Signature SKPriKeySign;

    /**
     * SkPubKey is the v2 type, while skPriKey above is the v1 type.
     */
    private SkPubKey skPubKey;
    private Signature SKPubkeySign;

    private WrapKey wrapKey;
    /**
     * v1 SyncedWrapKey, paired with the v2 WrapKey just above.
     */
    private SyncedWrapKey syncedWrapKey;

    private WrapedPgKey wrapedPgKey;

    /**
     * The three default signature fields and wrapedPgKey are the only default party group data
     * held; no party group object itself is stored here.
     */
    private Signature defaultPartyGroupSign;
    private Signature defaultPGKeySign;
    private Signature defaultWrapedPGKeySign ;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public List<String> getEntities() {
        return entities;
    }

    public void setEntities(List<String> entities) {
        this.entities = entities;
    }

    public Signature getCellGroupSign() {
        return cellGroupSign;
    }

    public void setCellGroupSign(Signature cellGroupSign) {
        this.cellGroupSign = cellGroupSign;
    }

    public CellGroup getCellGroup() {
        return cellGroup;
    }

    public void setCellGroup(CellGroup cellGroup) {
        this.cellGroup = cellGroup;
    }

    public Signature getWrapKeySign() {
        return wrapKeySign;
    }

    public void setWrapKeySign(Signature wrapKeySign) {
        this.wrapKeySign = wrapKeySign;
    }

    public byte[] getWrapKeyByte() {
        return wrapKeyByte;
    }

    public void setWrapKeyByte(byte[] wrapKeyByte) {
        this.wrapKeyByte = wrapKeyByte;
    }

    public Signature getSyncedWrapKeySign() {
        return syncedWrapKeySign;
    }

    public void setSyncedWrapKeySign(Signature syncedWrapKeySign) {
        this.syncedWrapKeySign = syncedWrapKeySign;
    }

    public WrapKey getWrapKey() {
        return wrapKey;
    }

    public void setWrapKey(WrapKey wrapKey) {
        this.wrapKey = wrapKey;
    }

    public SyncedWrapKey getSyncedWrapKey() {
        return syncedWrapKey;
    }

    public void setSyncedWrapKey(SyncedWrapKey syncedWrapKey) {
        this.syncedWrapKey = syncedWrapKey;
    }

    public Signature getSKPubkeySign() {
        return SKPubkeySign;
    }

    public void setSKPubkeySign(Signature SKPubkeySign) {
        this.SKPubkeySign = SKPubkeySign;
    }

    public Signature getSKPriKeySign() {
        return SKPriKeySign;
    }

    public void setSKPriKeySign(Signature SKPriKeySign) {
        this.SKPriKeySign = SKPriKeySign;
    }

    public SkPubKey getSkPubKey() {
        return skPubKey;
    }

    public void setSkPubKey(SkPubKey skPubKey) {
        this.skPubKey = skPubKey;
    }

    public SkPriKey getSkPriKey() {
        return skPriKey;
    }

    public void setSkPriKey(SkPriKey skPriKey) {
        this.skPriKey = skPriKey;
    }

    public Signature getDefaultPartyGroupSign() {
        return defaultPartyGroupSign;
    }

    public void setDefaultPartyGroupSign(Signature defaultPartyGroupSign) {
        this.defaultPartyGroupSign = defaultPartyGroupSign;
    }

    public Signature getDefaultPGKeySign() {
        return defaultPGKeySign;
    }

    public void setDefaultPGKeySign(Signature defaultPGKeySign) {
        this.defaultPGKeySign = defaultPGKeySign;
    }

    public Signature getDefaultWrapedPGKeySign() {
        return defaultWrapedPGKeySign;
    }

    public void setDefaultWrapedPGKeySign(Signature defaultWrapedPGKeySign) {
        this.defaultWrapedPGKeySign = defaultWrapedPGKeySign;
    }

    public WrapedPgKey getWrapedPgKey() {
        return wrapedPgKey;
    }

    public void setWrapedPgKey(WrapedPgKey wrapedPgKey) {
        this.wrapedPgKey = wrapedPgKey;
    }
}
