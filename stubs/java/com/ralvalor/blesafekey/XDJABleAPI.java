/*
 * Stand-in for the Bluetooth security key library (com.ralvalor.blesafekey, a vendor SDK driving a
 * BLE key device). No such device exists here: the key is never found, so connecting fails and
 * every key operation answers "not connected".
 */
package com.ralvalor.blesafekey;

import android.content.Context;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PARAM;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;

/**
 * No call reaches a device. ConnectService reports STATE_DISCONNECTED to the callback only when
 * SetCallBack was called before it, then returns -1. Every other operation returns -1, writes
 * nothing into its output arrays or key objects, and ignores its arguments. GetBleState always
 * gives STATE_DISCONNECTED, and DisConnectService does nothing.
 */
public class XDJABleAPI {

    /** Connection state: no key connected. */
    public static final int STATE_DISCONNECTED = 0;

    /** Returned by every operation while no key is connected. */
    public static final int ERR_NOT_CONNECTED = -1;

    private BleCallback callback;

    /**
     * Looks for the key with the given address and name; none is in range.
     */
    public int ConnectService(Context context, String devAddress, String devName) {
        if (callback != null) {
            callback.OnBleStateChange(STATE_DISCONNECTED);
        }
        return ERR_NOT_CONNECTED;
    }

    public void DisConnectService() {
    }

    public void SetCallBack(BleCallback callback) {
        this.callback = callback;
    }

    public int GetBleState() {
        return STATE_DISCONNECTED;
    }

    public int GetBattery() {
        return ERR_NOT_CONNECTED;
    }

    public int ChangePIN(int ucPinType, byte[] pOldPin, int ulOldPinLen, byte[] pNewPin, int ulNewPinLen) {
        return ERR_NOT_CONNECTED;
    }

    public int CreateFile(XDJA_FILE pFile) {
        return ERR_NOT_CONNECTED;
    }

    public int GenRSAKeyPair(int nBits, byte[] btPubExpVal, byte[] btPriExpVal, XDJA_RSA_PUBKEY pPubKey, XDJA_RSA_PRIKEY pPriKey) {
        return ERR_NOT_CONNECTED;
    }

    public int GenRandom(int ulLen, byte[] btRandom) {
        return ERR_NOT_CONNECTED;
    }

    public int GenSM2KeyPair(byte[] btPubParam, byte[] btPriParam, XDJA_SM2_PUBKEY pSM2PubKey, XDJA_SM2_PRIKEY pSM2PriKey) {
        return ERR_NOT_CONNECTED;
    }

    public int GetActivateState() {
        return ERR_NOT_CONNECTED;
    }

    public int GetDevInfo(XDJA_DEVINFO pDevInfo) {
        return ERR_NOT_CONNECTED;
    }

    public int GetPinTryCount(int ucPinType) {
        return ERR_NOT_CONNECTED;
    }

    public int GetSM2Id(byte[] pucId, int[] pulIdLen) {
        return ERR_NOT_CONNECTED;
    }

    public int GetSM2Param(XDJA_SM2_PARAM pSM2Param) {
        return ERR_NOT_CONNECTED;
    }

    public int RSAPriKeyCalc(byte[] fileId, byte[] btIn, int ulInLen, byte[] btOut, int[] pulOutLen) {
        return ERR_NOT_CONNECTED;
    }

    public int RSAPubKeyCalc(byte[] fileId, XDJA_RSA_PUBKEY pPubKey, byte[] btIn, int ulInLen, byte[] btOut, int[] pulOutLen) {
        return ERR_NOT_CONNECTED;
    }

    public int ReadCert(byte[] fileId, byte[] btCert, int[] pulCertLen) {
        return ERR_NOT_CONNECTED;
    }

    public int ReadFile(byte[] fileId, int offset, int length, byte[] buffer) {
        return ERR_NOT_CONNECTED;
    }

    public int ReadRsaPubKey(byte[] fileId, XDJA_RSA_PUBKEY pPubKey) {
        return ERR_NOT_CONNECTED;
    }

