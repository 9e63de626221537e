/*
 * Exposes the native key-device library to other processes as a Binder service. Each interface
 * method hands its arguments straight to one shared JNIAPI object and returns the native int
 * result unchanged. Array parameters are passed through as given, so anything the native side
 * writes into them travels back with the call. getInstance creates a single instance, which keeps
 * the first Context it is given. Before any call is dispatched, onTransact asks a StatusClass for
 * the card status: -1 refuses the transaction with an exception and a broadcast, and any other
 * value lets the Stub unmarshal the call and reach the delegating methods.
 */
package com.ralvalor.safekeyservice;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.ralvalor.SafeKey.IJniApiBinder;
import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PARAM;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.activatechip.ActivateChip;
import com.ralvalor.safekeyservice.status.StatusClass;

public class JniApiBinder extends IJniApiBinder.Stub {
    /**
     * One wrapper is created per binder, so every remote client and every method below goes
     * through this same JNIAPI object.
     */
    private JNIAPI jniapi;
    /**
     * This is the context from the first getInstance call; it supplies the package name, the
     * broadcast sender and the application context for chip activation.
     */
    private Context context;
    private static JniApiBinder instance = null;
    /**
     * Queried at the start of every transaction in onTransact; it is built once in the constructor
     * with a null listener.
     */
    private StatusClass statusClass;
    /**
     * Private so that the only way to obtain a binder is getInstance.
     */
    private JniApiBinder(Context context) {
        jniapi = new JNIAPI();
        this.context = context;
        statusClass = new StatusClass.Builder(context).setListener(null).build();
    }

    /**
     * Lazily builds the single binder under a class-wide lock; the second null check stops two
     * threads that both passed the first check from each creating an instance. The context
     * argument matters only on the first call, and later callers receive the existing instance
     * whatever context they pass.
     */
    public static  JniApiBinder getInstance(Context context){
        if(instance == null){
            synchronized(JniApiBinder.class){
                if(instance == null){
                    instance = new JniApiBinder(context);
                }
            }
        }
        return instance;
    }

    @Override
    public int GetVersion(byte[] Version, int[] Len) throws RemoteException {
        // Like every delegating method here, this returns the native status code untouched, and
        // the caller's Version and Len arrays are the very objects handed to the native call.
        return jniapi.GetVersion(Version, Len);
    }


    @Override
    public int EnumDev(int DevType, int[] DevNum) throws RemoteException {
        return jniapi.EnumDev(DevType, DevNum);

    }

    @Override
    public int OpenDev(int DevIndex, long[] phDev) throws RemoteException {
        return jniapi.OpenDev(DevIndex, phDev);

    }

    @Override
    public int OpenDevByName(byte[] DevName, long[] phDev) throws RemoteException {
        return jniapi.OpenDevByName(DevName, phDev);

    }

    @Override
    public int OpenDevByNameEx(byte[] DevName, long[] phDev) throws RemoteException {
        // DevName is not forwarded: the native call receives the package name of the stored
        // context, encoded with the platform default charset, which is UTF-8 on Android.
        byte[] bytes = context.getPackageName().getBytes();
        return jniapi.OpenDevByNameEx(bytes, phDev);

    }

    @Override
    public int CloseDev(long hDev) throws RemoteException {
        return jniapi.CloseDev(hDev);

    }

    @Override
    public int LockDev(long hDev) throws RemoteException {
        return jniapi.LockDev(hDev);

    }

    @Override
    public int UnlockDev(long hDev) throws RemoteException {
        return jniapi.UnlockDev(hDev);

    }

    @Override
    public int Transmit(long hDev, byte[] cmd, int cmdLen, byte[] state, int[] stateLen) throws RemoteException {
        return jniapi.Transmit(hDev, cmd, cmdLen, state, stateLen);

    }

    @Override
    public int GetDevInfo(long hDev, XDJA_DEVINFO DevInfo) throws RemoteException {
        return jniapi.GetDevInfo(hDev, DevInfo);

    }

