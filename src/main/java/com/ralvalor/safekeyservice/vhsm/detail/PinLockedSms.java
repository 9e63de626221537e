/*
 * Matches local status -102 with verify type 2, whatever the server status, and records the mobile
 * number on a match.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * 被锁定，待短信验证
 */
public class PinLockedSms implements IStatus{

    /**
     * Holds the mobile number from the last successful match; left unchanged when judge returns
     * false.
     */
    private String mobile;

    @Override
    public boolean judge(VhsmBean vhsmBean) {
        if(vhsmBean.vhsmLocalStatus == -102 && vhsmBean.verifyTypeBean.verify == 2){
            mobile = vhsmBean.verifyTypeBean.mobile;
            return true;
        }
        return false;
    }
}
