/*
 * Matches server status 1 when the device info carries a non-null person ID.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * 注册待签发
 */
public class RegisterHasPersonInfo implements IStatus {
    @Override
    public boolean judge(VhsmBean vhsmBean) {
        return vhsmBean.vhsmServerStatus == 1 && vhsmBean.deviceInfo.personId != null;
    }
}
