/*
 * Matches a lost-certificate module with verify type 1 whose reinitialization application status
 * is 3, a rejected application.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * 重新初始化申请被拒绝
 */
public class FileLostReject implements IStatus {

    @Override
    public boolean judge(VhsmBean vhsmBean) {
        return HandleUtils.isFileLost(vhsmBean)
                && vhsmBean.verifyTypeBean != null
                && vhsmBean.verifyTypeBean.verify == 1
                && vhsmBean.applyStatus.reInitApply == 3;
    }
}