    @Override
    public int ActivateCard(long hDev, byte[] BinData, int Len) throws RemoteException {
        return jniapi.ActivateCard(hDev, BinData, Len);
    }

    @Override
    public int GetActivateState(long hDev) throws RemoteException {
        return jniapi.GetActivateState(hDev);
    }

    @Override
    public int ChangePIN(long hDev, int PinType, byte[] pOldPin, int nOldLen, byte[] pNewPin, int nNewLen)
            throws RemoteException {
        return jniapi.ChangePIN(hDev, PinType, pOldPin, nOldLen, pNewPin, nNewLen );
    }

    @Override
    public int GetPinTryCount(long hDev, int minRemainCount) throws RemoteException {
        return jniapi.GetPinTryCount(hDev, minRemainCount);
    }

    @Override
    public int VerifyPIN(long hDev, int PinType, byte[] pNewPin, int nNewLen) throws RemoteException {
        return jniapi.VerifyPIN(hDev, PinType, pNewPin, nNewLen);
    }

    @Override
    public int UnlockPIN(long hDev, int PinType, byte[] pUnlockPwd, int nUnlockPwdLen, byte[] pNewPwd, int nNewPwdLen) throws RemoteException {
        return jniapi.UnlockPIN(hDev, PinType, pUnlockPwd, nUnlockPwdLen, pNewPwd, nNewPwdLen);
    }

    @Override
    public int ReloadPIN(long hDev, int PinType, byte[] pUnlockPwd, int nUnlockPwdLen, byte[] pNewPwd, int nNewPwdLen) throws RemoteException {
        return jniapi.ReloadPIN(hDev, PinType, pUnlockPwd, nUnlockPwdLen, pNewPwd, nNewPwdLen);
    }

    @Override
    public int SelectFile(long hDev, byte[] pDirName) throws RemoteException {
        return jniapi.SelectFile(hDev, pDirName);
    }

    @Override
    public int DeleteFile(long hDev, byte[] pFileName) throws RemoteException {
        return jniapi.DeleteFile(hDev, pFileName);
    }

    @Override
    public int CreateFile(long hDev, XDJA_FILE sFileInfo) throws RemoteException {
        return jniapi.CreateFile(hDev,  sFileInfo);
    }

    @Override
    public int ReadFile(long hDev, byte[] pFileName, int offset, int size, byte[] pOutData) throws RemoteException {
        return jniapi.ReadFile(hDev, pFileName, offset,size,pOutData);
    }

    @Override
    public int WriteFile(long hDev, byte[] pFileName, int offset, int size, byte[] inData) throws RemoteException {
        return jniapi.WriteFile(hDev,pFileName,offset,size,inData);
    }

    @Override
    public int ReadSm2PubKey(long hDev, byte[] pCertFileName, XDJA_SM2_PUBKEY psPubKey) throws RemoteException {
        return jniapi.ReadSm2PubKey(hDev, pCertFileName, psPubKey);
    }

    @Override
    public int ReadCert(long hDev, byte[] pCertFileName, byte[] pCertData, int[] nCertDataLen) throws RemoteException {
        return jniapi.ReadCert(hDev, pCertFileName, pCertData, nCertDataLen);
    }

    @Override
    public int WriteCert(long hDev, byte[] pCertFileName, byte[] pCertData, int nCertDataLen) throws RemoteException {
        return jniapi.WriteCert(hDev, pCertFileName,pCertData,nCertDataLen);
    }

    @Override
    public int GenRandom(long hDev, int nRandomLen, byte[] pOutData) throws RemoteException {
        return jniapi.GenRandom(hDev, nRandomLen, pOutData);

    }

