/*
 * Encrypts and decrypts byte arrays through an IKdcOffline binder service. Each call picks a path
 * by input size: inputs under LEN_ENC_DEC_MIN bytes use one synchronous request, and larger ones
 * use an asynchronous streaming request. The small path reads a result bean and turns a nonzero
 * ret into a KdcException, using any returned text as the message. The large path wraps the data
 * in transmit binders, passes the service an EncDecCallBack, and blocks the calling thread on a
 * CountDownLatch that the callback or a binder death recipient releases. The result code and, for
 * encryption, the key come back through one-element arrays shared with that callback.
 */
package com.ralvalor.kdc.jar.offline;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.kdc.EncDecCallBack;
import com.ralvalor.kdc.IKdcOffline;
import com.ralvalor.kdc.bean.IntBytesBean;
import com.ralvalor.kdc.bean.KdcDecDataBean;
import com.ralvalor.kdc.bean.KdcEncDataBean;
import com.ralvalor.kdc.bean.KdcTransmitInputBinder;
import com.ralvalor.kdc.bean.KdcTransmitOutputBinder;
import com.ralvalor.kdc.bean.StringBytesBean;
import com.ralvalor.kdc.jar.KdcErrorCode;
import com.ralvalor.kdc.jar.KdcException;
import com.ralvalor.kdc.jar.KdcJarManager;

import java.util.concurrent.CountDownLatch;

class KdcJarOfflineDataEncDec {

    /**
     * Holds the one instance that getInstance creates on first use; the class keeps no per-call
     * fields, so one instance serves every caller.
     */
    private static KdcJarOfflineDataEncDec instance;

    /**
     * Size threshold in bytes, 1024 * 1022 = 1,046,528: an input of 1,046,527 bytes takes the
     * synchronous small path, while one of 1,046,528 or more takes the streaming large path.
     */
    private static final int LEN_ENC_DEC_MIN = 1024 * 1022;

    /**
     * 对应 encryptData
     */
    private static final int FLAG_WITHOUT_KEY_0X01 = 0X01;

    /**
     * 对应 encryptDataWithKey
     */
    private static final int FLAG_WITH_KEY_0X02 = 0X02;

    private KdcJarOfflineDataEncDec() {}

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test keeps two racing first callers from building two instances.
     */
    public static KdcJarOfflineDataEncDec getInstance() {
        if (instance == null) {
            synchronized (KdcJarOfflineDataEncDec.class) {
                if (instance == null) {
                    instance = new KdcJarOfflineDataEncDec();
                }
            }
        }
        return instance;
    }


    /**
     * 注意大数据需要在子线程中进行，在android中mCallBack回调为ip通信请不要在ui中直接调用
     * 加密数据
     * @param appID
     * @param userID
     * @param dst
     * @return
     */
    public byte[] encryptData(IKdcOffline offline, String appID,
                                    String userID, byte[] dst) throws KdcException {
        // A null dst throws NullPointerException here, before the service is reached; an empty
        // array takes the small path.
        if(dst.length < LEN_ENC_DEC_MIN){
            return encryptSmallData(offline, appID, userID, dst);
        }else{
            return encryptLargeData(offline, appID, userID, dst);
        }
    }


    /**
     * 注意大数据需要在子线程中进行，在android中mCallBack回调为ip通信请不要在ui中直接调用
     * 用户数据加密
     * @param appID
     * @param userID
     * @param pData
     * @return enckey 用于解密的key
     */
    public Pair<String, byte[]> encryptDataWithKey(IKdcOffline offline, String appID,
                                                         String userID, byte[] pData) throws KdcException {
        // Whichever path runs, the pair's first element is the key string reported by the service
        // and the second is the ciphertext.
        if(pData.length < LEN_ENC_DEC_MIN){
            return encryptSmallDataWithKey(offline, appID, userID, pData);
        }else{
            return encryptLargeDataWithKey(offline, appID, userID, pData);
        }
    }


