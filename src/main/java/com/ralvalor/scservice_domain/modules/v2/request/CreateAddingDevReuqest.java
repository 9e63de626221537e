/*
 * Serializable holder for the data used when admitting a device: an encrypted kek, raw public and
 * private key bytes, a ReqAddCellGroup, a sync key pair and three Signature fields. Accessors only
 * store and return references and do no validation, so every field is null until a caller sets it.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import com.ralvalor.scservice_domain.modules.v2.http.ReqAddCellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SkPriKey;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;

import java.io.Serializable;

/**
 * 实体：准许加入设备
 */
public class CreateAddingDevReuqest implements Serializable {
    /**
     * The three byte arrays are held by reference: setEncKek, setPubKey and setPriKey keep the
     * caller's array, so later writes to that array change this request too.
     */
    private byte[] encKek;

    private byte[]  pubKey;

    private byte[] priKey;

    //签名汇总
    private Signature sigSyncPriKey ;
    /**
     * Each Signature field is independent of the object beside it; nothing here checks that a
     * signature matches reqAddCellGroup or either sync key.
     */
    private Signature sigRepAddCellGroup;
    private Signature sigSyncPubKey;

    private ReqAddCellGroup reqAddCellGroup;
    private SkPubKey skPubKey;
    private SkPriKey skPriKey;


    /**
     * Returns null if setSigSyncPriKey was never called. Serializing the request fails at runtime
     * if any non-null field value is not serializable.
     */
    public Signature getSigSyncPriKey() {
        return sigSyncPriKey;
    }

    public void setSigSyncPriKey(Signature sigSyncPriKey) {
        this.sigSyncPriKey = sigSyncPriKey;
    }

    public byte[]  getEncKek() {
        return encKek;
    }

    public void setEncKek(byte[]  encKek) {
        this.encKek = encKek;
    }

    public byte[] getPubKey() {
        return pubKey;
    }

    public void setPubKey(byte[] pubKey) {
        this.pubKey = pubKey;
    }

    public byte[] getPriKey() {
        return priKey;
    }

    public void setPriKey(byte[] priKey) {
        this.priKey = priKey;
    }

    public ReqAddCellGroup getReqAddCellGroup() {
        return reqAddCellGroup;
    }

    public void setReqAddCellGroup(ReqAddCellGroup reqAddCellGroup) {
        this.reqAddCellGroup = reqAddCellGroup;
    }

    public Signature getSigRepAddCellGroup() {
        return sigRepAddCellGroup;
    }

    public void setSigRepAddCellGroup(Signature sigRepAddCellGroup) {
        this.sigRepAddCellGroup = sigRepAddCellGroup;
    }

    public Signature getSigSyncPubKey() {
        return sigSyncPubKey;
    }

    public void setSigSyncPubKey(Signature sigSyncPubKey) {
        this.sigSyncPubKey = sigSyncPubKey;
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


}
