/*
 * Matches a normal or ready module with local status 0 and verify type 1 whose forget-PIN
 * application status is 0 or 4, via isNotApplyOrShowedReject.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * 正常状态，未申请过忘记pin
 */
public class NormalNotApply implements IStatus {

    @Override
    public boolean judge(VhsmBean vhsmBean) {
        return HandleUtils.isNormalOrReady(vhsmBean)
                && vhsmBean.verifyTypeBean.verify == 1
                && vhsmBean.vhsmLocalStatus == 0
                && HandleUtils.isNotApplyOrShowedReject(vhsmBean.applyStatus.forgetPinApply);
    }
}
