package com.ralvalor.kdc.utils;

/**
 * 应用信息工具类
 */
public class KdcAppUtils {

    /**
     * 获取调用方包名：provider 收到调用时以 "uid_pid" 为键记下调用方包名（见 KdcProvider）。
     *
     * @return 包名；未记录时为null
     */
    public static String getPkgNameByUidAndPid(int uid, int pid) {
        return System.getProperty(uid + "_" + pid);
    }
}
