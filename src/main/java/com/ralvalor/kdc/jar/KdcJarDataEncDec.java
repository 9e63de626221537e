/*
 * Encrypts and decrypts byte arrays through a remote IKdc service, either with or without a
 * dynamic key that encryption returns. Each public method chooses a route by input size. Inputs
 * under LEN_ENC_DEC_MIN go in one remote call whose bean carries a result code and bytes. Larger
 * inputs are wrapped in transmit binders and passed with an EncDecCallBack, and the calling thread
 * then blocks on a CountDownLatch until the callback or binder death releases it. Non-zero codes
 * become KdcException. The single instance keeps no state between calls.
 */
package com.ralvalor.kdc.jar;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.kdc.EncDecCallBack;
import com.ralvalor.kdc.IKdc;
import com.ralvalor.kdc.bean.IntBytesBean;
import com.ralvalor.kdc.bean.KdcDecDataBean;
import com.ralvalor.kdc.bean.KdcEncDataBean;
import com.ralvalor.kdc.bean.KdcTransmitInputBinder;
import com.ralvalor.kdc.bean.KdcTransmitOutputBinder;
import com.ralvalor.kdc.bean.StringBytesBean;

import java.util.concurrent.CountDownLatch;

/**
 * 数据加解密
 */
class KdcJarDataEncDec {

    /**
     * The flag selects which remote method the large-data routines call; any value other than 0x02
     * takes the keyless branch.
     */
    private static final int FLAG_WITHOUT_KEY_0x01 = 0x01;
    private static final int FLAG_WITH_KEY_0x02 = 0x02;

    //接口限制数据的长度，大于等于此值时使用文件加解密
    private static final int LEN_ENC_DEC_MIN = 1046528;
    private static KdcJarDataEncDec instance;

    private KdcJarDataEncDec() {
    }