    @Override
    public int AESKEY(long hDev, byte[] pSessionKeyIndex, int keyIndexLenIn, byte[] pKeyName, int keyNameLen, int nKeyBits, byte[] pKeyIndex, byte[] nKeyIndexLenOut) throws RemoteException {
        return jniapi.AESKEY(hDev, pSessionKeyIndex, keyIndexLenIn, pKeyName, keyNameLen, nKeyBits, pKeyIndex, nKeyIndexLenOut);
    }

    @Override
    public int SM1(long hDev, byte[] pInKeyIndex, int nKeyIndexLenIn, int enc, byte[] pIv, byte ivLen, byte[] pDesData) throws RemoteException {
        return jniapi.SM1(hDev, pInKeyIndex, nKeyIndexLenIn, enc, pIv, ivLen, pDesData);
    }

    @Override
    public int SM1KEY(long hDev, byte[] pSessionKeyIndex, byte[] pKeyName, int keyIndexLenIn, int keyNameLen, byte[] pKeyIndex, byte[] nKeyIndexLenOut) throws RemoteException {
        return jniapi.SM1KEY(hDev, pSessionKeyIndex, pKeyName, keyIndexLenIn, keyNameLen, pKeyIndex, nKeyIndexLenOut);
    }

    @Override
    public int SM4KEY(long hDev, byte[] pSessionKeyIndex, byte[] pKeyName, int keyIndexLenIn, int keyNameLen, byte[] pKeyIndex, byte[] nKeyIndexLenOut) throws RemoteException {
        return jniapi.SM4KEY(hDev, pSessionKeyIndex, pKeyName, keyIndexLenIn, keyNameLen, pKeyIndex, nKeyIndexLenOut);
    }

    @Override
    public int GenRSAKeyPair(long hDev, int nModulusLen, byte[] pUserKeyIndex, byte[] keyIndexLen, XDJA_RSA_PUBKEY pPubKey, XDJA_RSA_PRIKEY pPriKey) throws RemoteException {
        return jniapi.GenRSAKeyPair(hDev, nModulusLen, pUserKeyIndex, keyIndexLen, pPubKey, pPriKey);
    }

