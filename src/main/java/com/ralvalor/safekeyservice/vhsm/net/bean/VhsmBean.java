/*
 * Holds one virtual machine's state: three integer status values that start at zero, an
 * ApplyStatus created up front, a device ID that starts empty, and two beans.
 */
package com.ralvalor.safekeyservice.vhsm.net.bean;

import com.ralvalor.mcinitvhsm.net.bean.DeviceInfo;
import com.ralvalor.mcinitvhsm.net.bean.GetVerifyTypeBean;
import com.ralvalor.initvhsm.net.bean.business.ApplyStatus;

/**
 * 虚拟机Bean 持有对应的资源
 */
public class VhsmBean {

    //虚拟机服务端初始化状态
    public int vhsmServerStatus  = 0;
    //申请状态
    public int netStatus  = 0;
    //虚拟机在终端初始化状态
    public int vhsmLocalStatus  = 0;
    
    public ApplyStatus applyStatus = new ApplyStatus();
    
    //证书申请后生成的设备ID
    public String deviceId = "";
    
    /**
     * Both of these stay null until something assigns them, so readers must check before use.
     */
    public GetVerifyTypeBean verifyTypeBean;
    public DeviceInfo deviceInfo;
}
