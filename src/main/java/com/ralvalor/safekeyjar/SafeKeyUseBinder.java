/*
 * Implements IJniApi by forwarding each call to an IJniApiBinder proxy that the safe-key service's
 * content provider hands out; arguments go through mostly unchanged. getBinder fetches the proxy
 * lazily on first use and caches it, and a death notification clears the cache so the next call
 * fetches it again. Every forwarding method wraps its call in a catch-all that turns any exception
 * into ErrorCode.SAFE_KEY_SERVICE_DIE; this also covers a null proxy when the provider returns no
 * binder. A single shared instance, created by makeSafeKey, holds the context used for the
 * provider lookup.
 */
package com.ralvalor.safekeyjar;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.ralvalor.SafeKey.IJniApiBinder;
import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PARAM;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;

/**
 * 通过安全卡服务提供的Binder调用安全卡接口
 */
public class SafeKeyUseBinder implements IJniApi {

    /**
     * volatile so the double-checked creation in makeSafeKey publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SafeKeyUseBinder instance = null;

    /**
     * Used only for the provider query in getBinder; it comes from whichever context first reached
     * makeSafeKey.
     */
    private Context mContext;
    /**
     * Cached service proxy. It is null until getBinder succeeds, and null again after the service
     * dies or linkToDeath fails.
     */
    private IJniApiBinder binder;

    private SafeKeyUseBinder(Context context) {
        // Prefers the application context, so the shared instance does not keep the caller's
        // context; it falls back to the given context when none is returned.
        mContext = context.getApplicationContext();
        if (mContext == null) {
            mContext = context;
        }
    }

    /**
     * Later calls return the existing instance and ignore their context argument. A null context
     * on the first call throws NullPointerException in the constructor, because nothing catches it
     * there.
     */
    public static SafeKeyUseBinder makeSafeKey(Context context) {
        if (instance == null) {
            synchronized (SafeKeyUseBinder.class) {
                if (instance == null) {
                    instance = new SafeKeyUseBinder(context);
                }
            }
        }

        return instance;
    }

