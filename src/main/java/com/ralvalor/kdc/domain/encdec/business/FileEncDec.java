/*
 * Encrypts and decrypts files and KDC streams in two head formats, chosen by a flag. Encryption
 * draws a random key and derives a data key and IV from it. It reserves the head's length with
 * zeros in the data output, writes the ciphertext in 512K chunks, digests the plaintext, and
 * writes the head to a separate output. Format 0x02 returns the random key, encrypted by
 * DataEncDec, to the caller through onComplete as Base64, and the caller must pass it back in to
 * decrypt; format 0x01 stores the random key in the head, encrypted under a hashed session key.
 * Decryption parses the head from its input, rebuilds the key and IV, and decOnly decrypts the
 * data and checks the plaintext digest.
 */
package com.ralvalor.kdc.domain.encdec.business;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.kdc.EncDecCallBack;
import com.ralvalor.kdc.bean.IntBytesBean;
import com.ralvalor.kdc.KdcTransmitOutput;
import com.ralvalor.kdc.domain.ciphersuit.IDigest;
import com.ralvalor.kdc.domain.ciphersuit.KdcBaseCipherSuit;
import com.ralvalor.kdc.domain.ciphersuit.KdcCipherSuitManager;
import com.ralvalor.kdc.domain.encdec.business.head.KdcHead;
import com.ralvalor.kdc.domain.encdec.business.head.KdcHeadContent0x01;
import com.ralvalor.kdc.domain.encdec.business.head.KdcHeadContent0x02;
import com.ralvalor.kdc.domain.encdec.business.head.KdcHeadManager;
import com.ralvalor.kdc.domain.error.KdcBusinessException;
import com.ralvalor.kdc.domain.model.KdcDomainSessionKey;
import com.ralvalor.kdc.domain.repository.KdcGetSessionKeyRepository;
import com.ralvalor.kdc.domain.stream.KdcInput;
import com.ralvalor.kdc.domain.stream.KdcOutput;
import com.ralvalor.kdc.domain.stream.KdcStreamManager;
import com.ralvalor.kdc.domain.utils.KdcPaddingUtil;
import com.ralvalor.kdc.domain.utils.KdcRandomUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * @Description: 对上层Android调用提供文件加解密服务
 */
public class FileEncDec {

    /**
     * Values for the type argument of the decrypt methods. getSessionKey uses them to choose the
     * online or offline session key lookup and returns -10010 for any other value; decFileWithKey
     * passes type to DataEncDec unchanged.
     */
    public static final int TYPE_ONLINE = 1;
    public static final int TYPE_OFFLINE = 2;

    /**
     * Head format selector for encLargeDataSynthetical. 2 picks KdcHeadContent0x02, whose random
     * key goes back to the caller; 1 picks KdcHeadContent0x01, which keeps the encrypted key in
     * the head. Each decrypt path throws -10103 for a head of the other format.
     */
    private static final int FLAG_WITH_KEY_0x02 = 2;
    private static final int FLAG_WITHOUT_KEY_0x01 = 1;

    private static final String TAG = "FileEncDecTag";

    /**
     * 单次加密解密 512*1024 = 512K
     */
    public static final int ONCE_ENC_DEC_FILE_LEN = 512 * 1024;

    /**
     * 包含KDC密钥存储机制的文件加密|随机产生文件密钥，进一步参与业务应用密钥的计算
     *
     * @param inputFile       源文件
     * @param encryptedHead   加密后的文件头
     * @param encryptedFile   加密后的文件
     * @param encryptCallback 业务方回调，便于业务方及时获取处理的状态。比如错误状态
     */
    public void encFileWithKey(String appName,
                               String userId,
                               int kmKeyId,
                               byte[] kmData,
                               ParcelFileDescriptor inputFile,
                               ParcelFileDescriptor encryptedHead,
                               ParcelFileDescriptor encryptedFile,
                               EncDecCallBack encryptCallback) {

        // The input wrapper receives both the buffered source and the raw FileInputStream. The
        // encryption loop relies on its available() for the total plaintext size, which decides
        // where the chunk loop stops and which chunk is padded.
        FileInputStream srcPlainInputStream = new FileInputStream(inputFile.getFileDescriptor());
        FileOutputStream encryptedHeadOutputStream = new FileOutputStream(encryptedHead.getFileDescriptor());
        FileOutputStream encryptedDataOutputStream = new FileOutputStream(encryptedFile.getFileDescriptor());

        BufferedSource srcBufferSource = Okio.buffer(Okio.source(srcPlainInputStream));
        BufferedSink dstHeadBufferSink = Okio.buffer(Okio.sink(encryptedHeadOutputStream));
        BufferedSink dstDataBufferSink = Okio.buffer(Okio.sink(encryptedDataOutputStream));

        KdcInput srcPlainInput = KdcStreamManager.createInput(srcBufferSource, srcPlainInputStream);
        KdcOutput dstHeadOutput = KdcStreamManager.createOutput(dstHeadBufferSink);
        KdcOutput dstDataOutput = KdcStreamManager.createOutput(dstDataBufferSink);

        // The flag 0x02 path: DataEncDec encrypts the random key with kmKeyId and kmData, the head
        // keeps only a key hash, and the encrypted key comes back in onComplete.
        encWithKeyUseKdcStream(appName, userId, kmKeyId, kmData,
                srcPlainInput, dstHeadOutput, dstDataOutput, encryptCallback);
    }

