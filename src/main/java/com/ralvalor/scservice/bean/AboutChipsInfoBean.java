/*
 * Plain holder for three strings of a chip certificate, set and read through getters and setters
 * with no checks; date is kept as text, unparsed.
 */
package com.ralvalor.scservice.bean;

/**
 * 芯片证书信息：颁发者、颁发给、有效期
 */
public class AboutChipsInfoBean {

    private String award;
    private String awardTo;
    private String date;

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getAwardTo() {
        return awardTo;
    }

    public void setAwardTo(String awardTo) {
        this.awardTo = awardTo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