    /**
     * 注意大数据需要在子线程中进行，在android中mCallBack回调为ip通信请不要在ui中直接调用
     * 解密数据
     * @param appID
     * @param userID
     * @param pData
     * @return
     */
    public byte[] decryptData(IKdcOffline offline, String appID, String userID,
                                    byte[] pData) throws KdcException {
        if(pData.length < LEN_ENC_DEC_MIN){
            return decryptSmallData(offline, appID, userID, pData);
        }else{
            return decryptLargeData(offline, appID, userID, pData);
        }
    }

    /**
     * 注意大数据需要在子线程中进行，在android中mCallBack回调为ip通信请不要在ui中直接调用
     * 用户数据解密
     * @param appID
     * @param userID
     * @param pData
     * @param key
     * @return
     */
    public byte[] decryptDataWithKey(IKdcOffline offline, String appID, String userID,
                                           String key, byte[] pData) throws KdcException {
        if(pData.length < LEN_ENC_DEC_MIN){
            return decryptSmallDataWithKey(offline, appID, userID, key, pData);
        }else{
            return decryptLargeDataWithKey(offline, appID, userID, key, pData);
        }
    }


    private byte[] encryptSmallData(IKdcOffline offline, String appID,
                                          String userID, byte[] dst) throws KdcException{
        try {
            // One synchronous binder call: ret carries the status and result carries the output.
            // On failure result is reused as the error text, decoded with the platform default
            // charset, and a null or empty result leaves the message empty.
            IntBytesBean br = offline.encryptSmallData(appID, userID, dst);
            if(br.ret != 0){
                String errMsg = "";
                if(br.result != null && br.result.length != 0){
                    errMsg = new String(br.result);
                }
                throw KdcException.create(br.ret, errMsg);
            }
            return br.result;
        } catch (RemoteException e) {
            e.printStackTrace();
            // handleRemoteException hands the exception to KdcJarManager; if that returns without
            // throwing, control falls through to return null.
            handleRemoteException(e);
        }
        return null;
    }


    private byte[] decryptSmallData(IKdcOffline offline,
                                          String appID, String userID, byte[] pData) throws KdcException{
        try {
            IntBytesBean br = offline.decryptSmallData(appID, userID, pData);
            if(br.ret != 0){
                String errMsg = "";
                if(br.result != null && br.result.length != 0){
                    errMsg = new String(br.result);
                }
                throw KdcException.create(br.ret, errMsg);
            }
            return br.result;
        } catch (RemoteException e) {
            e.printStackTrace();
            handleRemoteException(e);
        }
        return null;
    }


    private Pair<String, byte[]> encryptSmallDataWithKey(IKdcOffline offline, String appID,
                                                         String userID, byte[] pData) throws KdcException {
        try {
            // The with-key bean carries both the key string s and the output buffer; on failure s
            // is reused as the error message.
            StringBytesBean br = offline.encryptSmallDataWithKey(appID, userID, pData);
            if(br.ret != 0){
                String errMsg = "";
                if(!TextUtils.isEmpty(br.s)){
                    errMsg = br.s;
                }
                throw KdcException.create(br.ret, errMsg);
            }
            return Pair.create(br.s, br.buffer);
        } catch (RemoteException e) {
            e.printStackTrace();
            handleRemoteException(e);
        }
        return null;
    }

    private byte[] decryptSmallDataWithKey(IKdcOffline offline, String appID, String userID,
                                                 String key, byte[] pData) throws KdcException {
        try {
            IntBytesBean br = offline.decryptSmallDataWithKey(appID, userID, key, pData);
            if(br.ret != 0){
                String errMsg = "";
                if(br.result != null && br.result.length != 0){
                    errMsg = new String(br.result);
                }
                throw KdcException.create(br.ret, errMsg);
            }
            return br.result;
        } catch (RemoteException e) {
            e.printStackTrace();
            handleRemoteException(e);
        }
        return null;
    }

