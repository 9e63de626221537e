/*
 * Integer status codes in two groups: server states from -2 to 3, and local states 0 and -101 to
 * -105. VHSM_SERVER_STOPPED and VHSM_LOCAL_NORMAL both equal 0, so the group must be known from
 * where a value comes from.
 */
package com.ralvalor.safekeyservice.vhsm.net;

public class VhsmStatus {

    public static final int VHSM_SERVER_STOPPED = 0;
    public static final int VHSM_SERVER_REGISTER = 1;
    public static final int VHSM_SERVER_READY = 2;
    public static final int VHSM_SERVER_NORMAL = 3;
    public static final int VHSM_SERVER_LOGOUT = -1;
    public static final int VHSM_SERVER_NOT_REGISTER = -2;
    public static final int VHSM_LOCAL_NORMAL = 0;
    public static final int VHSM_LOCAL_FILE_LOST = -101;
    public static final int VHSM_LOCAL_LOCKED = -102;
    public static final int VHSM_LOCAL_ANDROID10_UPDATE = -103;
    public static final int VHSM_LOCAL_DEVID_GIBBERISH = -104;
    public static final int VHSM_LOCAL_OPEN_ERROR = -105;

}
