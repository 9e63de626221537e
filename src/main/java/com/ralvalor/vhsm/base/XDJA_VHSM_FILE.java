/*
 * File descriptor passed to CreateFile and GetFileInfo; id is sized by FILE_ID_LEN, two bytes.
 */
package com.ralvalor.vhsm.base;

// 文件信息
public class XDJA_VHSM_FILE
{
    public byte id[]=new byte[VHSMBase.FILE_ID_LEN];//文件ID
    public short room;              //文件盘区，密钥不需要
    public byte type;               //文件类型,密钥不需要
    public byte read_Acl;           //读权限              
    public byte write_Acl;
    public byte use_Acl;            //使用权限
};
