/*
 * Holds one record with a Long id, a Long time and three Strings, exposed through getters and
 * setters that store and return values unchanged. All fields are boxed or references, so any of
 * them can be null.
 */
package com.ralvalor.scservie_data.dao.v2;

public class DB_Restore_Record {

    private Long id;
    private Long time;
    private String baChipNo;
    private String reChipNo;
    private String baSn;

    public DB_Restore_Record() {
    }

    public DB_Restore_Record(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches the field declarations: id, time, baChipNo, reChipNo, baSn.
     */
    public DB_Restore_Record(Long id, Long time, String baChipNo, String reChipNo, String baSn) {
        this.id = id;
        this.time = time;
        this.baChipNo = baChipNo;
        this.reChipNo = reChipNo;
        this.baSn = baSn;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns null when time was never set.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getBaChipNo() {
        return baChipNo;
    }

    public void setBaChipNo(String baChipNo) {
        this.baChipNo = baChipNo;
    }

    public String getReChipNo() {
        return reChipNo;
    }

    public void setReChipNo(String reChipNo) {
        this.reChipNo = reChipNo;
    }

    public String getBaSn() {
        return baSn;
    }

    public void setBaSn(String baSn) {
        this.baSn = baSn;
    }

}
