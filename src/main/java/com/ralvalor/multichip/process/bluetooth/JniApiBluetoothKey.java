/*
 * Adapts the handle-based JNIAPI interface to a Bluetooth key client held in a single XDJABleAPI
 * instance. Each override does one of two things: it passes its arguments, minus lDevHandle, to
 * the client method of the same name and returns that result unchanged, or it returns
 * RET_NOT_SUPPORT_METHOD without contacting the device. Because the handle is ignored everywhere,
 * every forwarded call acts on whatever device the shared client is connected to at that moment.
 * Connecting happens outside JNIAPI through getBlueApi(), as the binder does, while CloseDev tears
 * the connection down.
 */
package com.ralvalor.multichip.process.bluetooth;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_DIR;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_KEY_ATTR;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PARAM;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.blesafekey.XDJABleAPI;

/**
 * <p>描述:蓝牙令牌的JniApi</p>
 */
public class JniApiBluetoothKey extends JNIAPI {
    /**
     * Created once with the object and shared by every forwarded method; connection and callback
     * state set on it through getBlueApi() is the state all calls here run against.
     */
    private XDJABleAPI blueApi = new XDJABleAPI();

    /**
     * Negative sentinel returned by every override that has no client counterpart; seeing it tells
     * a caller that the request never reached the device and that output arrays and objects were
     * left untouched.
     */
    public final static int RET_NOT_SUPPORT_METHOD = -1001;

    /**
     * Exposes the client for operations JNIAPI has no slot for, such as ConnectService,
     * SetCallBack, GetBleState and GetBattery, which the binder calls directly.
     */
    public XDJABleAPI getBlueApi() {
        return blueApi;
    }

