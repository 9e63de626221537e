/*
 * Matches a normal or ready module with local status 0 and verify type 1 whose forget-PIN
 * application status is 2, the approved case.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * 忘记pin审批已通过
 */
public class NormalForgetPinAgree implements IStatus {

    @Override
    public boolean judge(VhsmBean vhsmBean) {
        return HandleUtils.isNormalOrReady(vhsmBean)
                && vhsmBean.verifyTypeBean.verify == 1
                && vhsmBean.vhsmLocalStatus == 0
                && vhsmBean.applyStatus.forgetPinApply == 2;
    }
}
