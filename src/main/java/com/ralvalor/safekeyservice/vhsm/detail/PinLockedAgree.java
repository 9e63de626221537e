/*
 * Matches local status -102 with verify type 1 and unlock application status 2, whatever the
 * server status.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * 解锁申请已同意
 */
public class PinLockedAgree implements IStatus {

    @Override
    public boolean judge(VhsmBean vhsmBean) {
        return vhsmBean.vhsmLocalStatus == -102
                && vhsmBean.verifyTypeBean.verify == 1
                && vhsmBean.applyStatus.unlockApply == 2;
    }
}
