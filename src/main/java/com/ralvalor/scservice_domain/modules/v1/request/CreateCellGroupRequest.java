/*
 * Collects everything produced while creating a cellgroup: the wrap key bytes, the app id and a
 * list of entity strings. It also holds seven value beans, each stored beside a Signature field of
 * its own, covering the cellgroup, wrap key, synced wrap key, SK public and private keys, the
 * default party group, its key and its wrapped key. Fields are set one at a time with no checks,
 * so a caller fills the pairs it needs and reads them back later; any unset field stays null. The
 * class is declared Serializable.
 */
package com.ralvalor.scservice_domain.modules.v1.request;

import com.ralvalor.scservice_domain.modules.v1.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v1.http.PartyGroup;
import com.ralvalor.scservice_domain.modules.v1.http.PartyGroupKey;
import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v1.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;

import java.io.Serializable;
import java.util.List;

/**
 * 创建CellGroup 请求实体类
 */
public class CreateCellGroupRequest implements Serializable{
    /*
    wrapkey 明文参数(传递过渡参数）
     */
    private byte[] wrapKeyByte;

    /*
    appID 应用ID标识
     */
    private String appID;
    /*
    CellGroupSign签名
     */
    private Signature cellGroupSign;
    /*
    Celllgroup Bean
     */
    private CellGroup cellGroup;
    /*
    WkSign签名
     */
    private Signature wrapKeySign;
    /*
    WrapKey Bean
     */
    private WrapKey wrapKey;
    /*
    SyncedWrapKeySign签名
     */
    private Signature syncedWrapKeySign;
    /*
    SyncedWrapKey Bean
    */
    private SyncedWrapKey syncedWrapKey;
    /*
    SKPubkeySign签名
     */

    private Signature SKPubkeySign;
    /*
    SKPubkey Bean
     */
    private SkPubKey skPubKey;
    /*
    SKPriKeySign 签名
     */
    private Signature SKPriKeySign;
    /*
    SKPriKey Bean
     */
    private SkPriKey skPriKey;
    /*
    partyGroup 签名
     */
    private Signature defaultPartyGroupSign;
    /*
    partyGroup Bean
     */
    private PartyGroup partyGroup;
    /*
    partyGroupKey签名
     */
    private Signature defaultPGKeySign;
    /*
    partyGroupKey Bean
     */
    private PartyGroupKey partyGroupKey;
    /*
    defaultWrapedPGKeySign  签名
     */
    private Signature defaultWrapedPGKeySign;
    /*
     WrapedPgKey Bean
     */
    private WrapedPgKey wrapedPgKey;

    /*
    批量初始化数据
     */
    private List<String> entities;


    /**
     * appID is a plain string here, separate from the appID field inside WrapKey; nothing copies
     * one into the other.
     */
    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    /**
     * Each Signature field in this class is independent of the bean it names. Setting cellGroup
     * does not update cellGroupSign, so the caller must keep the two in step.
     */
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

    public WrapKey getWrapKey() {
        return wrapKey;
    }

    public void setWrapKey(WrapKey wrapKey) {
        this.wrapKey = wrapKey;
    }

    public Signature getSyncedWrapKeySign() {
        return syncedWrapKeySign;
    }

    public void setSyncedWrapKeySign(Signature syncedWrapKeySign) {
        this.syncedWrapKeySign = syncedWrapKeySign;
    }

    public SyncedWrapKey getSyncedWrapKey() {
        return syncedWrapKey;
    }

    public void setSyncedWrapKey(SyncedWrapKey syncedWrapKey) {
        this.syncedWrapKey = syncedWrapKey;
    }

    /**
     * The field and accessors use an upper-case SK prefix (SKPubkeySign, getSKPubkeySign) while
     * the bean beside it is skPubKey; code that looks these up by name has to use the exact
     * spellings.
     */
    public Signature getSKPubkeySign() {
        return SKPubkeySign;
    }

    public void setSKPubkeySign(Signature SKPubkeySign) {
        this.SKPubkeySign = SKPubkeySign;
    }

    public SkPubKey getSkPubKey() {
        return skPubKey;
    }

    public void setSkPubKey(SkPubKey skPubKey) {
        this.skPubKey = skPubKey;
    }

    public Signature getSKPriKeySign() {
        return SKPriKeySign;
    }

    public void setSKPriKeySign(Signature SKPriKeySign) {
        this.SKPriKeySign = SKPriKeySign;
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

    public PartyGroup getPartyGroup() {
        return partyGroup;
    }

    public void setPartyGroup(PartyGroup partyGroup) {
        this.partyGroup = partyGroup;
    }

    public Signature getDefaultPGKeySign() {
        return defaultPGKeySign;
    }

    public void setDefaultPGKeySign(Signature defaultPGKeySign) {
        this.defaultPGKeySign = defaultPGKeySign;
    }

    public PartyGroupKey getPartyGroupKey() {
        return partyGroupKey;
    }

    public void setPartyGroupKey(PartyGroupKey partyGroupKey) {
        this.partyGroupKey = partyGroupKey;
    }

    /**
     * Like the other pairs, this signature and the WrapedPgKey below are stored apart. WrapedPgKey
     * itself carries pgID and cgID, which nothing here checks against partyGroup or cellGroup.
     */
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

    /**
     * Returns the stored list, not a copy; null means no entities were set.
     */
    public List<String> getEntities() {
        return entities;
    }

    public void setEntities(List<String> entities) {
        this.entities = entities;
    }

    /**
     * Returns the array instance itself, not a copy, so writes into it by the caller change the
     * bytes held here.
     */
    public byte[] getWrapKeyByte() {
        return wrapKeyByte;
    }

    /**
     * Stores the caller's array by reference; later changes to that array show up in this request.
     */
    public void setWrapKeyByte(byte[] wrapKeyByte) {
        this.wrapKeyByte = wrapKeyByte;
    }
}
