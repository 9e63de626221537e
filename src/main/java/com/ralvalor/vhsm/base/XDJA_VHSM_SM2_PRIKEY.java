/*
 * SM2 private key holder whose d array is KEY_LEN_SM2 = 32 bytes.
 */
package com.ralvalor.vhsm.base;

// SM2 私钥信息
public class XDJA_VHSM_SM2_PRIKEY
{
    public byte d[]=new byte[VHSMBase.KEY_LEN_SM2];
}