    @Override
    public int RSAPubKeyCalc(long hDev, byte[] pInData, XDJA_RSA_PUBKEY pPubKey, byte[] inKeyIndex, int keyIndexLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException {
        return jniapi.RSAPubKeyCalc(hDev, pInData, pPubKey, inKeyIndex, keyIndexLen, pOutData, nOutDataLen);
    }

    @Override
    public int RSAPriKeyCalc(long hDev, byte[] pInKeyIndex, byte[] pInData, int nInDataLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException {
        return jniapi.RSAPriKeyCalc(hDev, pInKeyIndex, pInData, nInDataLen, pOutData, nOutDataLen);
    }

    @Override
    public int GetSM2Id(long hDev, byte[] nSm2IdValue, int[] nSm2IdValueLen) throws RemoteException {
        return jniapi.GetSM2Id(hDev,nSm2IdValue,nSm2IdValueLen);
    }

    @Override
    public int GetSM2Param(long hDev, XDJA_SM2_PARAM sm2Param) throws RemoteException {
        return jniapi.GetSM2Param( hDev,  sm2Param);

    }

    @Override
    public int GenSM2KeyPair(long hDev, byte[] nSm2KeyIndex, byte[] nSm2KeyIndexLen, XDJA_SM2_PUBKEY nPubKey, XDJA_SM2_PRIKEY nPrivKey) throws RemoteException {
        return jniapi.GenSM2KeyPair(hDev,nSm2KeyIndex,nSm2KeyIndexLen,  nPubKey, nPrivKey);
    }

    @Override
    public int SM2Encrypt(long hDev, byte[] pInSm2KeyIndex, XDJA_SM2_PUBKEY PubKey, byte[] pInData, int nInDataLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException {
        return jniapi.SM2Encrypt( hDev, pInSm2KeyIndex, PubKey, pInData, nInDataLen, pOutData, nOutDataLen);
    }

    @Override
    public int SM2EncryptGM(long hDev, byte[] pInSm2KeyIndex, XDJA_SM2_PUBKEY PubKey, byte[] pInData, int nInDataLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException {
        return jniapi.SM2EncryptGM( hDev,pInSm2KeyIndex,PubKey,pInData,nInDataLen,pOutData,nOutDataLen);
    }

    @Override
    public int SM2Decrypt(long hDev, byte[] pInSm2KeyIndex, byte[] pInData, int nInDataLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException {
        return jniapi.SM2Decrypt(hDev,pInSm2KeyIndex,pInData,nInDataLen,pOutData,nOutDataLen);
    }
    @Override
    public int SM2DecryptGM(long hDev, byte[] pInSm2KeyIndex, byte[] pInData, int nInDataLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException {
        return jniapi.SM2DecryptGM(hDev, pInSm2KeyIndex, pInData, nInDataLen, pOutData, nOutDataLen);
    }

    @Override
    public int SM2Sign(long hDev, byte[] pInSm2KeyIndex, byte[] pInData, int nInDataLen, byte[] nSm2IdValue, int nSm2IdValueLen, byte[] pOutData, int[] nOutDataLen) throws RemoteException {
        return jniapi.SM2Sign(hDev, pInSm2KeyIndex, pInData, nInDataLen, nSm2IdValue, nSm2IdValueLen, pOutData, nOutDataLen);
    }

    @Override
    public int SM2SignVerify(long hDev, byte[] pInData, int nInDataLen, XDJA_SM2_PUBKEY PubKey, byte[] SignData, int SignDataLen, byte[] nSm2IdValue) throws RemoteException {
        return jniapi.SM2SignVerify( hDev, pInData, nInDataLen, PubKey, SignData, SignDataLen, nSm2IdValue);
    }

    @Override
    public int SM3(long hDev, byte[] pInData, int nInDataLen, byte[] pOutData) throws RemoteException {
        return jniapi.SM3(hDev, pInData, nInDataLen, pOutData);
    }

    @Override
    public int GetTFMountPath(long hDev, byte[] tfMountPath, int[] tfMountPathLen) throws RemoteException {
        return jniapi.GetTFMountPath(hDev, tfMountPath, tfMountPathLen);
    }

    @Override
    public int ActivateCardByURL(long hDev, String url) throws RemoteException {
        // Unlike the other methods this does not go through JNIAPI; a new ActivateChip is created
        // per call and given the application context, the handle and the URL, and its int result
        // is returned as the status.
        return new ActivateChip().activateChip(context.getApplicationContext(),hDev,url);
    }


    /**
     * Runs ahead of the Stub's own dispatch for every incoming transaction code, so the status
     * check gates all methods of this binder at once.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // -1: the card's COS needs an update, so refuse the call and notify the app
        if(statusClass.getSafeCardStatus() == -1){
            // Calling uid and pid identify the remote client only while a transaction is being
            // handled on this thread; outside one they return this process's own ids.
            Log.v("cos_update_log","JniApiBinder callingUid = "+Binder.getCallingUid()+" callingPid = "+Binder.getCallingPid());
            Intent intent = new Intent();
            // Restricting the intent to this package limits delivery of the cos_need_update action
            // to receivers in the same package.
            intent.setPackage(context.getPackageName());
            intent.setAction("com.ralvalor.safekeyservice.cos_need_update");
            context.sendBroadcast(intent);
            // reply is null for one-way calls, which have no reply parcel; otherwise the written
            // exception makes a generated proxy's readException throw IllegalStateException in the
            // client.
            if (reply != null) {
                reply.writeException(new IllegalStateException("card COS needs an update"));
            }
            // Returning true marks the transaction handled, so super.onTransact never runs and no
            // native method is reached.
            return true;
        }else{
            // For any status other than -1, the Stub reads the arguments from data, calls the
            // matching method above and writes its results to reply.
            return super.onTransact(code,data,reply,flags);
        }
    }
}
