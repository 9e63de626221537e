/*
 * Matches local status 0 with verify type 2 whatever the server status, and records the mobile
 * number on a match.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * 待输入短信验证码
 */
public class NormalSms implements IStatus{

    /**
     * Holds the mobile number from the last successful match.
     */
    private String mobile;

    @Override
    public boolean judge(VhsmBean vhsmBean) {
        if(vhsmBean.vhsmLocalStatus == 0 && vhsmBean.verifyTypeBean.verify == 2){
            mobile = vhsmBean.verifyTypeBean.mobile;
            return true;
        }
        return false;
    }
}
