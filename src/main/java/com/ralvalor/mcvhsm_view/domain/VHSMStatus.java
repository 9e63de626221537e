/*
 * Integer codes for the V-HSM state: 0 is normal, 1 not initialized, and negative values cover
 * unregistered, unbound, offline, stopped, missing files, PIN and upgrade cases.
 */
package com.ralvalor.mcvhsm_view.domain;

public class VHSMStatus {

    public static final int VHSM_NORMAL_WITHOUT_BIND = -2;
    public static final int VHSM_NOT_REGIST = -1;
    public static final int VHSM_OK = 0;
    public static final int VHSM_NOT_INITIAL = 1;
    public static final int VHSM_LOGOFF = -3;//设备掉线，不显示红点，不需要关闭V-HSM
    public static final int VHSM_STOPPED = -4;//设备异常，不显示红点，不需要关闭V-HSM
    public static final int VHSM_FILE_NOT_EXISTS = -5;//设备异常，设备重新注册
    public static final int VHSM_LOCKED = -6;//PIN码被锁,不显示红点，不需要关闭V-HSM，关闭按钮不可见
    public static final int VHSM_RESET_PIN = -7;//PIN码重置
    public static final int VHSM_ANDROID10_UPDATE = -8;//android10文件自动升级
    public static final int VHSM_DEVID_GIBBERISH = -9;//设备id串号

}
