/*
 * SM2 public key holder with x and y at 32 bytes each, 64 in all.
 */
package com.ralvalor.vhsm.base;

public class XDJA_VHSM_SM2_PUBKEY
{
	public byte x[]=new byte[VHSMBase.KEY_LEN_SM2];
	public byte y[]=new byte[VHSMBase.KEY_LEN_SM2];

};
