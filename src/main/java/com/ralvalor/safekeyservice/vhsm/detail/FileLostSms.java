/*
 * Matches a lost-certificate module whose verify type is 2, and records the mobile number on a
 * match.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * 证书文件被删，待短信认证
 */
public class FileLostSms implements IStatus{
    /**
     * Set to the verify data's mobile number on each successful match and left unchanged
     * otherwise.
     */
    private String mobile;

    @Override
    public boolean judge(VhsmBean vhsmBean) {
        // The -101 check repeats the one inside isFileLost, so it does not narrow the match
        // further.
        if (HandleUtils.isFileLost(vhsmBean) && vhsmBean.vhsmLocalStatus == -101
            && vhsmBean.verifyTypeBean != null && vhsmBean.verifyTypeBean.verify == 2) {
            mobile = vhsmBean.verifyTypeBean.mobile;
            return true;
        }
        return false;
    }
}
