/*
 * Five consecutive states from 0 to 4, and since STATUS_NOT_APPLY is 0, a default int equals it.
 */
package com.ralvalor.mcinitvhsm.net.bean.business;

public class ApplyStatus {
    public static final int STATUS_NOT_APPLY= 0;
    public static final int STATUS_NOT_APPROVAL = 1;
    public static final int STATUS_AGREE = 2;
    public static final int STATUS_REGECT = 3;
    public static final int STATUS_REGECT_SHOWED = 4;
}