    private Pair<String, byte[]> encryptLargeDataWithKey(IKdcOffline offline, String appID, String userID,
                                                           byte[] pData) throws KdcException{
        // Shares encryptLargeDataPri with the without-key form; only the flag decides which
        // service method is called.
        return encryptLargeDataPri(offline, appID, userID, pData, FLAG_WITH_KEY_0X02);
    }

    private byte[] encryptLargeData(IKdcOffline offline, String appID, String userID,
                                         byte[] pData) throws KdcException{
        // Same streaming path as the keyed form; only the output bytes are kept and the key half
        // of the pair is dropped.
        Pair<String, byte[]> enPair = encryptLargeDataPri(offline, appID, userID, pData, FLAG_WITHOUT_KEY_0X01);
        return enPair.second;
    }

    private Pair<String, byte[]> encryptLargeDataPri(IKdcOffline offline, String appID,
                                                           String userID, byte[] pData, final int flag) throws KdcException {
        // The service writes into tempOutput. After completion its bytes are copied into
        // resultOutPut from offset 0, and the returned array is read from resultOutPut.
        final KdcTransmitInputBinder input = new KdcTransmitInputBinder(pData);
        final KdcTransmitOutputBinder tempOutput = new KdcTransmitOutputBinder();
        final KdcTransmitOutputBinder resultOutPut = new KdcTransmitOutputBinder();
        KdcEncDataBean encDataBean = new KdcEncDataBean(input, tempOutput, resultOutPut);
        // One-element arrays let the anonymous callback hand back the result code and key. They
        // are written before latch.countDown(), so reads after await see them.
        // ret starts nonzero, so a latch released only by the death recipient counts as failure.
        final int[] ret = {-10000};

        final String[] encKeys = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);

        // The callback writes ret[0] and encKeys[0] before counting down, so the reads after await
        // see both values.
        EncDecCallBack mCallBack = getCallBack(ret, encKeys, latch);
        IBinder.DeathRecipient recipient;

        try {
            if(flag == FLAG_WITH_KEY_0X02){
                offline.encryptLargeDataWithKey(appID, userID, encDataBean, mCallBack);
            }else{
                offline.encryptLargeData(appID, userID, encDataBean, mCallBack);
            }
            // The recipient is linked after the request is sent; if linking fails, linkToDeath
            // releases the latch and throws KdcException itself.
            recipient = linkToDeath(offline.asBinder(), latch);
        } catch (RemoteException e) {
            e.printStackTrace();
            latch.countDown();
            throw KdcException.create(KdcErrorCode.RET_EXCEPTION, "");
        }

        try {
            // Waits without a timeout until onComplete or binderDied fires; the finally unlinks
            // the recipient even when await throws, so the binder drops its reference to this
            // call's latch.
            await(latch);
        } finally {
            offline.asBinder().unlinkToDeath(recipient, 0);
        }
        // A nonzero code, including the untouched initial value left when only the death recipient
        // fired, becomes the exception's error code.
        if(ret[0] != 0){
            throw KdcException.create(ret[0], "");
        }

        int size;
        try {
            // Copies all size bytes the service wrote into tempOutput into resultOutPut at
            // position 0; any exception from the transmit binders is reported as RET_EXCEPTION.
            size = tempOutput.getOutput().size();
            resultOutPut.getOutput().seekWrite(0, tempOutput.getOutput().toByteArray(), 0, size);
        } catch (Exception e){
            e.printStackTrace();
            throw KdcException.create(KdcErrorCode.RET_EXCEPTION, "");
        }