    /**
     * Activation is not offered, although GetActivateState below is forwarded, so the state can be
     * read but not changed through this class.
     */
    @Override
    public int ActivateCard(long lDevHandle, byte[] pPin, int ulPinLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int CardReset(long lDevHandle) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * The PIN changed is on the currently connected device, whatever handle is passed; the
     * client's return code comes back as is.
     */
    @Override
    public int ChangePIN(long lDevHandle, int ucPinType, byte[] pOldPin, int ulOldPinLen, byte[] pNewPin, int ulNewPinLen) {
        return blueApi.ChangePIN(ucPinType, pOldPin, ulOldPinLen, pNewPin, ulNewPinLen);
    }

    @Override
    public int ChgUsbSecuZonePin(long lDevHandle, byte[] pOldPin, int ulOldPinLen, byte[] pNewPin, int ulNewPinLen, int ucPinType) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * Disconnects the shared client and reports 0 whatever happens; since the handle is ignored,
     * this closes the current connection for every user of this object, and forwarded calls then
     * run against a disconnected client until ConnectService is called again.
     */
    @Override
    public int CloseDev(long lDevHandle) {
        blueApi.DisConnectService();
        return 0;
    }

    @Override
    public int CloseUsbSecuZone(long lDevHandle) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int CreateDir(long lDevHandle, XDJA_DIR pDir) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * File creation is forwarded even though directory creation, file deletion and GetFileInfo all
     * return the unsupported code.
     */
    @Override
    public int CreateFile(long lDevHandle, XDJA_FILE pFile) {
        return blueApi.CreateFile(pFile);
    }

    @Override
    public int CreateKey(long lDevHandle, XDJA_KEY_ATTR pKeyAttr) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int DES3KEY(long lDevHandle, byte[] btInput, int ulInputLen, byte[] btParam, int ulParmNum, int ulReqType, byte[] btOutput, byte[] btKeyValue) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int DESKEY(long lDevHandle, byte[] pInput, byte[] btKeyValue, int ulInputLen, int ucAlgMode, byte[] pOutput, byte[] btParam) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int DeleteFile(long lDevHandle, byte[] fileId) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * No enumeration happens here, so DevCount keeps whatever the caller put in it; check the
     * return value before reading it.
     */
    @Override
    public int EnumDev(int ScanType, int[] DevCount) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int ExecUsbScsiCmd(long lDevHandle, byte[] pScsiCmdBuf, int ulScsiCmdBufLen, byte[] pOutputBuf, int ulOutputBufLen, byte[] pInputBuf, int[] pulInputBufLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int ExternAuth(long lDevHandle, byte ucAlgId, byte[] pDigest) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * The client fills pPubKey and pPriKey; nothing here checks nBits or the exponent buffers.
     */
    @Override
    public int GenRSAKeyPair(long lDevHandle, int nBits, byte[] btPubExpVal, byte[] btPriExpVal, XDJA_RSA_PUBKEY pPubKey, XDJA_RSA_PRIKEY pPriKey) {
        return blueApi.GenRSAKeyPair(nBits, btPubExpVal, btPriExpVal, pPubKey, pPriKey);
    }

    /**
     * The caller's buffer and length go straight to the client with no size check at this layer.
     */
    @Override
    public int GenRandom(long lDevHandle, int ulLen, byte[] btRandom) {
        return blueApi.GenRandom(ulLen, btRandom);
    }

    @Override
    public int GenSM2KeyPair(long lDevHandle, byte[] btPubParam, byte[] btPriParam, XDJA_SM2_PUBKEY pSM2PubKey, XDJA_SM2_PRIKEY pSM2PriKey) {
        return blueApi.GenSM2KeyPair(btPubParam, btPriParam, pSM2PubKey, pSM2PriKey);
    }

    @Override
    public int GetActivateState(long lDevHandle) {
        return blueApi.GetActivateState();
    }

    /**
     * pDevInfo is filled by the client; the handle does not select which device answers.
     */
    @Override
    public int GetDevInfo(long lDevHandle, XDJA_DEVINFO pDevInfo) {
        return blueApi.GetDevInfo(pDevInfo);
    }

    @Override
    public int GetDirSize(long lDevHandle, int[] pulDirSize) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int GetFileInfo(long lDevHandle, byte[] fileId, XDJA_FILE pFile) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * The int returned is the client's result passed through unchanged, so telling a count apart
     * from an error code follows the client's conventions.
     */
    @Override
    public int GetPinTryCount(long lDevHandle, int ucPinType) {
        return blueApi.GetPinTryCount(ucPinType);
    }

    @Override
    public int GetRemainPower(long lDevHandle, int[] pulRemainPower) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * pucId and pulIdLen are output holders written by the client; SetSM2Id below is the forwarded
     * writer of the same value.
     */
    @Override
    public int GetSM2Id(long lDevHandle, byte[] pucId, int[] pulIdLen) {
        return blueApi.GetSM2Id(pucId, pulIdLen);
    }

    @Override
    public int GetSM2Param(long lDevHandle, XDJA_SM2_PARAM pSM2Param) {
        return blueApi.GetSM2Param(pSM2Param);
    }

    @Override
    public int GetTFMountPath(long lDevHandle, byte[] path, int[] pathLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int GetTFZoneSize(long lDevHandle, int[] pulSize) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int GetUsbHiddZoneSize(long lDevHandle, int[] pulSize) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int GetUsbMountPath(long lDevHandle, int usbType, byte[] path) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * Takes no handle and reports no version; btVersion and pulVersionLen are left unchanged.
     */
    @Override
    public int GetVersion(byte[] btVersion, int[] pulVersionLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int If2gKey(long lDevHandle) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int ImportCipherKey(long lDevHandle, byte[] btKeyId, int ulKeyIdLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int ImportKey(long lDevHandle, int ulKeyType, byte[] btKey, byte btKeyIdx) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int ImportTmpKey(long lDevHandle, byte[] btPriKey) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int InitUsbHiddZone(long lDevHandle) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int InterAuth(long lDevHandle, byte[] btPriKey, int ulKeyLen, int ulPriPos, byte ucAlgId, byte[] btPubKey, byte[] btRand, byte[] pDigestData) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int KeyDisperse(long lDevHandle, int ucActivationKeyNum, byte[] psData, int ulSize) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int LockDev(long lDevHandle) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * None of the three open variants writes a handle into lDevHandle[0]; a device is opened only
     * through the client's ConnectService.
     */
    @Override
    public int OpenDev(int ScanType, long[] lDevHandle) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int OpenDevByName(byte[] ScanType, long[] lDevHandle) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int OpenDevByNameEx(byte[] ScanType, long[] lDevHandle) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int OpenUsbSecuZone(long lDevHandle, byte[] pPin, int ulPinLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int PackEnvelope(long lDevHandle, byte[] btMsg, XDJA_RSA_PUBKEY pSslRSAPubKey, int ulSslKeyLen, byte[] btOutMsg, int[] pulOutMsgLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * Offset, length and buffer are forwarded unchecked, so range validation is left to the
     * client.
     */
    @Override
    public int ReadFile(long lDevHandle, byte[] fileId, int offset, int length, byte[] buffer) {
        return blueApi.ReadFile(fileId, offset, length, buffer);
    }

    @Override
    public int ReadRsaPubKey(long lDevHandle, byte[] fileId, XDJA_RSA_PUBKEY pPubKey) {
        return blueApi.ReadRsaPubKey(fileId, pPubKey);
    }

    @Override
    public int ReadSm2PubKey(long lDevHandle, byte[] fileId, XDJA_SM2_PUBKEY pSM2PubKey) {
        return blueApi.ReadSm2PubKey(fileId, pSM2PubKey);
    }

    /**
     * The certificate is read through the client with its length returned in pulCertLen[0], but
     * WriteCert further down is not supported.
     */
    @Override
    public int ReadCert(long lDevHandle, byte[] fileId, byte[] btCert, int[] pulCertLen) {
        return blueApi.ReadCert(fileId, btCert, pulCertLen);
    }

    @Override
    public int ReloadPIN(long lDevHandle, int ucPinType, byte[] pReloadKey, int ulReloadKeyLen, byte[] pNewPin, int ulNewPinLen) {
        return blueApi.ReloadPIN(ucPinType, pReloadKey, ulReloadKeyLen, pNewPin, ulNewPinLen);
    }

    /**
     * The private key is chosen by fileId on the device; the Ex form, which takes the key value
     * and id as arguments, returns the unsupported code.
     */
    @Override
    public int RSAPriKeyCalc(long lDevHandle, byte[] fileId, byte[] btIn, int ulInLen, byte[] btOut, int[] pulOutLen) {
        return blueApi.RSAPriKeyCalc(fileId, btIn, ulInLen, btOut, pulOutLen);
    }

    @Override
    public int RSAPriKeyCalcEx(long lDevHandle, byte[] btIn, int ulInLen, int ucActivationKeyNum, byte[] btKeyValue, byte[] btKeyId, int ucKeyIdLen, byte[] btOut, int[] pulOutLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int RSAPubKeyCalc(long lDevHandle, byte[] fileId, XDJA_RSA_PUBKEY pPubKey, byte[] btIn, int ulInLen, byte[] btOut, int[] pulOutLen) {
        return blueApi.RSAPubKeyCalc(fileId, pPubKey, btIn, ulInLen, btOut, pulOutLen);
    }

    /**
     * Only the raw RSAPriKeyCalc and RSAPubKeyCalc operations reach the device; both RSASign and
     * RSASignVerify return the unsupported code.
     */
    @Override
    public int RSASign(long lDevHandle, int ulAlgType, byte[] fileId, int ulDataType, byte[] btInput, int ulInputLen, byte[] btOut, int[] pulOutLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int RSASignVerify(long lDevHandle, int ulAlgType, byte[] fileId, XDJA_RSA_PUBKEY pPubKey, int ulDataType, byte[] btInput, int ulInputLen, byte[] btSign) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int ReadTFZone(long lDevHandle, int ulOffset, byte[] pucBuf, int ulLength) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int ReadUsbHiddZone(long lDevHandle, int ulOffset, byte[] pOutputBuf, int ulOutputBufLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int ReadUsbNormalSecs(long lDevHandle, int ulSectorNum, short usSectorCount, byte[] btOut) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * Forwarded like the other file calls; the handle plays no part in which device's selection
     * changes.
     */
    @Override
    public int SelectFile(long lDevHandle, byte[] fileId) {
        return blueApi.SelectFile(fileId);
    }

    /**
     * Plain SHA1 is not offered, while SHA1Ex just below is forwarded to the client.
     */
    @Override
    public int SHA1(long lDevHandle, byte[] pucData, int ulDataLen, byte[] btDigest) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int SHA1Ex(long lDevHandle, byte[] btData, int ulDataLen, byte[] btDigest) {

        return blueApi.SHA1Ex(btData, ulDataLen, btDigest);
    }

    /**
     * Selects the key by index ucKeyIdx; SM1KEY below, which takes the key value itself, is
     * forwarded too.
     */
    @Override
    public int SM1(long lDevHandle, byte[] btInput, int ulInputLen, int ucKeyIdx, byte[] btParam, byte ucAlgMode, byte[] btOutput) {
        return blueApi.SM1(btInput, ulInputLen, ucKeyIdx, btParam, ucAlgMode, btOutput);
    }

    @Override
    public int SM1KEY(long lDevHandle, byte[] btInput, byte[] btKeyValue, int ulInputLen, int ucAlgMode, byte[] btOutput, byte[] btParam) {
        return blueApi.SM1KEY(btInput, btKeyValue, ulInputLen, ucAlgMode, btOutput, btParam);
    }

    /**
     * Decrypts with the key named by fileId; the GM-suffixed encrypt and decrypt variants return
     * the unsupported code.
     */
    @Override
    public int SM2Decrypt(long lDevHandle, byte[] fileId, byte[] btInput, int ulInputLen, byte[] btOutData, int[] pulOutDataLen) {

        return blueApi.SM2Decrypt(fileId, btInput, ulInputLen, btOutData, pulOutDataLen);
    }

    @Override
    public int SM2DecryptGM(long lDevHandle, byte[] btInputData, byte[] btKxyData, int ulKxyLen, byte[] btOutputData, int[] pulOutputLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int SM2Encrypt(long lDevHandle, byte[] fileId, XDJA_SM2_PUBKEY pSM2PubKey, byte[] btInput, int ulInputLen, byte[] btOutData, int[] pulOutDataLen) {
        return blueApi.SM2Encrypt(fileId, pSM2PubKey, btInput, ulInputLen, btOutData, pulOutDataLen);
    }

    @Override
    public int SM2EncryptGM(long lDevHandle, byte[] fileId, XDJA_SM2_PUBKEY pSM2PubKey, byte[] btInputData, int ulInputLen, byte[] btOutputData, int[] pulOutputLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * Both a public and a private key id are forwarded for signing; SM2SignEx, which takes a
     * random value and parameters instead, is not supported.
     */
    @Override
    public int SM2Sign(long lDevHandle, byte[] btPubKeyId, byte[] btPriKeyId, int ulDataType, byte[] btInput, int ulInputLen, byte[] btOut, int[] pulOutLen) {
        return blueApi.SM2Sign(btPubKeyId, btPriKeyId, ulDataType, btInput, ulInputLen, btOut, pulOutLen);
    }

    @Override
    public int SM2SignEx(long lDevHandle, byte[] btInput, byte[] btRand, byte[] btParam, int ulParamLen, byte[] btOut, int[] pulOutLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * This form carries ulParamLen and is forwarded; SM2SignVerifyEx, which lacks the length,
     * returns the unsupported code.
     */
    @Override
    public int SM2SignVerify(long lDevHandle, byte[] btInput, int ulInputLen, XDJA_SM2_PUBKEY pSM2Key, byte[] btR, int ulParamLen, byte[] btS) {
        return blueApi.SM2SignVerify(btInput, ulInputLen, pSM2Key, btR, ulParamLen, btS);
    }

    @Override
    public int SM2SignVerifyEx(long lDevHandle, byte[] btInput, XDJA_SM2_PUBKEY pSM2Key, byte[] btR, int ulParamLen, byte[] btS) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * Both SM3 and SM3Ex are forwarded with identical argument lists.
     */
    @Override
    public int SM3(long lDevHandle, byte[] pucData, int ulDataLen, byte[] btDigest) {
        return blueApi.SM3(pucData, ulDataLen, btDigest);
    }

    @Override
    public int SM3Ex(long lDevHandle, byte[] btData, int ulDataLen, byte[] btDigest) {
        return blueApi.SM3Ex(btData, ulDataLen, btDigest);
    }

    /**
     * SM4KEY returns the unsupported code while SM4KEYEx, with the same argument list, is
     * forwarded.
     */
    @Override
    public int SM4KEY(long lDevHandle, byte[] btInput, byte[] btKeyValue, int ulInputLen, int ucAlgMode, byte[] btOutput, byte[] btParam) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int SM4KEYEx(long lDevHandle, byte[] btInput, byte[] btKeyValue, int ulInputLen, int ucAlgMode, byte[] btOutput, byte[] btParam) {
        return blueApi.SM4KEYEx(btInput, btKeyValue, ulInputLen, ucAlgMode, btOutput, btParam);
    }

    @Override
    public int SM6KEY(long lDevHandle, byte[] btInput, byte[] btKeyValue, int ulInputLen, int ucAlgMode, byte[] btOutput, byte[] btParam) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * Together with SM2KeyGenCompute and SM2KeyGenVerify this forms a three-call exchange; all
     * three are forwarded, and no state is kept in this class between them, so any ordering rule
     * is enforced by the client or the device.
     */
    @Override
    public int SM2KeyGenInit(long lDevHandle, byte[] btKClientPriKey, byte[] btKClientPubKey, int[] pulKClientPubKeyLen) {
        return blueApi.SM2KeyGenInit(btKClientPriKey, btKClientPubKey, pulKClientPubKeyLen);
    }

    @Override
    public int SM2KeyGenCompute(long lDevHandle, byte[] btInHashId, byte[] btClientIdHash, byte[] btSClientPubKey, int ulSClientPubKeyLen, byte[] btSKDevPubKey, int[] pulSKDevPubKeyLen, byte btIsHost, byte btKeyLen) {
        return blueApi.SM2KeyGenCompute(btInHashId, btClientIdHash, btSClientPubKey, ulSClientPubKeyLen, btSKDevPubKey, pulSKDevPubKeyLen, btIsHost, btKeyLen);
    }

    @Override
    public int SM2KeyGenVerify(long lDevHandle, byte[] pKeyMark, int ulKeyMarkLen) {
        return blueApi.SM2KeyGenVerify(pKeyMark, ulKeyMarkLen);
    }

    /**
     * Takes no handle and sets no log path; only the sentinel is returned.
     */
    @Override
    public int SetLogPath(byte[] path) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int SetSM2Id(long lDevHandle, byte[] pucId, int ulIdLen) {
        return blueApi.SetSM2Id(pucId, ulIdLen);
    }

    /**
     * Forwarded counterpart of GetSM2Param; the parameter object is passed as given.
     */
    @Override
    public int SetSM2Param(long lDevHandle, XDJA_SM2_PARAM pSM2Param) {
        return blueApi.SetSM2Param(pSM2Param);
    }

    @Override
    public int SetUsbRWMode(long lDevHandle, int ucRWMode) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int SSF33(long lDevHandle, byte[] btInput, byte[] btKeyValue, int ulInputLen, int ucAlgMode, byte[] btOutput, byte[] btParam) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int TmpCipher(long lDevHandle, byte[] btInput, int ulInputLen, int ucKeyLen, int ucAlgMode, byte[] btParam, byte[] btOutput) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int TmpSM1(long lDevHandle, byte[] btInput, int ulInputLen, int ucAlgMode, byte[] btParam, byte[] btOutput) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * Raw command passthrough: pCmd and ulCmdLen go out as given, and the reply lands in
     * btRecvData with its length in ulRecvLen[0], both written by the client.
     */
    @Override
    public int Transmit(long lDevHandle, byte[] pCmd, int ulCmdLen, byte[] btRecvData, int[] ulRecvLen) {
        return blueApi.Transmit(pCmd, ulCmdLen, btRecvData, ulRecvLen);
    }

    @Override
    public int UnlockDev(long lDevHandle) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * Unblocking is not supported, whereas ReloadPIN above is forwarded.
     */
    @Override
    public int UnlockPIN(long lDevHandle, int ucPinType, byte[] pNewPin, int ulNewPinLen, byte[] pUnblockPin, int ulUBlockPinLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int UnlockUsbSecuZone(long lDevHandle, byte[] pPin, int ulPinLen, byte[] pErrCount, int ulErrCountLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int UnpackEnvelope(long lDevHandle, byte[] btMsg, int ulMsgLen, byte[] btOutMsg, int pulOutMsgLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * PIN verification goes through the client for the connected device; the handle is ignored.
     */
    @Override
    public int VerifyPIN(long lDevHandle, int ucPinType, byte[] pPin, int ulPinLen) {
        return blueApi.VerifyPIN(ucPinType, pPin, ulPinLen);
    }

    /**
     * Apart from CreateFile, this is the only forwarded call that writes to the device's file
     * store; the certificate and key write methods below all return the unsupported code.
     */
    @Override
    public int WriteFile(long lDevHandle, byte[] fileId, int offset, int length, byte[] buffer) {
        return blueApi.WriteFile(fileId, offset, length, buffer);
    }

    @Override
    public int WriteCert(long lDevHandle, byte[] fileId, byte[] btCert, int ulCertLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int WriteRsaPriKey(long lDevHandle, byte[] fileId, XDJA_RSA_PRIKEY pPriKey) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int WriteRsaPubKey(long lDevHandle, byte[] fileId, XDJA_RSA_PUBKEY pPubKey) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int WriteSm2PriKey(long lDevHandle, byte[] fileId, XDJA_SM2_PRIKEY pPriKey) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int WriteSm2PubKey(long lDevHandle, byte[] fileId, XDJA_SM2_PUBKEY pPubKey) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int WriteTFZone(long lDevHandle, int ulOffset, byte[] pucBuf, int ulLength) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int WriteUsbHiddZone(long lDevHandle, int ulOffset, byte[] pInputBuf, int ulInputBufLen) {
        return RET_NOT_SUPPORT_METHOD;
    }

    @Override
    public int WriteUsbNormalSecs(long lDevHandle, int ulSectorNum, short usSectorCount, byte[] btOut) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * Returns the sentinel without touching btOut or pulOutLen.
     */
    @Override
    public int gKeySign(long lDevHandle, byte[] btInput, byte[] btRand, int ulInputLen, byte[] btOut, int[] pulOutLen, int ulOpType) {
        return RET_NOT_SUPPORT_METHOD;
    }

    /**
     * AES operations are not offered through this class; the output buffers stay unchanged.
     */
    @Override
    public int AESKEY(long lDevHandle, byte[] btKeyValue, int ulVector, byte[] btEncData, int ulDecDataLen, int ucActivationKeyNum, byte[] btDecData, byte[] btKeyId) {
        return RET_NOT_SUPPORT_METHOD;
    }
}
