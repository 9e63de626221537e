/*
 * Holds one value from the init reply, a count of valid hours, as a plain bean without Parcelable
 * support.
 */
package com.ralvalor.kdc.bean;

/**
 * @Package: com.ralvalor.kdc.bean
 * @ClassName: KdcInitResult
 * @Description: KDC的init接口的返回包
 */
public class KdcInitResult {

    private long valid_hours;

    public long getValid_hours() {
        return valid_hours;
    }

    public void setValid_hours(long valid_hours) {
        this.valid_hours = valid_hours;
    }
}
