/*
 * Matches any non-zero network status, whatever the module status fields hold.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * 网络异常，断网或者服务异常
 */
public class NetError implements IStatus {
    @Override
    public boolean judge(VhsmBean vhsmBean) {
        return vhsmBean.netStatus != 0;
    }
}