    public int ReadSm2PubKey(byte[] fileId, XDJA_SM2_PUBKEY pSM2PubKey) {
        return ERR_NOT_CONNECTED;
    }

    public int ReloadPIN(int ucPinType, byte[] pReloadKey, int ulReloadKeyLen, byte[] pNewPin, int ulNewPinLen) {
        return ERR_NOT_CONNECTED;
    }

    public int SHA1Ex(byte[] btData, int ulDataLen, byte[] btDigest) {
        return ERR_NOT_CONNECTED;
    }

    public int SM1(byte[] btInput, int ulInputLen, int ucKeyIdx, byte[] btParam, byte ucAlgMode, byte[] btOutput) {
        return ERR_NOT_CONNECTED;
    }

    public int SM1KEY(byte[] btInput, byte[] btKeyValue, int ulInputLen, int ucAlgMode, byte[] btOutput, byte[] btParam) {
        return ERR_NOT_CONNECTED;
    }

    public int SM2Decrypt(byte[] fileId, byte[] btInput, int ulInputLen, byte[] btOutData, int[] pulOutDataLen) {
        return ERR_NOT_CONNECTED;
    }

    public int SM2Encrypt(byte[] fileId, XDJA_SM2_PUBKEY pSM2PubKey, byte[] btInput, int ulInputLen, byte[] btOutData, int[] pulOutDataLen) {
        return ERR_NOT_CONNECTED;
    }

    public int SM2KeyGenCompute(byte[] btInHashId, byte[] btClientIdHash, byte[] btSClientPubKey, int ulSClientPubKeyLen, byte[] btSKDevPubKey, int[] pulSKDevPubKeyLen, byte btIsHost, byte btKeyLen) {
        return ERR_NOT_CONNECTED;
    }

    public int SM2KeyGenInit(byte[] btKClientPriKey, byte[] btKClientPubKey, int[] pulKClientPubKeyLen) {
        return ERR_NOT_CONNECTED;
    }

    public int SM2KeyGenVerify(byte[] pKeyMark, int ulKeyMarkLen) {
        return ERR_NOT_CONNECTED;
    }

    public int SM2Sign(byte[] btPubKeyId, byte[] btPriKeyId, int ulDataType, byte[] btInput, int ulInputLen, byte[] btOut, int[] pulOutLen) {
        return ERR_NOT_CONNECTED;
    }

    public int SM2SignVerify(byte[] btInput, int ulInputLen, XDJA_SM2_PUBKEY pSM2Key, byte[] btR, int ulParamLen, byte[] btS) {
        return ERR_NOT_CONNECTED;
    }

    public int SM3(byte[] pucData, int ulDataLen, byte[] btDigest) {
        return ERR_NOT_CONNECTED;
    }

    public int SM3Ex(byte[] btData, int ulDataLen, byte[] btDigest) {
        return ERR_NOT_CONNECTED;
    }

    public int SM4KEYEx(byte[] btInput, byte[] btKeyValue, int ulInputLen, int ucAlgMode, byte[] btOutput, byte[] btParam) {
        return ERR_NOT_CONNECTED;
    }

    public int SelectFile(byte[] fileId) {
        return ERR_NOT_CONNECTED;
    }

    public int SetSM2Id(byte[] pucId, int ulIdLen) {
        return ERR_NOT_CONNECTED;
    }

    public int SetSM2Param(XDJA_SM2_PARAM pSM2Param) {
        return ERR_NOT_CONNECTED;
    }

    public int Transmit(byte[] pCmd, int ulCmdLen, byte[] btRecvData, int[] ulRecvLen) {
        return ERR_NOT_CONNECTED;
    }

    public int VerifyPIN(int ucPinType, byte[] pPin, int ulPinLen) {
        return ERR_NOT_CONNECTED;
    }

    public int WriteFile(byte[] fileId, int offset, int length, byte[] buffer) {
        return ERR_NOT_CONNECTED;
    }

}
