/*
 * Matches a lost-certificate module with verify type 1 whose reinitialization application status
 * is 0 or 4, meaning never applied or rejection already shown.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * 证书被删，未申请过重新初始化安全模块
 */
public class FileLostNoApply implements IStatus {

    @Override
    public boolean judge(VhsmBean vhsmBean) {
        return HandleUtils.isFileLost(vhsmBean)
                && vhsmBean.verifyTypeBean != null
                && vhsmBean.verifyTypeBean.verify == 1
                && HandleUtils.isNotApplyOrShowedReject(vhsmBean.applyStatus.reInitApply);
    }
}
