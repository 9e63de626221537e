/*
 * Key settings handed to CreateKey; key is a fixed KEY_LEN_MAX = 32-byte buffer and len records
 * the key length.
 */
package com.ralvalor.vhsm.base;

public class XDJA_VHSM_KEY_ATTR
{
    public byte type;                       // 密钥类型
    public byte id;                         // 密钥权限ID
    /**
     * Java bytes are signed, so a len above 127 would read back negative; 32 fits.
     */
    public byte len;                        // 密钥长度
    public byte key[]=new byte[VHSMBase.KEY_LEN_MAX];  // 密钥
	public byte use_Acl;                    // 使用密钥权限                        
	public byte update_Acl;                 // 更新密钥权限
	public byte unlock_role;                // 密码解锁权限
	public byte try_num;                    // 密码锁定次数，0为不锁定
	public byte new_state;                  // 新建密码状态
};
