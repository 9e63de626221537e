/*
 * Matches when the server status is -2; other fields are ignored.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * 未注册
 */
public class NotRegister implements IStatus {
    @Override
    public boolean judge(VhsmBean vhsmBean) {
        return vhsmBean.vhsmServerStatus == -2;
    }
}
