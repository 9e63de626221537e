/*
 * Matches a lost-certificate module with verify type 1 whose reinitialization application status
 * is 1, an application awaiting review.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * 重新初始化申请未处理
 */
public class FileLostNotApprove implements IStatus {

    @Override
    public boolean judge(VhsmBean vhsmBean) {
        return HandleUtils.isFileLost(vhsmBean)
                && vhsmBean.verifyTypeBean != null
                && vhsmBean.verifyTypeBean.verify == 1
                && vhsmBean.applyStatus.reInitApply == 1;
    }
}
