/*
 * Holds one record of nine nullable fields, eight Strings and a Long time, with getters and
 * setters that store and return values unchanged. The one-argument constructor sets only backNo.
 */
package com.ralvalor.scservie_data.dao.v2;

public class DB_RegionRecordItem {

    private String backNo;
    private String backChipNo;
    private String backSn;
    private String backKekId;
    private String backKekAlg;
    private String restoreChipNo;
    private String encKek;
    private String encKekId;
    /**
     * This is a boxed Long, so an unset time is null; unboxing it throws NullPointerException.
     */
    private Long time;

    public DB_RegionRecordItem() {
    }

    /**
     * Every field except backNo stays null.
     */
    public DB_RegionRecordItem(String backNo) {
        this.backNo = backNo;
    }

    /**
     * The parameters follow the field declaration order; all but the last are Strings, so swapped
     * arguments still compile.
     */
    public DB_RegionRecordItem(String backNo, String backChipNo, String backSn, String backKekId, String backKekAlg, String restoreChipNo, String encKek, String encKekId, Long time) {
        this.backNo = backNo;
        this.backChipNo = backChipNo;
        this.backSn = backSn;
        this.backKekId = backKekId;
        this.backKekAlg = backKekAlg;
        this.restoreChipNo = restoreChipNo;
        this.encKek = encKek;
        this.encKekId = encKekId;
        this.time = time;
    }

    public String getBackNo() {
        return backNo;
    }

    public void setBackNo(String backNo) {
        this.backNo = backNo;
    }

    public String getBackChipNo() {
        return backChipNo;
    }

    public void setBackChipNo(String backChipNo) {
        this.backChipNo = backChipNo;
    }

    public String getBackSn() {
        return backSn;
    }

    public void setBackSn(String backSn) {
        this.backSn = backSn;
    }

    public String getBackKekId() {
        return backKekId;
    }

    public void setBackKekId(String backKekId) {
        this.backKekId = backKekId;
    }

    public String getBackKekAlg() {
        return backKekAlg;
    }

    public void setBackKekAlg(String backKekAlg) {
        this.backKekAlg = backKekAlg;
    }

    public String getRestoreChipNo() {
        return restoreChipNo;
    }

    public void setRestoreChipNo(String restoreChipNo) {
        this.restoreChipNo = restoreChipNo;
    }

    public String getEncKek() {
        return encKek;
    }

    public void setEncKek(String encKek) {
        this.encKek = encKek;
    }

    public String getEncKekId() {
        return encKekId;
    }

    public void setEncKekId(String encKekId) {
        this.encKekId = encKekId;
    }

    /**
     * Can return null, since time is a boxed Long.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

}
