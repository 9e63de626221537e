package com.ralvalor.initvhsm.net.bean;

/**
 * <dl>
 * <dd>功能描述:注册信息。</dd>
 * </dl>
 */
public class RegisterInfo {
    /**
     * sn 设备唯一标识，每台设备不同，重装应用sn不变
     */
    public String sn;
    /**
     * deviceType 设备类型
     */
    public int deviceType;
    /**
     * deviceOs 操作系统
     * 1：Android，2：ios，3：wp
     */
    public int deviceOs;
    /**
     * certType 证书类型
     * 2：双证，5：pin+ukey（备用）
     */
    public int certType;
    /**
     * personName 用户名
     */
    public String personName;
    /**
     * deptName 企业ID
     */
    public String deptName;
}
