/*
 * Matches a module whose server status is 2 or 3, the same test as isNormalOrReady, but whose
 * device info has no person ID.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * 活跃且没有人员信息，异常状态
 */
public class IllegalState implements IStatus {
    @Override
    public boolean judge(VhsmBean vhsmBean) {
        return (vhsmBean.vhsmServerStatus == 3 || vhsmBean.vhsmServerStatus == 2)
                && vhsmBean.deviceInfo.personId == null;
    }
}
