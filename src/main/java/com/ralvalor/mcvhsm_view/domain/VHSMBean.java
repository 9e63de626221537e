/*
 * Mutable holder for a V-HSM status, an apply status, an open-error flag and device info.
 */
package com.ralvalor.mcvhsm_view.domain;

import com.ralvalor.mcinitvhsm.net.bean.DeviceInfo;

public class VHSMBean {

    public int vhsmStatus;

    public int applyStatus;
    public boolean isOpenVHSMError = false;//打开V-HSM出错

    public DeviceInfo deviceInfo;
    
}