    public static KdcJarDataEncDec getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two objects.
        if (instance == null) {
            synchronized (KdcJarDataEncDec.class) {
                if (instance == null) {
                    instance = new KdcJarDataEncDec();
                }
            }
        }
        return instance;
    }

    /**
     * desc			：加密数据
     * @param data 需要加密的数据
     * @return 返回加密后的数据
     */
    public byte[] encryptData(IKdc ikdc, String challengeToken, String appToken,
                              byte[] data) throws KdcException {
        // Only the input length decides the route: 1046528 bytes or more takes the large path. A
        // null data throws NullPointerException here.
        if (data.length < KdcJarDataEncDec.LEN_ENC_DEC_MIN) {
            return encryptSmallData(ikdc, challengeToken, appToken, data);
        } else {
            return encryptLargeData(ikdc, challengeToken, appToken, data);
        }
    }

    /**
     * desc			： 返回动态密钥及加密后的数据
     * @param data 需要加密的数据
     * @return 返回密钥和加密后的数据
     */
    public Pair<String, byte[]> encryptDataWithKey(IKdc ikdc, String challengeToken, String appToken,
                                                   byte[] data) throws KdcException {
        if (data.length < KdcJarDataEncDec.LEN_ENC_DEC_MIN) {
            return encryptSmallDataWithKey(ikdc, challengeToken, appToken, data);
        } else {
            return encryptLargeDataWithKey(ikdc, challengeToken, appToken, data);
        }
    }

    /**
     * desc			: 解密数据
     * @param data  : 需要解密的数据
     * @return       : 返回解密后的数据
     */
    public byte[] decryptData(IKdc ikdc, String challengeToken, String appToken,
                              byte[] data) throws KdcException {
        if (data.length < KdcJarDataEncDec.LEN_ENC_DEC_MIN) {
            return decryptSmallData(ikdc, challengeToken, appToken, data);
        } else {
            return decryptLargeData(ikdc, challengeToken, appToken, data);
        }
    }

    /**
     * desc			: 使用动态密钥解密数据
     * @param key   : 动态密钥
     * @param data  : 需要解密的数据
     * @return       : 返回解密后的数据
     */
    public byte[] decryptDataWithKey(IKdc ikdc, String challengeToken, String appToken,
                                     String key, byte[] data) throws KdcException {
        // The key is passed to the remote side unchanged on both paths; on the large path it
        // travels inside KdcDecDataBean.
        if (data.length < KdcJarDataEncDec.LEN_ENC_DEC_MIN) {
            return decryptSmallDataWithKey(ikdc, challengeToken, appToken, key, data);
        } else {
            return decryptLargeDataWithKey(ikdc, challengeToken, appToken, key, data);
        }
    }

    /**
     * 加密功能（小于1M）
     *
     * @param data 需要加密的数据
     * @return 返回加密后的数据
     */
    private byte[] encryptSmallData(IKdc ikdc, String challengeToken, String appToken, byte[] data) throws KdcException {
        try {
            IntBytesBean bean = ikdc.encryptSmallData(challengeToken, appToken, data);
            // A non-zero ret marks failure, and then result holds error text rather than data.
            // That text is decoded with the platform default charset, and a null or empty result
            // becomes an empty message.
            if (bean.ret != 0) {
                String errMsg = (bean.result == null || bean.result.length == 0) ? "" : new String(bean.result);
                throw KdcException.create(bean.ret, errMsg);
            }
            return bean.result;
        } catch (RemoteException e) {
            e.printStackTrace();
            handleRemoteException(e);
        }
        // This line is reached only after handleRemoteException returns without throwing, and the
        // caller then receives null.
        return null;
    }

    /**
     * 解密功能（小于1M）
     *
     * @param data 需要解密的数据
     * @return 返回解密后的数据
     */
    private byte[] decryptSmallData(IKdc ikdc, String challengeToken, String appToken, byte[] data) throws KdcException {
        try {
            IntBytesBean bean = ikdc.decryptSmallData(challengeToken, appToken, data);
            if (bean.ret != 0) {
                String errMsg = (bean.result == null || bean.result.length == 0) ? "" : new String(bean.result);
                throw KdcException.create(bean.ret, errMsg);
            }
            return bean.result;
        } catch (RemoteException e) {
            e.printStackTrace();
            handleRemoteException(e);
        }
        return null;
    }

    /**
     * 返回动态密钥及加密后的数据（小于1M）
     */
    private Pair<String, byte[]> encryptSmallDataWithKey(IKdc ikdc, String challengeToken, String appToken,
                                                         byte[] data) throws KdcException {
        try {
            StringBytesBean bean = ikdc.encryptSmallDataWithKey(challengeToken, appToken, data);
            if (bean.ret != 0) {
                // In StringBytesBean, s carries the error text on failure and the dynamic key on
                // success, and the key is paired with the encrypted buffer.
                String errMsg = TextUtils.isEmpty(bean.s) ? "" : bean.s;
                throw KdcException.create(bean.ret, errMsg);
            }
            return Pair.create(bean.s, bean.buffer);
        } catch (RemoteException e) {
            e.printStackTrace();
            handleRemoteException(e);
        }
        return null;
    }

    /**
     * 使用动态密钥解密数据（小于1M）
     */
    private byte[] decryptSmallDataWithKey(IKdc ikdc, String challengeToken, String appToken,
                                           String key, byte[] data) throws KdcException {
        try {
            IntBytesBean bean = ikdc.decryptSmallDataWithKey(challengeToken, appToken, key, data);
            if (bean.ret != 0) {
                String errMsg = (bean.result == null || bean.result.length == 0) ? "" : new String(bean.result);
                throw KdcException.create(bean.ret, errMsg);
            }
            return bean.result;
        } catch (RemoteException e) {
            e.printStackTrace();
            handleRemoteException(e);
        }
        return null;
    }

    /**
     * 加密功能（大于等于于1M，通过文件流方式）
     */
    private  Pair<String, byte[]> encryptLargeDataWithKey(IKdc ikdc, String challengeToken,
                                                                       String appToken, byte[] data)
            throws KdcException {
        // Both large encrypt entry points share one routine; the keyless caller takes only .second
        // and drops whatever came back as the key.
        return encryptLargeDataPri(ikdc, challengeToken,  appToken, data, FLAG_WITH_KEY_0x02);
    }

    /**
     * 加密功能（大于等于于1M，通过文件流方式）
     */
    private byte[] encryptLargeData(IKdc ikdc, String challengeToken, String appToken,
                                    byte[] data) throws KdcException {
        return encryptLargeDataPri(ikdc, challengeToken,  appToken, data, FLAG_WITHOUT_KEY_0x01).second;
    }


    /**
     * 加密私有方法（大于等于于1M，通过文件流方式）
     */
    private  Pair<String, byte[]> encryptLargeDataPri(IKdc ikdc, String challengeToken,
                                                                   String appToken, byte[] data,
                                                                   int flag)
            throws KdcException {
        //设置输入输出
        KdcTransmitInputBinder input = new KdcTransmitInputBinder(data);
        KdcTransmitOutputBinder possibleOutput = new KdcTransmitOutputBinder();
        KdcTransmitOutputBinder output = new KdcTransmitOutputBinder();
        // The service receives three binders in the bean. After success, the bytes in
        // possibleOutput are written over the start of output, and all of output's bytes become
        // the result.
        KdcEncDataBean bean = new KdcEncDataBean(input, possibleOutput, output);

        final int[] ret = new int[1];
        // Starts as RET_EXCEPTION, so a latch released by binder death rather than onComplete is
        // still reported as a failure.
        ret[0] = KdcErrorCode.RET_EXCEPTION;
        // One-element arrays let the anonymous callback hand results back to this thread; on
        // success dynamickey holds the key, and on failure it holds the error text.
        final String[] dynamickey = new String[1];
        IBinder.DeathRecipient recipient = null;

        // The count of 1 is released by onComplete, by binderDied, or by this method when linking
        // or the remote call fails.
        final CountDownLatch latch = new CountDownLatch(1);
        EncDecCallBack callBack = getCallBack(ret, dynamickey, latch);
        try {
            if (flag == FLAG_WITH_KEY_0x02) {
                ikdc.encryptLargeDataWithKey(challengeToken,  appToken, bean, callBack);
            } else {
                ikdc.encryptLargeData(challengeToken,  appToken, bean, callBack);
            }
            // If linking fails, linkToDeath throws KdcException, which this catch does not handle,
            // so it leaves the method at once.
            recipient = linkToDeath(ikdc.asBinder(), latch);
        } catch (RemoteException e) {
            e.printStackTrace();
            latch.countDown();
            throw KdcException.create(KdcErrorCode.RET_EXCEPTION, e.getMessage());
        }

        try {
            // Waits with no timeout. Unlinking in finally removes the death hook even when the
            // wait ends in an interrupt.
            await(latch);
        } finally {
            ikdc.asBinder().unlinkToDeath(recipient, 0);
        }

        //检查结果
        if (ret[0] != 0) {
            // If the service died before onComplete, ret still holds RET_EXCEPTION, so that case
            // is reported here as well, with an empty message.
            String errMsg = TextUtils.isEmpty(dynamickey[0]) ? "" : dynamickey[0];
            throw KdcException.create(ret[0], errMsg);
        }

        //返回结果处理
        try {
            // The outLen bytes of possibleOutput overwrite output from position 0; any failure
            // while sizing, copying or writing becomes RET_EXCEPTION.
            int outLen = possibleOutput.getOutput().size();
            output.getOutput().seekWrite(0, possibleOutput.getOutput().toByteArray(),
                    0, outLen);
        } catch (Exception e) {
            e.printStackTrace();
            throw KdcException.create(KdcErrorCode.RET_EXCEPTION, e.getMessage());
        }

        //构建返回数据
        byte[] outBytes = output.getOutput().toByteArray();
        //清空相关流
        possibleOutput.free();
        // The binders are freed only after the result bytes have been copied out; every throw
        // above returns before reaching this point.
        output.free();
        input.free();

        // On the keyless path, first holds whatever message onComplete passed.
        return Pair.create(dynamickey[0], outBytes);
    }

    /**
     * 解密功能（大于等于1M，通过文件流方式）
     */
    private byte[] decryptLargeDataWithKey(IKdc ikdc, String challengeToken, String appToken,
                                           String key, byte[] data) throws KdcException {
        return decryptLargeDataPri(ikdc, challengeToken, appToken, key, data, FLAG_WITH_KEY_0x02);
    }

    /**
     * 解密功能（大于等于1M，通过文件流方式）
     */
    private byte[] decryptLargeData(IKdc ikdc, String challengeToken, String appToken,
                                    byte[] data) throws KdcException {
        // The bean carries a null key for the keyless remote method.
        return decryptLargeDataPri(ikdc, challengeToken, appToken, null, data, FLAG_WITHOUT_KEY_0x01);
    }

    /**
     * 解密私有方法（大于等于1M，通过文件流方式）
     *
     * @param key 加密时返回的动态密钥
     */
    private byte[] decryptLargeDataPri(IKdc ikdc, String challengeToken, String appToken,
                                       String key, byte[] data, int flag)
            throws KdcException {
        //设置输入输入
        KdcTransmitInputBinder input = new KdcTransmitInputBinder(data);
        KdcTransmitOutputBinder output = new KdcTransmitOutputBinder();
        KdcDecDataBean bean = new KdcDecDataBean(input,output,key);

        final int[] ret = new int[1];
        ret[0] = KdcErrorCode.RET_EXCEPTION;
        final String[] completeMsg = new String[1];
        IBinder.DeathRecipient recipient = null;

        final CountDownLatch latch = new CountDownLatch(1);
        EncDecCallBack callBack = getCallBack(ret, completeMsg, latch);
        try {
            // Linking before the remote call lets binder death during the call release the latch
            // as well.
            recipient = linkToDeath(ikdc.asBinder(), latch);
            if (flag == FLAG_WITH_KEY_0x02) {
                ikdc.decryptLargeDataWithKey(challengeToken, appToken, bean, callBack);
            } else {
                ikdc.decryptLargeData(challengeToken, appToken, bean, callBack);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // Because linkToDeath ran first and succeeded, recipient is set here and the hook is
            // removed before the rethrow.
            ikdc.asBinder().unlinkToDeath(recipient, 0);
            latch.countDown();
            throw KdcException.create(KdcErrorCode.RET_EXCEPTION, e.getMessage());
        }

        try {
            await(latch);
        } finally {
            ikdc.asBinder().unlinkToDeath(recipient, 0);
        }

        //检查结果
        if (ret[0] != 0) {
            String errMsg = TextUtils.isEmpty(completeMsg[0]) ? "" : completeMsg[0];
            throw KdcException.create(ret[0], errMsg);
        }

        //返回结果处理
        byte[] outBytes = output.getOutput().toByteArray();

        //关闭流
        input.free();
        // Unlike encryption, output is returned directly, with no copy from a second buffer.
        output.free();

        return outBytes;
    }

    /**
     * Builds the remote callback. onStart and onProgress do nothing, while onComplete stores the
     * code and message in the caller's arrays and then counts down. Writes made before countDown
     * are visible to the thread returning from await. When dynamickey is null, the message is
     * dropped.
     */
    private EncDecCallBack getCallBack(final int[] ret, final String[] dynamickey,
                                       final CountDownLatch latch) throws KdcException {
        return new EncDecCallBack.Stub() {
            @Override
            public void onStart() throws RemoteException {
                //开始
            }

            @Override
            public void onProgress(long current, long total) throws RemoteException {
                //处理中
            }

            @Override
            public void onComplete(int retCode, String msg) throws RemoteException {
                ret[0] = retCode;
                if (dynamickey != null) {
                    dynamickey[0] = msg;
                }
                latch.countDown();
            }
        };
    }

    /**
     * Registers a hook that counts the latch down if the service process dies, so a dead service
     * does not leave await blocked. A failed link also counts down and becomes RET_EXCEPTION.
     */
    private IBinder.DeathRecipient linkToDeath(IBinder token, final CountDownLatch latch)
            throws KdcException {
        IBinder.DeathRecipient recipient = new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                latch.countDown();
            }
        };
        try {
            token.linkToDeath(recipient, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
            latch.countDown();
            throw KdcException.create(KdcErrorCode.RET_EXCEPTION, e.getMessage());
        }
        return recipient;
    }

    /**
     * Waits with no timeout; an InterruptedException becomes a KdcException with RET_EXCEPTION.
     */
    private void await(CountDownLatch latch) throws KdcException {
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw KdcException.create(KdcErrorCode.RET_EXCEPTION, e.getMessage());
        }
    }

    /**
     * Forwards to KdcJarManager.handleRemoteException, which all four small-data methods use for
     * their RemoteException.
     */
    private void handleRemoteException(RemoteException e) throws KdcException {
        KdcJarManager.handleRemoteException(e);
    }
}
