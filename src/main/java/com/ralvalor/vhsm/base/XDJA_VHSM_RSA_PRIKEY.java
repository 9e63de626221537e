/*
 * Holder for an RSA private key, used by WriteRsaPriKey and GenRSAKeyPair; each of its five arrays
 * is MAX_CARD_RSA_LEN / 2 = 256 bytes.
 */
package com.ralvalor.vhsm.base;

// RSA私钥信息
public class XDJA_VHSM_RSA_PRIKEY
{
    public int        bits;
    public byte p[]= new byte[VHSMBase.MAX_CARD_RSA_LEN/2];
    public byte q[]= new byte[VHSMBase.MAX_CARD_RSA_LEN/2];
    public byte dp[]= new byte[VHSMBase.MAX_CARD_RSA_LEN/2];
    public byte dq[]= new byte[VHSMBase.MAX_CARD_RSA_LEN/2];
    public byte ce[]= new byte[VHSMBase.MAX_CARD_RSA_LEN/2];
};
