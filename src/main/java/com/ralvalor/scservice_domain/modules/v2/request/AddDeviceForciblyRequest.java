/*
 * Serializable holder that gathers, in one mutable object, the signed cell group, kek wrap key,
 * sync and wrap key objects, raw key bytes, a key list, a version number and an op code passed
 * along for a forced device addition. It has no logic: each getter returns the stored reference
 * and each setter overwrites it. Fields may therefore be filled in any order, and none is checked
 * for null or for agreement with another. Java serialization of an instance succeeds only when
 * every non-null field value is itself serializable.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.modules.v2.http.KekWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapKey;

import java.io.Serializable;
import java.util.List;

/**
 * 实体：强制加设备
 */
public class AddDeviceForciblyRequest implements Serializable {
    /**
     * Capitalised field; its accessors are getSigsyncPriKey and setSigsyncPriKey, and the setter's
     * lower-case parameter lets it assign without this. SigsyncPubKey below works the same way.
     */
    private Signature SigsyncPriKey;
    private Signature SigsyncPubKey;
    private Signature sigCellGroup;
    private Signature sigKekWrapkey;
    private CellGroup cellGroup;
    private KekWrapKey kekWrapKey;
    /**
     * Also capitalised; setOpCode assigns it without this, and getOpCode returns null until it is
     * set.
     */
    private String OpCode;
    private Signature signatureWrapKey;
    private Signature signatureSyncWrapkey;

    /**
     * Returns the stored array itself, not a copy, so writes to its bytes by the caller or any
     * other holder show up here.
     */
    public byte[] getKekWrapKeyBtye() {
        return kekWrapKeyBtye;
    }

    public void setKekWrapKeyBtye(byte[] kekWrapKeyBtye) {
        this.kekWrapKeyBtye = kekWrapKeyBtye;
    }

    public Kek getKek() {
        return kek;
    }

    public void setKek(Kek kek) {
        this.kek = kek;
    }

    /**
     * Declared after the accessors that use it; Java resolves fields regardless of declaration
     * order, and all of them start as null or zero.
     */
    private byte[] kekWrapKeyBtye;
    private Kek kek;
    /**
     * Primitive long, so an instance whose version was never set reads 0, and a caller cannot tell
     * that apart from an explicit 0.
     */
    private long newVerson;
    private byte[] encKek ;

    /**
     * Kept by reference; null until set, and later changes to the caller's list show through the
     * getter.
     */
    private List<SyncedWrapKey> syncedWrapKeyList;

    private byte[] priKey;

    private byte[] pubKey;

    private WrapKey wrapKey;

    private SyncedWrapKey syncedWrapKey;

    private SkPubKey skPubKey;

    private SkPriKey skPriKey;


    public long getNewVerson() {
        return newVerson;
    }

    public void setNewVerson(long newVerson) {
        this.newVerson = newVerson;
    }

    public byte[] getEncKek() {
        return encKek;
    }

    public void setEncKek(byte[] encKek) {
        this.encKek = encKek;
    }

    public List<SyncedWrapKey> getSyncedWrapKeyList() {
        return syncedWrapKeyList;
    }

    public void setSyncedWrapKeyList(List<SyncedWrapKey> syncedWrapKeyList) {
        this.syncedWrapKeyList = syncedWrapKeyList;
    }

    public byte[] getPriKey() {
        return priKey;
    }

    public void setPriKey(byte[] priKey) {
        this.priKey = priKey;
    }

    public byte[] getPubKey() {
        return pubKey;
    }

    public void setPubKey(byte[] pubKey) {
        this.pubKey = pubKey;
    }

    public WrapKey getWrapKey() {
        return wrapKey;
    }

    public void setWrapKey(WrapKey wrapKey) {
        this.wrapKey = wrapKey;
    }

    public Signature getSignatureWrapKey() {
        return signatureWrapKey;
    }

    public void setSignatureWrapKey(Signature signatureWrapKey) {
        this.signatureWrapKey = signatureWrapKey;
    }

    public SyncedWrapKey getSyncedWrapKey() {
        return syncedWrapKey;
    }

    public void setSyncedWrapKey(SyncedWrapKey syncedWrapKey) {
        this.syncedWrapKey = syncedWrapKey;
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

    public Signature getSigsyncPriKey() {
        return SigsyncPriKey;
    }

    public void setSigsyncPriKey(Signature sigsyncPriKey) {
        SigsyncPriKey = sigsyncPriKey;
    }

    public Signature getSigsyncPubKey() {
        return SigsyncPubKey;
    }

    public void setSigsyncPubKey(Signature sigsyncPubKey) {
        SigsyncPubKey = sigsyncPubKey;
    }

    public CellGroup getCellGroup() {
        return cellGroup;
    }

    public void setCellGroup(CellGroup cellGroup) {
        this.cellGroup = cellGroup;
    }

    public Signature getSigCellGroup() {
        return sigCellGroup;
    }

    public void setSigCellGroup(Signature sigCellGroup) {
        this.sigCellGroup = sigCellGroup;
    }

    public KekWrapKey getKekWrapKey() {
        return kekWrapKey;
    }

    public void setKekWrapKey(KekWrapKey kekWrapKey) {
        this.kekWrapKey = kekWrapKey;
    }

    public String getOpCode() {
        return OpCode;
    }

    public void setOpCode(String opCode) {
        OpCode = opCode;
    }
}
