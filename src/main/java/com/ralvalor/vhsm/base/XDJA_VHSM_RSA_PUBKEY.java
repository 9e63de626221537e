/*
 * RSA public key holder with bits, a 512-byte m and an int e.
 */
package com.ralvalor.vhsm.base;

// RSA公钥信息
public class XDJA_VHSM_RSA_PUBKEY
{
    public int bits;
    public byte m[]= new byte[VHSMBase.MAX_CARD_RSA_LEN];
    public int      e;
};
