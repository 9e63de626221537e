/*
 * Matches when the server status is -1; no other field is consulted.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * 注销
 */
public class Logout implements IStatus {
    @Override
    public boolean judge(VhsmBean vhsmBean) {
        return vhsmBean.vhsmServerStatus == -1;
    }
}
