package com.ralvalor.initvhsm.net.bean;

/**
 * <dl>
 * <dd>功能描述:设备信息 。</dd>
 * </dl>
 */
public class DeviceInformation {
    /**
     * 设备序列号
     */
    public String sn;
    /**
     * 设备类型 必须
     */
    public int deviceType;// 1：手机 2：pad 3：IOT 必须
    /**
     * 操作系统
     */
    public int deviceOs;// 1:Android 2:iOS 3:WP 必须
    /**
     * 证书类型
     */
    public int certType;// 2：双证 5: pin+ukey（备用）必须
    /**
     * 主机名
     */
    public String note;// 主机名 可选
}
