/*
 * Matches local status -102 with verify type 1 and unlock application status 0 or 4, the same
 * codes isNotApplyOrShowedReject accepts.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * PIN被锁定，未申请过解锁
 */
public class PinLockedNotApply implements IStatus {

    @Override
    public boolean judge(VhsmBean vhsmBean) {
        return vhsmBean.vhsmLocalStatus == -102
                && vhsmBean.verifyTypeBean.verify == 1
                && (vhsmBean.applyStatus.unlockApply == 0 || vhsmBean.applyStatus.unlockApply == 4);
    }


}
