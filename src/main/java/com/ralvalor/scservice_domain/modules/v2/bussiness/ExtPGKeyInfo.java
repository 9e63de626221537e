/*
 * A plain mutable holder that bundles one party group key with its related pieces: the key, its
 * wrapped form as both an object and a byte array, wrap key info, a synced key, two more byte
 * arrays and a signature. No logic runs here. Each setter stores the reference it is given and
 * each getter returns it, so callers and this object share the same arrays and objects. Every
 * field stays null until it is set, and nothing checks that related fields agree.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import com.ralvalor.scservice_domain.modules.v2.http.PartyGroupKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedPgKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapedPgKey;

/**
 * PG 密 钥 的 交 互 类
 */

public class ExtPGKeyInfo {
    private PartyGroupKey partyGroupKey;
    private WrapedPgKey wrapedPgKey;
    /**
     * Raw bytes kept next to wrapedPgKey. Nothing in this class derives one from the other, so
     * whoever fills one must also fill the other.
     */
    private byte[] wrapedPGKeyByteArray;

    private WrapKeyInfo wrapKeyInfo;
    private SyncedPgKey syncedPgKey;
    /**
     * This array and encKekByteArray are independent fields. They are not computed from
     * wrapKeyInfo or syncedPgKey.
     */
    private byte[] kekEncWrapKeyByteArray;
    private byte[] encKekByteArray;
    /**
     * Typed as a Signature rather than a key object, despite the name.
     */
    private Signature partyGroupkeyWithSignature;


    public PartyGroupKey getPartyGroupKey() {
        return partyGroupKey;
    }

    public void setPartyGroupKey(PartyGroupKey partyGroupKey) {
        this.partyGroupKey = partyGroupKey;
    }

    public WrapedPgKey getWrapedPgKey() {
        return wrapedPgKey;
    }
    public void setWrapedPgKey(WrapedPgKey wrapedPgKey) {
        this.wrapedPgKey = wrapedPgKey;
    }

    public byte[] getWrapedPGKeyByteArray() {
        return wrapedPGKeyByteArray;
    }

    public void setWrapedPGKeyByteArray(byte[] wrapedPGKeyByteArray) {
        this.wrapedPGKeyByteArray = wrapedPGKeyByteArray;
    }

    public WrapKeyInfo getWrapKeyInfo() {
        return wrapKeyInfo;
    }

    public void setWrapKeyInfo(WrapKeyInfo wrapKeyInfo) {
        this.wrapKeyInfo = wrapKeyInfo;
    }

    public SyncedPgKey getSyncedPgKey() {
        return syncedPgKey;
    }

    public void setSyncedPgKey(SyncedPgKey syncedPgKey) {
        this.syncedPgKey = syncedPgKey;
    }

    public byte[] getKekEncWrapKeyByteArray() {
        return kekEncWrapKeyByteArray;
    }

    public void setKekEncWrapKeyByteArray(byte[] kekEncWrapKeyByteArray) {
        this.kekEncWrapKeyByteArray = kekEncWrapKeyByteArray;
    }

    public byte[] getEncKekByteArray() {
        return encKekByteArray;
    }

    public void setEncKekByteArray(byte[] encKekByteArray) {
        this.encKekByteArray = encKekByteArray;
    }

    public Signature getPartyGroupkeyWithSignature() {
        return partyGroupkeyWithSignature;
    }

    public void setPartyGroupkeyWithSignature(Signature partyGroupkeyWithSignature) {
        this.partyGroupkeyWithSignature = partyGroupkeyWithSignature;
    }
}
