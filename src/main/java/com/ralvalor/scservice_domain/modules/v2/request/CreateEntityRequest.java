/*
 * Serializable holder for creating an entity. It carries cell group, wrap key, kek wrap key, sync
 * key pair and encrypted kek data, together with their signatures and operator signature data in
 * two forms. Only SyncedWrapKey comes from the v1 http package; every other model type, including
 * Signature, is from v2. Accessors have no logic, so keeping paired fields consistent is up to the
 * caller.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.modules.v2.http.KekWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.OperSingnature;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapKey;

import java.io.Serializable;

public class CreateEntityRequest implements Serializable {
    private Signature wrapKeySign;
    private Signature cellGroupSign;
    /**
     * encKek and kekWrapKeyByte are raw arrays held by reference next to the Kek and KekWrapKey
     * objects. Nothing here derives one from the other, so each must be set separately.
     */
    private byte[] encKek  ;

    private byte[] kekWrapKeyByte;
    private Kek kek;

    private CellGroup  cellGroup;
    /**
     * v1 SyncedWrapKey, unlike the v2 types around it, so its setter accepts only the v1 class.
     */
    private SyncedWrapKey syncedWrapKey ;
    private WrapKey wrapKey;
    private KekWrapKey kekWrapKey;
    private SkPriKey skPriKey;
    /**
     * Each signature is a separate field from the key it sits beside; no check ties skPriKeySign
     * to skPriKey or skPubKeySign to skPubKey.
     */
    private Signature skPriKeySign;
    private SkPubKey skPubKey;
    private Signature skPubKeySign;
    /**
     * operSingnature and operSignatureStr are independent fields. Setting one leaves the other
     * unchanged, so a reader of the string gets null when only the object was set, and the
     * reverse.
     */
    private OperSingnature operSingnature ;

    private String operSignatureStr ;


    public byte[] getEncKek() {
        return encKek;
    }

    public void setEncKek(byte[] encKek) {
        this.encKek = encKek;
    }

    public Kek getKek() {
        return kek;
    }

    public void setKek(Kek kek) {
        this.kek = kek;
    }

    public byte[] getKekWrapKeyByte() {
        return kekWrapKeyByte;
    }

    public void setKekWrapKeyByte(byte[] kekWrapKeyByte) {
        this.kekWrapKeyByte = kekWrapKeyByte;
    }

    public String getOperSignatureStr() {
        return operSignatureStr;
    }

    public void setOperSignatureStr(String operSignatureStr) {
        this.operSignatureStr = operSignatureStr;
    }

    public SyncedWrapKey getSyncedWrapKey() {
        return syncedWrapKey;
    }

    public void setSyncedWrapKey(SyncedWrapKey syncedWrapKey) {
        this.syncedWrapKey = syncedWrapKey;
    }

    public CellGroup getCellGroup() {
        return cellGroup;
    }

    public void setCellGroup(CellGroup cellGroup) {
        this.cellGroup = cellGroup;
    }

    public WrapKey getWrapKey() {
        return wrapKey;
    }

    public void setWrapKey(WrapKey wrapKey) {
        this.wrapKey = wrapKey;
    }

    public SkPriKey getSkPriKey() {
        return skPriKey;
    }

    public void setSkPriKey(SkPriKey skPriKey) {
        this.skPriKey = skPriKey;
    }

    public SkPubKey getSkPubKey() {
        return skPubKey;
    }

    public void setSkPubKey(SkPubKey skPubKey) {
        this.skPubKey = skPubKey;
    }

    public Signature getCellGroupSign() {
        return cellGroupSign;
    }

    public void setCellGroupSign(Signature cellGroupSign) {
        this.cellGroupSign = cellGroupSign;
    }

    public Signature getWrapKeySign() {
        return wrapKeySign;
    }

    public void setWrapKeySign(Signature wrapKeySign) {
        this.wrapKeySign = wrapKeySign;
    }

    public KekWrapKey getKekWrapKey() {
        return kekWrapKey;
    }

    public void setKekWrapKey(KekWrapKey kekWrapKey) {
        this.kekWrapKey = kekWrapKey;
    }

    public Signature getSkPriKeySign() {
        return skPriKeySign;
    }

    public void setSkPriKeySign(Signature skPriKeySign) {
        this.skPriKeySign = skPriKeySign;
    }

    public Signature getSkPubKeySign() {
        return skPubKeySign;
    }

    public void setSkPubKeySign(Signature skPubKeySign) {
        this.skPubKeySign = skPubKeySign;
    }

    public OperSingnature getOperSingnature() {
        return operSingnature;
    }

    public void setOperSingnature(OperSingnature operSingnature) {
        this.operSingnature = operSingnature;
    }


}