    @Override
    public int GetVersion(byte[] pucVersion, int[] puLen) {
        // getBinder may throw from the provider query or return null when the reply carries no
        // binder. Both cases, like a RemoteException from the call itself, land in the catch below
        // and become SAFE_KEY_SERVICE_DIE.
        try {
            return getBinder().GetVersion(pucVersion, puLen);
        } catch (Exception e) {
            // The stack trace is printed and the exception is not rethrown; only the error code
            // reaches the caller.
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int EnumDev(int iType, int[] puDevCount) {
        // When the call completes, its return value is the service's own result code, passed back
        // untouched.
        try {
            return getBinder().EnumDev(iType, puDevCount);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int OpenDev(int iDevIndex, long[] phDev) {
        try {
            return getBinder().OpenDev(iDevIndex, phDev);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int OpenDevByNameEx(byte[] sName, long[] phDevice) {
        try {
            return getBinder().OpenDevByNameEx(sName, phDevice);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int CloseDev(long hDevice) {
        try {
            // A lost service also yields SAFE_KEY_SERVICE_DIE here, so from that code alone a
            // caller cannot tell whether the device was closed.
            return getBinder().CloseDev(hDevice);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int LockDev(long hDevice) {
        try {
            return getBinder().LockDev(hDevice);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int UnlockDev(long hDevice) {
        try {
            return getBinder().UnlockDev(hDevice);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int Transmit(long hDevice, byte[] pucSend, int nSendLen, byte[] pRecv, int[] pnRecvLen) {
        try {
            return getBinder().Transmit(hDevice, pucSend, nSendLen, pRecv, pnRecvLen);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int GetDevInfo(long hDevice, XDJA_DEVINFO sDevInfo) {
        try {
            return getBinder().GetDevInfo(hDevice, sDevInfo);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int ActivateCard(long hDevice, byte[] pBuf, int nBufLen) {
        try {
            // pBuf and nBufLen are forwarded as given; nothing here checks that the length matches
            // the array.
            return getBinder().ActivateCard(hDevice, pBuf, nBufLen);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int ActivateCardByURL(long hDevice, String sURL) {
        try {
            return getBinder().ActivateCardByURL(hDevice, sURL);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int GetActivateState(long hDevice) {
        try {
            return getBinder().GetActivateState(hDevice);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int ChangePIN(long hDevice, int nPINType, byte[] pOldPIN, int nOldLen, byte[] pNewPIN, int nNewLen) {
        try {
            return getBinder().ChangePIN(hDevice, nPINType, pOldPIN, nOldLen, pNewPIN, nNewLen);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int GetPinTryCount(long hDevice, int nPINType) {
        try {
            return getBinder().GetPinTryCount(hDevice, nPINType);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int VerifyPIN(long hDevice, int nPINType, byte[] pPIN, int nPINLen) {
        try {
            // Nothing here checks nPINLen against pPIN's length; both travel to the service as
            // given.
            return getBinder().VerifyPIN(hDevice, nPINType, pPIN, nPINLen);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int ReloadPIN(long hDevice, int nPINType, byte[] pNewPIN, int nNewLen, byte[] pPIN, int nPINLen) {
        try {
            return getBinder().ReloadPIN(hDevice, nPINType, pNewPIN, nNewLen, pPIN, nPINLen);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int SelectFile(long hDevice, byte[] pFileID) {
        try {
            return getBinder().SelectFile(hDevice, pFileID);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int DeleteFile(long hDevice, byte[] pFileID) {
        try {
            return getBinder().DeleteFile(hDevice, pFileID);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int CreateFile(long hDevice, XDJA_FILE pFileInfo) {
        // A null file descriptor is rejected locally with -9 before any service lookup, so for
        // that input this method returns -9, not SAFE_KEY_SERVICE_DIE.
        if (pFileInfo == null) {
            return -9;
        }

        try {
            return getBinder().CreateFile(hDevice, pFileInfo);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int ReadFile(long hDevice, byte[] pFileID, int nOffset, int nReadSize, byte[] pBuf) {
        try {
            // nOffset and nReadSize are not range-checked against pBuf here; they are forwarded
            // unchanged.
            return getBinder().ReadFile(hDevice, pFileID, nOffset, nReadSize, pBuf);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int WriteFile(long hDevice, byte[] pFileID, int nOffset, int nSize, byte[] pBuf) {
        try {
            return getBinder().WriteFile(hDevice, pFileID, nOffset, nSize, pBuf);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int ReadCert(long hDevice, byte[] pCertID, byte[] sBase64Cert, int[] pnBase64Certlen) {
        try {
            return getBinder().ReadCert(hDevice, pCertID, sBase64Cert, pnBase64Certlen);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int WriteCert(long hDevice, byte[] pCertID, byte[] pBase64Cert, int ulBase64CertLen) {
        try {
            return getBinder().WriteCert(hDevice, pCertID, pBase64Cert, ulBase64CertLen);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int ReadSm2PubKey(long hDevice, byte[] pKeyID, XDJA_SM2_PUBKEY sPubKey) {
        try {
            return getBinder().ReadSm2PubKey(hDevice, pKeyID, sPubKey);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int GenRandom(long hDevice, int ulLen, byte[] pRandom) {
        try {
            return getBinder().GenRandom(hDevice, ulLen, pRandom);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int AESKEY(long hDevice, byte[] pCardkeyID, int ivlen, byte[] pInputData, int ulLen, int mode, byte[] pOutData, byte[] IV) {
        try {
            // A null IV is replaced by a fresh 16-byte array so the service call always receives
            // an IV buffer; ivlen is forwarded unchanged and is not adjusted to match.
            if (IV == null) {
                IV = new byte[16];
            }
            return getBinder().AESKEY(hDevice, pCardkeyID, ivlen, pInputData, ulLen, mode, pOutData, IV);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int SM1(long hDevice, byte[] pKey, int ulLen, int ulDataLen, byte[] pInputData, byte Mode, byte[] pOutData) {
        try {
            // A null output buffer is replaced by a local 16-byte array so the service call still
            // gets one. The caller passed null, so it gets back only the return code, not that
            // array's contents.
            if (pOutData == null) {
                pOutData = new byte[16];
            }
            return getBinder().SM1(hDevice, pKey, ulLen, ulDataLen, pInputData, Mode, pOutData);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int SM1KEY(long hDevice, byte[] pCardkeyID, byte[] IV, int ivlen, int mode, byte[] pInputData, byte[] pOutData) {
        try {
            // Same null-output substitution as SM1: a local 16-byte buffer the caller never sees.
            if (pOutData == null) {
                pOutData = new byte[16];
            }
            return getBinder().SM1KEY(hDevice, pCardkeyID, IV, ivlen, mode, pInputData, pOutData);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int SM4KEY(long hDevice, byte[] pCardkeyID,byte[] IV, int ivlen, int mode, byte[] pInputData, byte[] pOutData) {
        try {
            // Same null-output substitution as SM1KEY; IV is forwarded even when null, unlike in
            // AESKEY.
            if (pOutData == null) {
                pOutData = new byte[16];
            }
            return getBinder().SM4KEY(hDevice, pCardkeyID,IV, ivlen, mode, pInputData, pOutData);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int GenRSAKeyPair(long hDevice, int nbits, byte[] puiPubExpLen, byte[] puiModLen, XDJA_RSA_PUBKEY pPubKey, XDJA_RSA_PRIKEY pPriKey) {
        try {
            // nbits and the key holder objects are forwarded without validation.
            return getBinder().GenRSAKeyPair(hDevice, nbits, puiPubExpLen, puiModLen, pPubKey, pPriKey);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int RSAPubKeyCalc(long hDevice, byte[] pCardkeyID, XDJA_RSA_PUBKEY pRsaPubKeyRef, byte[] pInputData, int ulDataLen, byte[] pOutData, int[] n) {
        try {
            return getBinder().RSAPubKeyCalc(hDevice, pCardkeyID, pRsaPubKeyRef, pInputData, ulDataLen, pOutData, n);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int RSAPriKeyCalc(long hDevice, byte[] pCardkeyID, byte[] pInputData, int ulDataLen, byte[] pOutData, int[] n) {
        try {
            return getBinder().RSAPriKeyCalc(hDevice, pCardkeyID, pInputData, ulDataLen, pOutData, n);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int SM3(long hDevice, byte[] pInData, int ulDevInLen, byte[] pOutData) {
        try {
            return getBinder().SM3(hDevice, pInData, ulDevInLen, pOutData);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int GetSM2Id(long hDevice, byte[] pID, int[] pIDLen) {
        try {
            return getBinder().GetSM2Id(hDevice, pID, pIDLen);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int GetSM2Param(long hDevice, XDJA_SM2_PARAM sSM2Param) {
        try {
            return getBinder().GetSM2Param(hDevice, sSM2Param);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int GenSM2KeyPair(long hDevice, byte[] pCardkeyID, byte[] pDervKey, XDJA_SM2_PUBKEY pPubKey, XDJA_SM2_PRIKEY pEnCryPriKey) {
        try {
            return getBinder().GenSM2KeyPair(hDevice, pCardkeyID, pDervKey, pPubKey, pEnCryPriKey);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int SM2Encrypt(long hDevice, byte[] pucDataIn, XDJA_SM2_PUBKEY pubKey, byte[] userId, int idlen, byte[] pucDataOut, int[] ucDataOutLen) {
        try {
            // idlen is not checked against userId's length here; both go to the service as given.
            return getBinder().SM2Encrypt(hDevice, pucDataIn, pubKey, userId, idlen, pucDataOut, ucDataOutLen);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int SM2EncryptGM(long hDevice, byte[] pucDataIn, XDJA_SM2_PUBKEY pubKey, byte[] userId, int idlen, byte[] pucDataOut, int[] ucDataOutLen) {
        try {
            return getBinder().SM2EncryptGM(hDevice, pucDataIn, pubKey, userId, idlen, pucDataOut, ucDataOutLen);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int SM2Decrypt(long hDevice, byte[] pCardkeyID, byte[] pucDataIn, int ulDataInLen, byte[] pucDataOut, int[] ucDataOutRen) {
        try {
            return getBinder().SM2Decrypt(hDevice, pCardkeyID, pucDataIn, ulDataInLen, pucDataOut, ucDataOutRen);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int SM2DecryptGM(long hDevice, byte[] pCardkeyID, byte[] pucDataIn, int ulDataInLen, byte[] pucDataOut, int[] ucDataOutRen) {
        try {
            return getBinder().SM2DecryptGM(hDevice, pCardkeyID, pucDataIn, ulDataInLen, pucDataOut, ucDataOutRen);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int SM2Sign(long hDevice, byte[] pCardkeyID, byte[] userId, int idlen, byte[] pDgst, int ulDgstLen, byte[] pSignValue, int[] ulSignValueLen) {
        try {
            return getBinder().SM2Sign(hDevice, pCardkeyID, userId, idlen, pDgst, ulDgstLen, pSignValue, ulSignValueLen);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int SM2SignVerify(long hDevice, byte[] pDgst, int ulDgstLen, XDJA_SM2_PUBKEY pubKey, byte[] userId, int idlen, byte[] pSignValue) {
        try {
            return getBinder().SM2SignVerify(hDevice, pDgst, ulDgstLen, pubKey, userId, idlen, pSignValue);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    @Override
    public int GetTFMountPath(long hDevice, byte[] devPath, int[] pathLen) {
        try {
            // As in every forwarding method, a missing or dead service shows up as
            // SAFE_KEY_SERVICE_DIE rather than an exception, so callers must test the return code.
            return getBinder().GetTFMountPath(hDevice, devPath, pathLen);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.SAFE_KEY_SERVICE_DIE;
        }
    }

    /**
     * 通过Provider获取IJniApiBinder接口
     *
     * @return
     */
    private IJniApiBinder getBinder() {
        // Double-checked under the class lock, the same lock makeSafeKey uses, so concurrent first
        // calls query the provider only once. If the reply carries no binder, the field stays null
        // and each later call queries again.
        if (binder == null) {
            synchronized (SafeKeyUseBinder.class) {
                if (binder == null) {
                    Uri uri = Uri.parse("content://com.ralvalor.safekeyservice.SafeKeyProvider");
                    // This is the same provider method and bundle key that SafeKeyFactory probes
                    // when it chooses the binder path.
                    Bundle bundle = mContext.getContentResolver().call(uri, "GetSafeKeyBinder", null, null);
                    if (bundle != null && bundle.containsKey("Binder")) {
                        IBinder iBinder = bundle.getBinder("Binder");
                        if (iBinder != null) {
                            // asInterface wraps the raw IBinder in the generated proxy, or returns
                            // the local object when the service lives in this process.
                            binder = IJniApiBinder.Stub.asInterface(iBinder);
                            try {
                                // The recipient clears the cached proxy when the service process
                                // dies, so the next getBinder call fetches a fresh binder; it sets
                                // the field without taking the class lock.
                                binder.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                                    @Override
                                    public void binderDied() {
                                        binder = null;
                                    }
                                }, 1);
                            } catch (RemoteException e) {
                                // A linkToDeath failure means the service is already dead: the
                                // proxy is dropped, so the next getBinder call asks again.
                                e.printStackTrace();
                                binder = null;
                            }
                        }
                    }
                }
            }
        }

        // May be null; each caller relies on its catch block to turn the resulting
        // NullPointerException into SAFE_KEY_SERVICE_DIE.
        return binder;
    }
}