    /**
     * 不包含KDC密钥缓存机制，对原文件生成对应密文文件| 随机产生文件密钥，进一步参与业务应用密钥的计算
     *
     * @param appName         应用ID
     * @param userId          用户ID
     * @param keyId           秘钥ID
     * @param srcPlainFile    待加密的明文文件 输入
     * @param dstHead         保存加密后的文件头 对应明文的文件头部，不能装进srcEnc里面
     * @param dstEnc          保存加密后的文件 对应明文文件输出和dstHead都是输出，需要严格对应
     * @param encryptCallback 业务方回调，便于业务方及时获取处理的状态。比如错误状态
     */
    public void encFile(String appName,
                        String userId,
                        int keyId,
                        byte[] keyData,
                        ParcelFileDescriptor srcPlainFile,
                        ParcelFileDescriptor dstHead,
                        ParcelFileDescriptor dstEnc,
                        EncDecCallBack encryptCallback) {

        //输入输出
        FileInputStream srcPlainInputStream = new FileInputStream(srcPlainFile.getFileDescriptor());
        FileOutputStream encryptedHeadOutputStream = new FileOutputStream(dstHead.getFileDescriptor());
        FileOutputStream encryptedDataOutputStream = new FileOutputStream(dstEnc.getFileDescriptor());

        BufferedSource srcBufferSource = Okio.buffer(Okio.source(srcPlainInputStream));
        BufferedSink dstHeadBufferSink = Okio.buffer(Okio.sink(encryptedHeadOutputStream));
        BufferedSink dstDataBufferSink = Okio.buffer(Okio.sink(encryptedDataOutputStream));

        KdcInput srcPlainInput = KdcStreamManager.createInput(srcBufferSource, srcPlainInputStream);
        KdcOutput dstHeadOutput = KdcStreamManager.createOutput(dstHeadBufferSink);
        KdcOutput dstDataOutput = KdcStreamManager.createOutput(dstDataBufferSink);


        // The flag 0x01 path: keyData is SM3-hashed and truncated to the suite's key length to
        // encrypt the random key, and the result goes into the head along with userId and keyId.
        encWithOutKeyUseKdcStream(appName, userId, keyId, keyData,
                srcPlainInput, dstHeadOutput, dstDataOutput, encryptCallback);
    }

    /**
     * 包含KDC密钥存储机制，对输入流进行加密，生成对应加密过的输入流
     * 随机产生文件密钥，进一步参与业务应用密钥的计算
     *
     * @param srcPlainInput   待加密的明文输入流
     * @param dstHeadOutput   保存加密后文件头部的信息的输出流
     * @param dstDataOutput   保存加密后的文件的输出流
     * @param encryptCallback 业务方回调，便于业务方及时获取处理的状态。比如错误状态
     */
    void encWithKeyUseKdcStream(String appName,
                                  String userId,
                                  int kmKeyId,
                                  byte[] kmData,
                                  KdcInput srcPlainInput,
                                  KdcOutput dstHeadOutput,
                                  KdcOutput dstDataOutput,
                                  EncDecCallBack encryptCallback) {
        encLargeDataSynthetical(appName, userId, kmKeyId, kmData,
                srcPlainInput, dstHeadOutput, dstDataOutput, encryptCallback, FLAG_WITH_KEY_0x02);
    }

    /**
     * 不包含KDC密钥存储机制，对输入流进行加密，生成对应加密过的输入流| 随机产生文件密钥，进一步参与业务应用密钥的计算
     *
     * @param srcPlainInput   待加密的明文输入流
     * @param dstHeadOutput   保存加密后文件头部的信息的输出流
     * @param dstDataOutput   保存加密后的文件的输出流
     * @param encryptCallback 业务方回调，便于业务方及时获取处理的状态。比如错误状态
     */
    void encWithOutKeyUseKdcStream(String appName,
                                     String userId,
                                     int kmKeyId,
                                     byte[] kmData,
                                     KdcInput srcPlainInput,
                                     KdcOutput dstHeadOutput,
                                     KdcOutput dstDataOutput,
                                     EncDecCallBack encryptCallback) {

        encLargeDataSynthetical(appName, userId, kmKeyId, kmData,
                srcPlainInput, dstHeadOutput, dstDataOutput, encryptCallback, FLAG_WITHOUT_KEY_0x01);
    }

