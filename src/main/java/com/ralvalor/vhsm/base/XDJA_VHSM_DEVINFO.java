/*
 * Holder for the device details GetDevInfo reports, with fixed 32-byte and 64-byte arrays.
 */
package com.ralvalor.vhsm.base;

// 设备信息
public class XDJA_VHSM_DEVINFO
{
    public int       cardtype;
    public int       reserve;             //预留部分
    public byte cardid[]= new byte[32];
    public byte cosver[]= new byte[64];
};
