/*
 * Holds the valid_hours value returned in an initialization result.
 */
package com.ralvalor.safekeyservice.jarv2.bean;

public class InitResult {

    // fields
    private long valid_hours;
    // end fields

    public long getValid_hours() {
        return valid_hours;
    }

    public void setValid_hours(long valid_hours) {
        this.valid_hours = valid_hours;
    }

}
