/*
 * Reset-apply status field with server codes from 20000 to 20006, a band apart from ReInitBean's.
 */
package com.ralvalor.mcinitvhsm.net.bean.business;

public class ResetApplyBean {
    /**
     * Defaults to 0, outside every code below, until assigned.
     */
    public int status;

    public static final int STATUS_DEVICE_LOGOFF = 20001;
    /**
     * Logoff is OK plus 1 here, as it is in ReInitBean.
     */
    public static final int STATUS_OK = 20000;
    public static final int STATUS_REINIT_NOT_COMPLETE = 20002;
    public static final int STATUS_RESET_APPLY_NOT_APPLY = 20003;
    public static final int STATUS_RESET_APPLY_FOR_APPROVAL = 20004;
    public static final int STATUS_RESET_APPLY_AGREE = 20005;
    public static final int STATUS_RESET_APPLY_REJECT = 20006;
}
