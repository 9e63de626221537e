/*
 * Plain holder for one server's type, address kind, IP or DN, and port, passed to SetServerInfo
 * and GetServerInfo.
 */
package com.ralvalor.vhsm.base;

// 服务器信息
public class VHSM_SERVER_INFO
{
    public int        serverType;      //服务器类型
    public int       addrType;        //地址类型：IP或DN
    public byte ip[]= new byte[16];
    
    public int        port;
    public byte dn[]= new byte[256];
};
