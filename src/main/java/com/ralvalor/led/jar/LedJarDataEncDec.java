/*
 * Performs in-memory encryption and decryption through a remote ILed binder, turning its
 * asynchronous callback into a blocking call that returns a Pair of result code and bytes. Each
 * call wraps the input and output buffers in transmit binders and registers a death recipient
 * keyed by a fresh CountDownLatch. It then starts the remote work, either directly or through
 * callMethod with a method Bundle, and blocks until the callback or the binder's death releases
 * the latch. The callback stores its code in a one-element array, which is read only after the
 * latch opens. Besides the singleton, the death-recipient map is the state shared between
 * concurrent calls.
 */
package com.ralvalor.led.jar;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Pair;

import com.ralvalor.led.EncDecCallBack;
import com.ralvalor.led.ILed;
import com.ralvalor.led.bean.LedDecDataBean;
import com.ralvalor.led.bean.LedEncDataBean;
import com.ralvalor.led.bean.LedTransmitInputBinder;
import com.ralvalor.led.bean.LedTransmitOutputBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * 加密卡数据交互的工具类
 *
 */
class LedJarDataEncDec{

    /**
     * One shared instance, created on the first getInstance call and reused by every caller after
     * that.
     */
    private static LedJarDataEncDec sInstance;

    /**
     * Maps each in-flight call's latch to the death recipient registered for it, so unlinkToDeath
     * can find and remove exactly that recipient. A concurrent map is needed because binderDied
     * runs on a binder thread while callers add and remove entries from their own threads.
     */
    private final Map<CountDownLatch, IBinder.DeathRecipient> deathRecipients = new ConcurrentHashMap<>();

    private LedJarDataEncDec() {

    }

    public  static LedJarDataEncDec getInstance() {
        if(sInstance==null){
            synchronized (LedJarDataEncDec.class){
                if(sInstance==null)
                    sInstance = new LedJarDataEncDec();
            }
        }

        return sInstance;
    }


    /**
     * 加密数据
     * @param dataWithoutSignle  数据
     */
    public Pair<Integer,byte[]> encryptData(ILed iLed, byte[] dataWithoutSignle){
        // A null Bundle selects the direct iLed.encryptData path instead of callMethod.
        return encryptData(iLed,dataWithoutSignle,null);
    }

