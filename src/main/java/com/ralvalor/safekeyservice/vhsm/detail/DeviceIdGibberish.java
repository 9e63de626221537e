/*
 * Matches when the local status code equals -104; the server status is not checked.
 */
package com.ralvalor.safekeyservice.vhsm.detail;

import com.ralvalor.safekeyservice.vhsm.net.bean.VhsmBean;

/**
 * 设备id乱码
 */
public class DeviceIdGibberish implements IStatus {

    @Override
    public boolean judge(VhsmBean vhsmBean) {
        return vhsmBean.vhsmLocalStatus == -104;
    }
}
