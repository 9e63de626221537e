/*
 * Holds the host and port of the init and support services, and whether the init host is an IP.
 */
package com.ralvalor.mcvhsm_view.net;

public class VhsmConfigInfo {
    // 初始化服务的ip
    public String initIp;
    // 初始化服务的端口
    public int initPort;
    // 是否初始化服务的地址是ip地址
    public boolean initIsIp;
    // 支持服务的ip
    public String supportIp;
    // 支持服务的端口
    public int supportPort;

}
