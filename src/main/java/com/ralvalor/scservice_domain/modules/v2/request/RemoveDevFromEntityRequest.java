/*
 * Mutable bean for an operation that removes devices, carrying an operation id and code, the
 * device numbers, and the signed, wrapped and synced key material that goes with them. It has no
 * logic. Callers fill it through setters and read it back through getters, with no validation or
 * defaults, so every field stays null until set. Two accessor pairs share fields with other pairs,
 * so a value written through one name is read back through the other.
 */
package com.ralvalor.scservice_domain.modules.v2.request;

import com.ralvalor.scservice_domain.modules.v2.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.KekWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapKey;

import java.io.Serializable;
import java.util.List;

public class RemoveDevFromEntityRequest implements Serializable {
    private String opId;
    private String opCode;

    /**
     * Typed as Signature, unlike cellGp below, which holds a CellGroup; the
     * getCellGroup/setCellGroup pair reads and writes this Signature field, not cellGp.
     */
    private Signature cellGroup;
    private List<String> devices;//删除的设备号
    private KekWrapKey kekWrapKey;
    private CellGroup cellGp;
    private WrapKey wrapKey;

    /**
     * Backs two accessor pairs: getSyncWrapKeyList/setSyncWrapKeyList and
     * getSyncedWrapKey/setSyncedWrapKey both read and write this one list.
     */
    private List<SyncedWrapKey> syncWrapKeyList;
    private List<WrapKey> wrapKeyList;

    private SyncedWrapKey syncWrapKey;
    /**
     * Also exposed through getSkPubKey/setSkPubKey, so a value set through either pair is what
     * both getters return.
     */
    private SyncKeys syncKeys;


    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this request.
     */
    public List<WrapKey> getWrapKeyList() {
        return wrapKeyList;
    }

    public void setWrapKeyList(List<WrapKey> wrapKeyList) {
        this.wrapKeyList = wrapKeyList;
    }

    public SyncKeys getSyncKeys() {
        return syncKeys;
    }

    public void setSyncKeys(SyncKeys syncKeys) {
        this.syncKeys = syncKeys;
    }
    
    public List<SyncedWrapKey> getSyncWrapKeyList() {
        return syncWrapKeyList;
    }
    
    public void setSyncWrapKeyList(List<SyncedWrapKey> syncWrapKeyList) {
        this.syncWrapKeyList = syncWrapKeyList;
    }

    /**
     * Alias of getSyncKeys; there is no separate skPubKey field.
     */
    public SyncKeys getSkPubKey() {
        return syncKeys;
    }

    public void setSkPubKey(SyncKeys skPubKey) {
        this.syncKeys = skPubKey;
    }

    public SyncedWrapKey getSyncWrapKey() {
        return syncWrapKey;
    }

    public void setSyncWrapKey(SyncedWrapKey syncWrapKey) {
        this.syncWrapKey = syncWrapKey;
    }

    public WrapKey getWrapKey() {
        return wrapKey;
    }

    public void setWrapKey(WrapKey wrapKey) {
        this.wrapKey = wrapKey;
    }

    public CellGroup getCellGp() {
        return cellGp;
    }

    public void setCellGp(CellGroup cellGp) {
        this.cellGp = cellGp;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public Signature getCellGroup() {
        return cellGroup;
    }

    public void setCellGroup(Signature cellGroup) {
        this.cellGroup = cellGroup;
    }

    public List<String> getDevices() {
        return devices;
    }

    public void setDevices(List<String> devices) {
        this.devices = devices;
    }

    public KekWrapKey getKekWrapKey() {
        return kekWrapKey;
    }

    public void setKekWrapKey(KekWrapKey kekWrapKey) {
        this.kekWrapKey = kekWrapKey;
    }

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    /**
     * Alias of getSyncWrapKeyList: it returns the list, not the single syncWrapKey field.
     */
    public List<SyncedWrapKey> getSyncedWrapKey() {
        return syncWrapKeyList;
    }

    public void setSyncedWrapKey(List<SyncedWrapKey> syncedWrapKey) {
        this.syncWrapKeyList = syncedWrapKey;
    }

    public Signature getWrapkeyWithSignature() {
        return wrapkeyWithSignature;
    }

    public void setWrapkeyWithSignature(Signature wrapkeyWithSignature) {
        this.wrapkeyWithSignature = wrapkeyWithSignature;
    }

    private  Signature wrapkeyWithSignature;

}
