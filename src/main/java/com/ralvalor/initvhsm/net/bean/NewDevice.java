package com.ralvalor.initvhsm.net.bean;

/**
 * <dl>
 * <dd>功能描述:L2初始化。</dd>
 * </dl>
 *
 */
public class NewDevice {
    /**
     * sn 设备序列号
     */
    public String sn;
    /**
     * deviceType 设备类型
     * 0:仅终端使用本kit
     * 1:手机，2:平板,3:IOT
     */
    public int deviceType;
    /**
     * deviceOs 操作系统
     * 1:Android，2:iOS，3:WP
     */
    public int deviceOs;
    /**
     * certType 证书类型
     * 2:双证，5:pin码+ukey(备用)
     */
    public int certType;
    /**
     * note 主机名
     */
    public String note;
}
