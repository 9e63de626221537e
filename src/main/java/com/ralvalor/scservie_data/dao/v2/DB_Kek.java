/*
 * Holds one kek entry as plain mutable fields with getters and setters and no other behavior. It
 * carries a Long id, the strings kekId, encKek, encAlg, hash and hashAlg, a Long ct, and the
 * strings chipId and chipSn. Wrapper types let every field, id included, be null.
 */
package com.ralvalor.scservie_data.dao.v2;

/**
 * Entity mapped to table "t_kek".
 */
public class DB_Kek {

    private Long id;
    private String kekId;
    private String encKek;
    private String encAlg;
    private String hash;
    private String hashAlg;
    private Long ct;
    private String chipId;
    private String chipSn;

    public DB_Kek() {
    }

    /**
     * Sets only id and leaves the remaining eight fields null.
     */
    public DB_Kek(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the field order. The five consecutive String parameters, kekId
     * through hashAlg, can be passed in the wrong order without a compile error, so callers must
     * match the order exactly.
     */
    public DB_Kek(Long id, String kekId, String encKek, String encAlg, String hash, String hashAlg, Long ct, String chipId, String chipSn) {
        this.id = id;
        this.kekId = kekId;
        this.encKek = encKek;
        this.encAlg = encAlg;
        this.hash = hash;
        this.hashAlg = hashAlg;
        this.ct = ct;
        this.chipId = chipId;
        this.chipSn = chipSn;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKekId() {
        return kekId;
    }

    public void setKekId(String kekId) {
        this.kekId = kekId;
    }

    public String getEncKek() {
        return encKek;
    }

    public void setEncKek(String encKek) {
        this.encKek = encKek;
    }

    public String getEncAlg() {
        return encAlg;
    }

    public void setEncAlg(String encAlg) {
        this.encAlg = encAlg;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getHashAlg() {
        return hashAlg;
    }

    public void setHashAlg(String hashAlg) {
        this.hashAlg = hashAlg;
    }

    public Long getCt() {
        return ct;
    }

    public void setCt(Long ct) {
        this.ct = ct;
    }

    public String getChipId() {
        return chipId;
    }

    public void setChipId(String chipId) {
        this.chipId = chipId;
    }

    public String getChipSn() {
        return chipSn;
    }

    public void setChipSn(String chipSn) {
        this.chipSn = chipSn;
    }

}