        // Bytes are copied into a plain array before the binders are freed, because the array must
        // outlive them.
        byte[] outputArr = resultOutPut.getOutput().toByteArray();
        tempOutput.free();
        resultOutPut.free();
        input.free();
        return Pair.create(encKeys[0], outputArr);
    }


    private byte[] decryptLargeDataWithKey(IKdcOffline offline, String appID, String userID,
                                                 String key, byte[] pData) throws KdcException{
        return decryptLargeDataPri(offline, appID, userID, key, pData, FLAG_WITH_KEY_0X02);
    }

    private byte[] decryptLargeData(IKdcOffline offline, String appID,
                                          String userID, byte[] pData) throws KdcException{
        return decryptLargeDataPri(offline, appID, userID, null, pData, FLAG_WITHOUT_KEY_0X01);
    }


    private byte[] decryptLargeDataPri(IKdcOffline offline, String appID, String userID, String key,
                                             byte[] pData, final int flag) throws KdcException{
        // A single output binder receives the plaintext; key is null in the without-key form and
        // travels to the service inside the bean.
        final KdcTransmitInputBinder input = new KdcTransmitInputBinder(pData);
        final KdcTransmitOutputBinder output = new KdcTransmitOutputBinder();
        KdcDecDataBean decDataBean = new KdcDecDataBean(input, output, key);

        // ret starts nonzero, so a latch released only by the death recipient counts as failure.
        final int[] ret = {-10000};
        final CountDownLatch latch = new CountDownLatch(1);

        // Passing null for encKeys makes the callback ignore the key argument of onComplete.
        EncDecCallBack mCallBack = getCallBack(ret, null, latch);
        IBinder.DeathRecipient recipient;

        try {
            // Here the recipient is linked before the request is sent, so a service death at any
            // moment after the call still releases the latch.
            recipient = linkToDeath(offline.asBinder(), latch);
            if(flag == FLAG_WITH_KEY_0X02){
                offline.decryptLargeDataWithKey(appID, userID, decDataBean, mCallBack);
            }else{
                offline.decryptLargeData(appID, userID, decDataBean, mCallBack);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            latch.countDown();
            throw KdcException.create(KdcErrorCode.RET_EXCEPTION, "");
        }

        try {
            await(latch);
        } finally {
            offline.asBinder().unlinkToDeath(recipient, 0);
        }
        if(ret[0] != 0){
            throw KdcException.create(ret[0], "");
        }
        // Reads the output before free so the returned array is independent of the binders.
        byte[] outputArr = output.getOutput().toByteArray();
        input.free();
        output.free();
        return outputArr;
    }

    /**
     * Builds the stub the service calls back on a binder thread. onComplete stores the status,
     * where 0 means success to the callers, and the key when a holder is given, then counts down
     * so the waiting thread resumes. onStart and onProgress do nothing.
     */
    private EncDecCallBack getCallBack(final int[] ret, final String[] encKeys,
                                       final CountDownLatch latch) throws KdcException{
         return new EncDecCallBack.Stub() {

            @Override
            public void onProgress(long current, long total) throws RemoteException {

            }

            @Override
            public void onStart() throws RemoteException {

            }

            @Override
            public void onComplete(int validTimes, String encKey) throws RemoteException {
                ret[0] = validTimes;
                if(encKeys != null){
                    encKeys[0] = encKey;
                }
                latch.countDown();
            }
        };
     }

    /**
     * Registers a recipient that releases the latch if the service process dies, so await cannot
     * block forever; ret then keeps its nonzero initial value. Callers keep the returned recipient
     * so they can unlink it.
     */
    private IBinder.DeathRecipient linkToDeath(IBinder binder, final CountDownLatch latch) throws KdcException{

        IBinder.DeathRecipient recipient = new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                latch.countDown();
            }
        };
        try {
            binder.linkToDeath(recipient, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
            latch.countDown();
            throw KdcException.create(KdcErrorCode.RET_EXCEPTION, "");
        }
        return recipient;
    }


    /**
     * An interrupt while waiting is reported as RET_EXCEPTION.
     */
    private void await(CountDownLatch latch) throws KdcException{
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw KdcException.create(KdcErrorCode.RET_EXCEPTION, "");
        }
    }

    /**
     * Delegates to KdcJarManager so remote failures here are reported the same way as elsewhere in
     * the library.
     */
    private void handleRemoteException(RemoteException e) throws KdcException {
        KdcJarManager.handleRemoteException(e);
    }

}