    /**
     * 文件加密|随机产生文件密钥，进一步参与业务应用密钥的计算
     *
     * @param srcPlainInput   待加密的明文输入流
     * @param dstHeadOutput   保存加密后文件头部的信息的输出流
     * @param dstDataOutput   保存加密后的文件的输出流
     * @param kmKeyId         秘钥ID。用于从KM中获取到对应的秘钥，参与文件的最终加密过程
     * @param kmData          KM返回的原始秘钥
     * @param encryptCallback 业务方回调，便于业务方及时获取处理的状态。比如错误状态
     */
    private void encLargeDataSynthetical(String appName,
                                         String userId,
                                         int kmKeyId,
                                         byte[] kmData,
                                         KdcInput srcPlainInput,
                                         KdcOutput dstHeadOutput,
                                         KdcOutput dstDataOutput,
                                         EncDecCallBack encryptCallback,
                                         int flag) {

        // Filled in step 7 with the random key in its protected form. It is either stored in the
        // head (0x01) or returned to the caller (0x02).
        byte[] encFileRandomKey;
        byte[] encFileKey;
        byte[] encFileIV;

        // The suite is found here by appName. Decryption instead looks it up by the suite id read
        // from the head, so both sides work with the suite recorded at encryption.
        KdcBaseCipherSuit cipherSuit = KdcCipherSuitManager.getInstance().getCipherSuit(appName);
        if (cipherSuit == null) {
            // A suite must be registered for appName beforehand; otherwise -10011 is thrown before
            // any output is written.
            throw KdcBusinessException.create(-10011, "not init");
        }


        /*
         * Step 1
         * 产生随机密钥
         */
        final byte[] randomKey = KdcRandomUtils.genRandom(cipherSuit.getSymKeyAlgLen());


        /*
         * Step 2
         * 哈希密钥，用于生成文件加密密钥
         */
        Pair<byte[], byte[]> f = cipherSuit.getKeyAndIV(randomKey);
        // Both decrypt paths call getKeyAndIV again on the recovered random key. The head
        // therefore only has to carry the random key, never this key and IV.
        encFileKey = f.first;
        encFileIV = f.second;

        try {
            /*
              Step 3
              计算文件头长度并占位。flag用于区分本地缓存还是KM托管场景，场景有所不同，故计算方式和内容有所区别)
             */
            int cipherMarkerLen;
            // The data output starts with cipherMarkerLen zero bytes. Decryption reads the head
            // from the front of its input and starts its byte count at the head length, so the
            // ciphertext is expected right after a head of exactly this size.
            if (flag == FLAG_WITH_KEY_0x02) {
                cipherMarkerLen = KdcHeadManager.getInstance().getKdcHeadLen(cipherSuit, KdcHeadContent0x02.class);
            } else {
                cipherMarkerLen = KdcHeadManager.getInstance().getKdcHeadLen(cipherSuit, KdcHeadContent0x01.class);
            }
            //输出扩容
            if (dstDataOutput instanceof KdcTransmitOutput) {
                ((KdcTransmitOutput) dstDataOutput).allocate((int) (cipherMarkerLen + srcPlainInput.available()));
            }
            //占位
            dstDataOutput.write(new byte[cipherMarkerLen]);


            /*
              Step 4
              加密数据
             */
            byte[] once = new byte[ONCE_ENC_DEC_FILE_LEN];
            // processLen counts plaintext bytes read, not ciphertext written, so it is compared
            // with the plaintext total.
            long processLen = 0;

            //用于校验密文正确性
            IDigest digest = cipherSuit.getDigest();
            // The digest covers plaintext, not ciphertext, so decOnly checks it against its
            // decrypted bytes.
            digest.digestInit();
            // The total is read once before the loop. An empty input (0) skips the loop, so only
            // the placeholder is written and the digest covers no data.
            final long totalSize = srcPlainInput.available();

            while (processLen < totalSize) {

                //进度
                final int readLen = srcPlainInput.read(once);
                processLen += readLen;
                // Progress is reported before the chunk is encrypted, counting plaintext bytes
                // read so far against the plaintext total.
                encryptCallback.onProgress(processLen, totalSize);

                Pair<Integer, byte[]> result;
                // Only the chunk that brings processLen up to totalSize gets padding. Example: a
                // 1,048,576-byte plaintext is read as two 524,288-byte chunks. The first is
                // encrypted unpadded and the second padded, so the ciphertext is 1,048,576 bytes
                // plus one padding block, which decOnly must recognise.
                if (processLen < totalSize) {
                    //非结尾块，不填充
                    result = cipherSuit.encDataWithoutPadding(once, encFileKey, encFileIV);
                    digest.digestUpdate(once);
                } else {
                    //结尾块，处理
                    byte[] end = Arrays.copyOf(once, readLen);
                    // Copying to readLen keeps leftover bytes of the previous chunk in the buffer
                    // out of the final chunk and out of its digest.
                    result = cipherSuit.encData(end, encFileKey, encFileIV);
                    digest.digestUpdate(end);
                }

                // A non-zero suite status aborts with -10100. Ciphertext already written stays in
                // the data output and the head is never written.
                if (result.first != 0) {
                    throw KdcBusinessException.create(-10100, "enc dec error");
                }

                dstDataOutput.write(result.second);
            }

            //flush output stream
            dstDataOutput.flush();


            /*
             * Step 5
             * 获得摘要
             */
            Pair<Integer, byte[]> digestResult = digest.digestFinal();
            // This hash of the whole plaintext goes into either head format. decOnly compares its
            // own digest of the decrypted bytes with it.
            byte[] encryptedDataHash = digestResult.second;


            /*
             * Step 6
             * 密钥摘要
             */
            //用于校验密钥正确性
            byte[] keyHash = cipherSuit.digestOnce(cipherSuit.digestOnce(randomKey));


            /*
             * Step 7
             * encFileKey -> encData
             */
            if (flag == FLAG_WITH_KEY_0x02) {
                //KM托管

                DataEncDec dataEncDec = new DataEncDec();
                // DataEncDec.enc receives the raw random key. Its result is what onComplete
                // returns as Base64, and decWithKeyUseKdcStream decodes that value and passes it
                // to decSmallData to get the random key back.
                IntBytesBean result = dataEncDec.enc(appName,
                        userId,
                        kmKeyId,
                        kmData,
                        randomKey);
                encFileRandomKey = result.result;

            } else {
                //本地缓存

                /*
                    加密文件随机密钥
                    会话密钥为哈希过
                 */
                Pair<Integer, byte[]> encFileKeyResult = cipherSuit.encKey(
                        randomKey,
                        getHashedSessionKey(kmData, cipherSuit.getSymKeyAlgLen()));
                // The random key was encrypted under SM3(kmData) cut to the suite's key length.
                // decWithoutKeyUseKdcStream applies the same derivation to the repository's plain
                // session key. A non-zero status is thrown with the suite's own code.
                if (encFileKeyResult.first != 0) {
                    throw KdcBusinessException.create(
                            encFileKeyResult.first,
                            "cipherSuit encKey fail");
                }

                encFileRandomKey = encFileKeyResult.second;
            }

            /*
              Step 8
              生成文件头部
             */
            final byte[] markerContent;
            // Format 0x02 stores only the double-digest keyHash, so decWithKeyUseKdcStream can
            // reject a wrong returned key with -10108 before decrypting anything. Format 0x01
            // stores the encrypted random key with userId and kmKeyId, and decryption reads
            // kmKeyId back as the session key version.
            if (flag == FLAG_WITH_KEY_0x02) {
                markerContent = KdcHeadManager.getInstance().genKdcHeadContent0x02(
                        cipherSuit,
                        keyHash,
                        encryptedDataHash).toBytes();
            } else {
                markerContent = KdcHeadManager.getInstance().genKdcHeadContent0x01(
                        cipherSuit,
                        encFileRandomKey,
                        userId,
                        kmKeyId,
                        encryptedDataHash).toBytes();
            }

            //序列化 输出文件头部
            dstHeadOutput.write(markerContent);
            // The head output receives data only here, after every chunk was encrypted and
            // written, so an earlier exception leaves it untouched by this method.
            dstHeadOutput.flush();

            /*
                成功完成
             */
            if (flag == FLAG_WITH_KEY_0x02) {
                //本地无缓存，方便输出最终随机密钥(EncFile Random Key)给予业务方使用
                //Base64
                encryptCallback.onComplete(0,
                        Base64.encodeToString(encFileRandomKey, Base64.NO_WRAP));
            } else {
                //内部数据作为随机密钥输出无意义
                encryptCallback.onComplete(0, "");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // I/O failures in any step become -10106. A KdcBusinessException thrown earlier in the
            // try block is unchecked and passes through unchanged.
            throw KdcBusinessException.create(-10106,
                    "open file exception");
        } catch (RemoteException e) {
            // A RemoteException from onProgress or onComplete is only logged. The method then
            // returns normally, even if it stopped partway through the chunk loop.
            e.printStackTrace();
        }

    }

    /**
     * 包含KDC密钥存储机制的文件解密
     * 随机产生密钥，进一步参与业务应用密钥的计算
     *
     * @param encryptedInput  加密后文件，包含标记头
     * @param decryptedOutput 解密后文件
     * @param fileRandomKey   文件随机密钥
     * @param decryptCallback 业务方回调，便于业务方及时获取处理的状态。比如错误状态
     */
    public void decFileWithKey(
            String appName,
            String userId,
            String deviceId, 
            ParcelFileDescriptor encryptedInput,
            ParcelFileDescriptor decryptedOutput,
            String fileRandomKey,
            EncDecCallBack decryptCallback,
            int type) {

        //输入输出
        FileInputStream encryptedInputStream = new FileInputStream(encryptedInput.getFileDescriptor());
        // Unlike encryption, the input here is one stream that holds the head and the ciphertext
        // together; the head is parsed from its front.
        FileOutputStream decryptedOutputStream = new FileOutputStream(decryptedOutput.getFileDescriptor());

        BufferedSource srcBufferSource = Okio.buffer(Okio.source(encryptedInputStream));
        BufferedSink dstBufferSink = Okio.buffer(Okio.sink(decryptedOutputStream));

        KdcInput srcInput = KdcStreamManager.createInput(srcBufferSource, encryptedInputStream);
        KdcOutput dstOutput = KdcStreamManager.createOutput(dstBufferSink);

        // fileRandomKey is the Base64 string that encFileWithKey delivered through onComplete.
        decWithKeyUseKdcStream(appName, userId, deviceId,
                srcInput, dstOutput, fileRandomKey, decryptCallback, type);
    }

    /**
     * 不包含KDC密钥存储机制的文件解密，对密文文件生成对应明文文件
     * 随机产生密钥，进一步参与业务应用密钥的计算
     *
     * @param encryptedInput  加密后文件，包含标记头
     * @param decryptedOutput 解密后的数据，UI进程中创建好
     * @param decryptCallback 业务方回调，便于业务方及时获取处理的状态。比如错误状态
     */
    public void decFile(String appName,
                        String userId,
                        String deviceIdHash,
                        ParcelFileDescriptor encryptedInput,
                        ParcelFileDescriptor decryptedOutput,
                        EncDecCallBack decryptCallback,
                        int type) {

        //输入输出
        FileInputStream encryptedInputStream = new FileInputStream(encryptedInput.getFileDescriptor());
        FileOutputStream decryptedOutputStream = new FileOutputStream(decryptedOutput.getFileDescriptor());

        BufferedSource srcBufferSource = Okio.buffer(Okio.source(encryptedInputStream));
        BufferedSink dstBufferSink = Okio.buffer(Okio.sink(decryptedOutputStream));

        KdcInput srcInput = KdcStreamManager.createInput(srcBufferSource, encryptedInputStream);
        KdcOutput dstOutput = KdcStreamManager.createOutput(dstBufferSink);


        // deviceIdHash is passed on as the deviceId that the head's session id hash is checked
        // against and the session key is looked up with.
        decWithoutKeyUseKdcStream(appName, userId, deviceIdHash,
                srcInput, dstOutput, decryptCallback, type);

    }

    /**
     * 从包含KDC密钥存储机制的文件解密输入流
     * 随机产生密钥，进一步参与业务应用密钥的计算
     *
     * @param srcPlainInput   KDC生成的加密数据，里面包含有标记头
     * @param decryptedOutput 最终解密后的数据，推荐通过ashmem，外部创建好
     * @param fileRandomKey   KM返回的加密后的随机密钥
     * @param decryptCallback 业务方回调，便于业务方及时获取处理的状态。比如错误状态
     */
    void decWithKeyUseKdcStream(String appName,
                                String userId,
                                String deviceId,
                                KdcInput srcPlainInput,
                                KdcOutput decryptedOutput,
                                String fileRandomKey,
                                EncDecCallBack decryptCallback,
                                int type) {

        try {
            // onStart is called before anything is read. A RemoteException from it is logged, and
            // decryption goes on.
            decryptCallback.onStart();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        long totalSize;
        try {
            // totalSize counts head plus ciphertext, because it is taken before the head is
            // parsed; decOnly therefore starts its count at the head length.
            totalSize = srcPlainInput.available();
        } catch (IOException e) {
            e.printStackTrace();
            throw KdcBusinessException.create(-10106,
                    "open file exception");
        }

        //获取文件头
        Pair<Integer, KdcHead> kdcHeadFromFileResult =
                KdcHeadManager.getInstance().getKdcHeadFromStream(srcPlainInput);
        // A non-zero parse status is thrown with the parser's own code.
        if (kdcHeadFromFileResult.first != 0) {
            throw KdcBusinessException.create(
                    kdcHeadFromFileResult.first,
                    "KdcHeadManager getKdcHeadFromStream fail");
        }

        final KdcHead kdcHead = kdcHeadFromFileResult.second;
        // A 0x01 head belongs to a file made by encFile and is refused here with -10103; it has to
        // go through decFile.
        if (!(kdcHead.headContent instanceof KdcHeadContent0x02)) {
            throw KdcBusinessException.create(
                    -10103,
                    "dec fail by use wrong");
        }

        //解密
        final KdcHeadContent0x02 content0x02 = ((KdcHeadContent0x02) kdcHead.headContent);
        //1.算法套件ID
        int cipherSuitId = content0x02.getCipherSuit();

        //2.算法套件对象
        KdcBaseCipherSuit cipherSuit = KdcCipherSuitManager.getInstance().getCipherSuit(cipherSuitId);

        //3.密钥摘要
        byte[] keyHash = content0x02.getKeyHash();

        //4.数据摘要
        byte[] dataHash = content0x02.getDataHash();

        /*
         * 第一步
         * 获得文件密钥
         */
        // 解密随机密钥
        final byte[] encFileKey;
        {
            // decSmallData turns the Base64-decoded fileRandomKey back into the raw random key,
            // undoing DataEncDec.enc from encryption. type is passed through unchanged.
            DataEncDec EncDec = new DataEncDec();
            IntBytesBean result = EncDec.decSmallData(
                    appName,
                    userId,
                    deviceId,
                    Base64.decode(fileRandomKey, Base64.NO_WRAP),
                    type);

            encFileKey = result.result;
        }

        /*
         * 第二步
         * 校验密钥正确性
         */
        byte[] rightKeyHash = cipherSuit.digestOnce(cipherSuit.digestOnce(encFileKey));
        // The double digest of the recovered key must equal the head's keyHash, which was computed
        // the same way at encryption. A wrong or mismatched fileRandomKey fails here with -10108
        // before any output is written.
        if (!Arrays.equals(rightKeyHash, keyHash)) {
            throw KdcBusinessException.create(
                    -10108,
                    "dec fail key not equal");
        }

        /*
            第三步
            解密文件
         */
        Pair<byte[], byte[]> f = cipherSuit.getKeyAndIV(encFileKey);
        byte[] encFileKeyinner = f.first;
        byte[] encFileIVinner = f.second;


        // The key and IV are now the same as at encryption. decOnly does the chunked decryption
        // and compares the result with the head's data hash.
        decOnly(srcPlainInput, decryptedOutput,
                decryptCallback, kdcHead, cipherSuit, totalSize,
                dataHash, encFileKeyinner, encFileIVinner);
    }

    /**
     * 从不包含KDC密钥存储机制的文件解密输入流，解密输入流
     * 随机产生密钥，进一步参与业务应用密钥的计算
     *
     * @param srcPlainInput   KDC生成的加密数据，里面包含有标记头
     * @param decryptedOutput 最终解密后的数据，推荐通过ashmem，外部创建好
     * @param decryptCallback 业务方回调，便于业务方及时获取处理的状态。比如错误状态
     */
    public void decWithoutKeyUseKdcStream(String appName,
                                           String userId,
                                           String deviceId,
                                           KdcInput srcPlainInput,
                                           KdcOutput decryptedOutput,
                                           EncDecCallBack decryptCallback,
                                          int type) {

        try {
            // As in the keyed path, onStart comes first and a RemoteException from it is only
            // logged.
            decryptCallback.onStart();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        long totalSize;
        try {
            totalSize = srcPlainInput.available();
        } catch (IOException e) {
            e.printStackTrace();
            throw KdcBusinessException.create(
                    -10106,
                    "open fail exception");
        }

        //获取文件头
        Pair<Integer, KdcHead> kdcHeadFromFileResult =
                KdcHeadManager.getInstance().getKdcHeadFromStream(srcPlainInput);
        if (kdcHeadFromFileResult.first != 0) {
            throw KdcBusinessException.create(
                    kdcHeadFromFileResult.first,
                    "getKdcHeadFromStream fail");
        }

        final KdcHead kdcHead = kdcHeadFromFileResult.second;
        // Only a 0x01 head is accepted here. A 0x02 head needs the returned key, which only
        // decFileWithKey takes.
        if (!(kdcHead.headContent instanceof KdcHeadContent0x01)) {
            throw KdcBusinessException.create(
                    -10103,
                    "dec fail by use wrong");
        }

        //解密
        final KdcHeadContent0x01 content0x01 = ((KdcHeadContent0x01) kdcHead.headContent);
        //1.算法套件ID
        int cipherSuitId = content0x01.getCipherSuit();

        //2.算法套件对象
        KdcBaseCipherSuit cipherSuit = KdcCipherSuitManager.getInstance().getCipherSuit(cipherSuitId);

        //3.加密的数据密钥
        byte[] encDataKey = content0x01.getEncDataKey();

        //4.数据摘要
        byte[] dataHash = content0x01.getDataHash();

        //5.会话ID摘要
        byte[] sessionIdHash = content0x01.getSessionIdHash();

        //6.会话密钥版本
        int kmKeyId = content0x01.getSessionKeyVersion();

        /*
         * 第一步
         * 校验会话ID摘要
         */
        byte[] rightSessionIdHash = content0x01.genSessionIdHash(cipherSuit, deviceId);
        // The head's session id hash must match the one genSessionIdHash derives from deviceId. On
        // a mismatch the file is rejected with -10104 before any key lookup.
        if (!Arrays.equals(rightSessionIdHash, sessionIdHash)) {
            throw KdcBusinessException.create(-10104, "dec fail by sessionId not equal");
        }

        /*
         * 第二步
         * 获得原始缓存密钥
         */
        Pair<Integer, byte[]> sessionKey = getSessionKey(userId, appName, deviceId, kmKeyId, type);
        // kmKeyId is the session key version stored in the head, so the lookup fetches the key
        // version the file was encrypted under. A failed lookup is thrown with its own status.
        if (sessionKey.first != 0) {
            throw KdcBusinessException.create(sessionKey.first, "getSessionKey fail");
        }

        /*
         * 第三步
         * 会话密钥 -> 随机密钥(用于文件数据)
         */
        Pair<Integer, byte[]> encFileKeyResult = cipherSuit.decKey(encDataKey, getHashedSessionKey(sessionKey.second, cipherSuit.getSymKeyAlgLen()));
        // The repository's session key is hashed and truncated by getHashedSessionKey exactly as
        // kmData was at encryption. A failure logs the suite's status and throws -10105.
        if (encFileKeyResult.first != 0) {
            Log.e(TAG, "decKey ret = " + encFileKeyResult.first);
            throw KdcBusinessException.create(
                    -10105,
                    "dec fail by deckey");
        }

        //文件密钥
        byte[] encFileKey = encFileKeyResult.second;

        /*
            第四步
            解密文件
         */
        Pair<byte[], byte[]> f = cipherSuit.getKeyAndIV(encFileKey);
        byte[] encFileKeyinner = f.first;
        byte[] encFileIVinner = f.second;

        decOnly(srcPlainInput, decryptedOutput,
                decryptCallback, kdcHead, cipherSuit, totalSize, dataHash, encFileKeyinner, encFileIVinner);
    }

    /**
     * Decrypts the ciphertext after the head in 512K chunks, writes each plaintext piece and
     * digests it, then compares the digest with the head's data hash. processLen counts input
     * offsets from the head length up to totalSize, so chunk boundaries fall at the same offsets
     * after the head as at encryption.
     */
    private void decOnly(KdcInput srcPlainInput,
                         KdcOutput decryptedOutput,
                         EncDecCallBack decryptCallback,
                         KdcHead kdcHead,
                         KdcBaseCipherSuit cipherSuit,
                         long totalSize,
                         byte[] dataHash,
                         byte[] encFileKeyinner,
                         byte[] encFileIVinner) {

        try {
            // Starting at the head length matches totalSize, which includes the head.
            long processLen = kdcHead.getKdcHeadLength();

            byte[] once = new byte[ONCE_ENC_DEC_FILE_LEN];
            Pair<Integer, byte[]> result;

            /*
                第五步
                解密并校验文件hash
             */
            IDigest digest = cipherSuit.getDigest();
            digest.digestInit();

            int readLen = 0;
            byte[] lastBlock = null; // 上一块密文的最后一个分组
            while (processLen < totalSize) {
                // temp < totalSize means more than 512K remains, so a full chunk is read exactly.
                // A chunk that is exactly the remainder goes to read() and becomes the final
                // chunk. Example with a 100-byte head and 1,048,592 bytes of ciphertext (two
                // chunks plus a 16-byte block): offsets 100, 524,388 and 1,048,676 are reached by
                // full reads, then the last 16 bytes are read as the final chunk.
                long temp = processLen + ONCE_ENC_DEC_FILE_LEN;
                if (temp < totalSize) {
                    once = srcPlainInput.readByteArray(ONCE_ENC_DEC_FILE_LEN);
                    processLen = temp;
                } else {
                    readLen = srcPlainInput.read(once);
                    processLen += readLen;
                }

                // This must mirror encryption: unpadded for every full chunk, and padding removed
                // only for the chunk that reaches totalSize. When the plaintext is a whole number of
                // chunks, encryption padded the last full chunk as one unit, so the lone block left
                // after it is that chunk's padding, chained to its cipher, not a chunk of its own.
                if (processLen < totalSize) {
                    //非结尾块，不填充
                    result = cipherSuit.decDataWithoutPadding(once, encFileKeyinner, encFileIVinner);
                    // The last cipher block of each full chunk is kept, so that a lone trailing
                    // block can be tested as padding chained to it.
                    lastBlock = Arrays.copyOfRange(once, once.length - cipherSuit.getSymDataAlgLen(), once.length);
                } else {
                    //结尾块，处理
                    byte[] end = Arrays.copyOf(once, readLen);
                    result = cipherSuit.decData(end, encFileKeyinner, encFileIVinner);
                    // 明文为512K整数倍时，最后512K连同补齐一起加密，余下的只是接着上一块密文的补齐分组
                    if (lastBlock != null && readLen == lastBlock.length && Arrays.equals(KdcPaddingUtil.padding(new byte[0], lastBlock.length),
                            cipherSuit.decDataWithoutPadding(end, encFileKeyinner, lastBlock).second)) {
                        // The test decrypts the lone block with the previous chunk's last cipher
                        // block as IV and compares it with the padding produced for empty input.
                        // On a match the chunk yields no plaintext, replacing whatever decData
                        // returned, including a failure status.
                        result = Pair.create(0, new byte[0]);
                    }
                }


                // -10100 is thrown before this chunk is written; earlier chunks are already in the
                // output.
                if (result.first != 0) {
                    throw KdcBusinessException.create(-10100, "enc dec error");
                }

                // The digest runs over the decrypted plaintext in order, matching the encryption
                // digest over plaintext chunks.
                digest.digestUpdate(result.second);
                //写入解密后的数据
                decryptedOutput.write(result.second);


                //进度
                decryptCallback.onProgress(processLen, totalSize);


            }
            //flush output stream
            decryptedOutput.flush();
            // Output is flushed before the hash check, so on -10107 the decrypted bytes have
            // already been written.
            byte[] calcDataHash = digest.digestFinal().second;

            if (!Arrays.equals(calcDataHash, dataHash)) {
                Log.e(TAG, "DataHash not equal.");
                throw KdcBusinessException.create(
                        -10107,
                        "dec fail by hash not equal");
            }

            decryptCallback.onComplete(0, "");
        } catch (IOException e) {
            e.printStackTrace();
            // I/O failures become -10106, while exceptions thrown in the loop pass through
            // unchanged.
            throw KdcBusinessException.create(
                    -10106,
                    "open fail exception");
        } catch (RemoteException e) {
            // A RemoteException from onProgress or onComplete is only logged, and the method
            // returns normally.
            e.printStackTrace();

        }
    }

    /**
     * 会话密钥原始密钥->哈希->截断
     */
    private byte[] getHashedSessionKey(byte[] oriSesionKey, int symKeyLen) {
        // SM3 produces a 32-byte hash into this buffer. The same input always gives the same
        // output, which lets encryption with kmData and decryption with the repository's plain
        // session key arrive at the same key.
        byte[] hashed = new byte[32];
        XDJACrypto xdjaCrypto = new XDJACrypto("");
        xdjaCrypto.SM3Init();
        xdjaCrypto.SM3Update(oriSesionKey, oriSesionKey.length);
        xdjaCrypto.SM3Final(hashed);
        // Keeps the first symKeyLen bytes, e.g. 16 of the 32 for a 16-byte key. Arrays.copyOf
        // would pad with zero bytes if symKeyLen were above 32.
        hashed = Arrays.copyOf(hashed, symKeyLen);
        return hashed;
    }

    /**
     * 获取缓存密钥辅助
     */
    static Pair<Integer, byte[]> getSessionKey(String appName,
                                               String userId,
                                               String deviceId,
                                               int kmKeyId,
                                               int type) {
        // Returns a status and the plain session key: 0 with the key on success, the repository's
        // non-zero status with null, or -10010 with null for an unknown type. Callers must check
        // first before using second.
        byte[] sessionKey;
        {
            Pair<Integer, KdcDomainSessionKey> temp;
            // TYPE_ONLINE uses getSessionKey and TYPE_OFFLINE uses getSessionKeyOffline with the
            // same arguments; any other type returns before any lookup.
            switch (type) {
                case TYPE_ONLINE:
                    temp = KdcGetSessionKeyRepository.getInstance().getSessionKey(
                            appName,
                            userId, deviceId,
                            kmKeyId);
                    break;
                case TYPE_OFFLINE:
                    temp = KdcGetSessionKeyRepository.getInstance().getSessionKeyOffline(
                            appName,
                            userId,
                            deviceId,
                            kmKeyId);
                    break;
                default:
                    return Pair.create(
                            -10010,
                            null);
            }

            // sessionKeyPlain is read only after a zero status, since a failed lookup's result is
            // not used.
            if (temp.first != 0) {
                return Pair.create(temp.first, null);
            }
            sessionKey = temp.second.sessionKeyPlain;

        }
        return Pair.create(0, sessionKey);
    }
}
