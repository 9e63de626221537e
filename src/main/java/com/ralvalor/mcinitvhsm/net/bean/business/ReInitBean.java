/*
 * Carries one mutable status field next to server status codes from 10000 to 10007 for the reinit
 * flow.
 */
package com.ralvalor.mcinitvhsm.net.bean.business;

public class ReInitBean {

    //服务器状态码
    public static final int STATUS_DEVICE_LOGOFF = 10001;
    /**
     * STATUS_OK is 10000, and every other code here is 10000 plus 1 to 7.
     */
    public static final int STATUS_OK = 10000;
    /**
     * An instance field among the static codes, 0 by default, which matches none of them.
     */
    public int status ;
    public static final int STATUS_UNLOCK_NOT_COMPLETE = 10002;
    public static final int STATUS_RESET_PIN_NOT_COMPLETE = 10003;
    public static final int STATUS_REINIT_APPLY_FOR_APPROVAL = 10004;
    public static final int STATUS_REINIT_APPLY_AGREE = 10005;
    public static final int STATUS_REINIT_APPLY_REJECT = 10006;
    public static final int STATUS_NOT_APPLY = 10007;
}