    /**
     * Blocks the calling thread until the remote side reports completion or its process dies. On
     * success it returns (0, ciphertext). Otherwise it returns null bytes with a code: the code
     * from callMethod's reply or from the callback, or RET_EXCEPTION for a null reply, a
     * RemoteException, an interruption or a failed copy.
     */
    private Pair<Integer,byte[]> encryptData(ILed iLed, byte[] dataWithoutSignle, Bundle argument){
        LedTransmitInputBinder inBinder = new LedTransmitInputBinder(dataWithoutSignle);
        LedTransmitOutputBinder outBinder = new LedTransmitOutputBinder();
        // Two output buffers go to the service; after success the contents of outBinder are
        // written into enc_outBinder, and enc_outBinder's bytes become the result.
        LedTransmitOutputBinder enc_outBinder = new LedTransmitOutputBinder();
        LedEncDataBean arg = new LedEncDataBean(inBinder,outBinder,enc_outBinder);

        // Starts as RET_EXCEPTION so that, if binderDied rather than onComplete releases the
        // latch, the call still reports failure.
        final int[] ret = {LedErrorCode.RET_EXCEPTION};
        // A single count, released by onComplete, by binderDied, or by the error paths below just
        // before they return.
        CountDownLatch latch = new CountDownLatch(1);

        EncDecCallBack encDecCallBack = getCallBack(ret,latch);

        try {
            // Registered before the remote call, so a service death during the call still wakes
            // the await below.
            linkToDeath(iLed.asBinder(),latch);
            if(argument!=null) {
                argument.putParcelable(LedParamKeywords.KEY_Parcelable_LedEncDataBean,arg);
                argument.putBinder(LedParamKeywords.KEY_Binder_callBack,encDecCallBack.asBinder());

                // The method key inside the Bundle selects the operation. A nonzero ret in the
                // synchronous reply ends the call at once; zero means the result is then awaited
                // from the callback.
                Bundle bundle = iLed.callMethod(argument);
                if(bundle==null){
                    latch.countDown();
                    unlinkToDeath(iLed.asBinder(),latch);
                    return Pair.create(LedErrorCode.RET_EXCEPTION,null);
                }

                int i_ret = bundle.getInt(LedParamKeywords.KEY_int_ret);
                if(i_ret!=0) {
                    unlinkToDeath(iLed.asBinder(),latch);
                    return Pair.create(bundle.getInt(LedParamKeywords.KEY_int_ret),null);
                }

            }
            else
                iLed.encryptData(arg,encDecCallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
            latch.countDown();
            unlinkToDeath(iLed.asBinder(),latch);
            return Pair.create(LedErrorCode.RET_EXCEPTION,null);
        }

        // Waits with no timeout; it returns nonzero only if the thread is interrupted while
        // waiting.
        int i_ret = await(latch);
        unlinkToDeath(iLed.asBinder(),latch);
        if(i_ret!=0)
            return Pair.create(i_ret,null);

        byte[] out = null;
        if(ret[0]!=0)
            return Pair.create(ret[0],null);
        else{
            try {
                // Hands all of outBinder's bytes to enc_outBinder's seekWrite at position 0; for
                // example, with 32 bytes in outBinder, size is 32 and all 32 are passed starting
                // at offset 0.
                int size = outBinder.getOutput().size();
                enc_outBinder.getOutput().seekWrite(0, outBinder.getOutput().toByteArray(), 0, size);
            } catch (Exception e) {
                e.printStackTrace();
                return Pair.create(LedErrorCode.RET_EXCEPTION,null);
            }
            out = enc_outBinder.getOutput().toByteArray();
        }

        outBinder.free();
        enc_outBinder.free();
        inBinder.free();

        return Pair.create(0,out);

    }

    /**
     * @param version 指定加密解密版本
     */
    public Pair<Integer,byte[]> encryptData(ILed iLed, int version,byte[] key, byte[] dataWithoutSignle){
        // Builds a callMethod request naming encryptData with the chosen version (such as
        // VERSION_MULTIPLE or VERSION_SIMPLE) and key; the private overload then adds the data
        // bean and callback to this same Bundle.
        final Bundle bundle = new Bundle();
        bundle.putString(LedParamKeywords.KEY_method, LedParamKeywords.KEY_METHOD_encryptData);
        bundle.putInt(LedParamKeywords.KEY_int_version,version);
        bundle.putByteArray(LedParamKeywords.KEY_byteArray_key,key);

        return encryptData(iLed,dataWithoutSignle,bundle);
    }


    /**
     * 解密数据
     * @param encData 密文数据
     *
     */
    public Pair<Integer,byte[]> decryptData(ILed iLed, byte[] encData){
        // A null Bundle selects the direct iLed.decryptData path.
        return decryptData(iLed,encData,null);
    }

    /**
     * Follows the same flow as the private encryptData but with a single output buffer, whose
     * bytes are returned as they are on success. Because this overload is public, a Bundle passed
     * by the caller is modified: the bean and callback binder are put into it.
     */
    public Pair<Integer,byte[]> decryptData(ILed iLed, byte[] encData, Bundle argument){
        LedTransmitInputBinder inBinder = new LedTransmitInputBinder(encData);
        LedTransmitOutputBinder outBinder = new LedTransmitOutputBinder();
        LedDecDataBean arg = new LedDecDataBean(inBinder,outBinder);

        final int[] ret = {LedErrorCode.RET_EXCEPTION};
        CountDownLatch latch = new CountDownLatch(1);

        EncDecCallBack encDecCallBack = getCallBack(ret,latch);

        try {
            linkToDeath(iLed.asBinder(),latch);
            if(argument!=null) {
                argument.putParcelable(LedParamKeywords.KEY_Parcelable_LedDecDataBean,arg);
                argument.putBinder(LedParamKeywords.KEY_Binder_callBack,encDecCallBack.asBinder());

                Bundle bundle = iLed.callMethod(argument);
                if(bundle==null){
                    latch.countDown();
                    unlinkToDeath(iLed.asBinder(),latch);
                    return Pair.create(LedErrorCode.RET_EXCEPTION,null);
                }

                int i_ret = bundle.getInt(LedParamKeywords.KEY_int_ret);
                if(i_ret!=0) {
                    unlinkToDeath(iLed.asBinder(),latch);
                    return Pair.create(bundle.getInt(LedParamKeywords.KEY_int_ret),null);
                }

            }
            else
                iLed.decryptData(arg,encDecCallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
            latch.countDown();
            unlinkToDeath(iLed.asBinder(),latch);
            return Pair.create(LedErrorCode.RET_EXCEPTION,null);
        }

        int i_ret = await(latch);
        unlinkToDeath(iLed.asBinder(),latch);
        if(i_ret!=0)
            return Pair.create(i_ret,null);

        byte[] out = null;
        if(ret[0]!=0)
            return Pair.create(ret[0],null);
        else{
            out = outBinder.getOutput().toByteArray();
        }

        inBinder.free();
        outBinder.free();

        return Pair.create(0,out);

    }

    /**
     * @param version 指定加密解密版本
     */
    public Pair<Integer,byte[]>  decryptData(ILed iLed,int version,byte[] key, byte[] encData){
        // Same request shape as the versioned encryptData, but naming decryptData.
        final Bundle bundle = new Bundle();
        bundle.putString(LedParamKeywords.KEY_method, LedParamKeywords.KEY_METHOD_decryptData);
        bundle.putInt(LedParamKeywords.KEY_int_version,version);
        bundle.putByteArray(LedParamKeywords.KEY_byteArray_key,key);

        return decryptData(iLed,encData,bundle);
    }

    /**
     * Only onComplete matters. It stores the code before countDown, so the waiting thread is
     * guaranteed to see the code once await returns. onStart and onProgress do nothing here.
     */
    private EncDecCallBack getCallBack(final int[] ret, final CountDownLatch latch){
        EncDecCallBack encDecCallBack = new EncDecCallBack.Stub() {
            @Override
            public void onComplete(int retCode) {
                ret[0] = retCode;
                latch.countDown();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long current, long total) {

            }
        };
        return encDecCallBack;
    }

    /**
     * Returns 0 or RET_EXCEPTION. If linking throws because the remote is already dead, the latch
     * is released so the caller's await cannot block forever.
     */
    private int linkToDeath(IBinder ledBinder, final CountDownLatch latch){
        try {
            //link死亡
            IBinder.DeathRecipient recipient = new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    // Removes its own entry first, so a later unlinkToDeath finds nothing and does
                    // not try to unlink from the dead binder.
                    deathRecipients.remove(latch);
                    latch.countDown();
                }
            };
            ledBinder.linkToDeath(recipient, 0);
            deathRecipients.put(latch, recipient);
        } catch (RemoteException e) {
            e.printStackTrace();
            latch.countDown();
            return LedErrorCode.RET_EXCEPTION;
        }

        return 0;
    }

    /**
     * A second call for the same latch, or a call after binderDied, finds no entry and does
     * nothing.
     */
    private void unlinkToDeath(IBinder ledBinder, CountDownLatch latch){
        IBinder.DeathRecipient recipient = deathRecipients.remove(latch);
        if(recipient!=null)
            ledBinder.unlinkToDeath(recipient, 0);
    }

    /**
     * Returns 0 once the latch is released, or RET_EXCEPTION if the waiting thread is interrupted.
     */
    private int await(final CountDownLatch latch){
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return LedErrorCode.RET_EXCEPTION;
        }

        return 0;
    }

}
