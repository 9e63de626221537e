/*
 * Encrypts and decrypts in-memory data and files for an app and party group, and gathers the key
 * material both need. Each encryption takes a fresh data key, from QuantumKey or, when that
 * returns null, from random bytes. The app's cipher suite turns that key into a symmetric key and
 * IV, encrypts, and digests the plaintext. kekEncDecRepository then wraps the data key with the
 * KEK, wrap key and party-group key held in a KEKEncDecDataParam, and a MetaData header records
 * the wrapped key, digest and key version. Decryption unwraps the key from the header, decrypts
 * and compares digests, with getParamByVer or getNewestPGKey supplying the key parameters.
 */
package com.ralvalor.scservie_data.repository.v2;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.scservice_domain.encrypt.CipherSuitSuper;
import com.ralvalor.scservice_domain.encrypt.EncDecResult;
import com.ralvalor.scservice_domain.encrypt.IDigest;
import com.ralvalor.scservice_domain.encrypt.IEncDecCallBack;
import com.ralvalor.scservice_domain.encrypt.KEKEncDecDataParam;
import com.ralvalor.scservice_domain.encrypt.KEKResultBean;
import com.ralvalor.scservice_domain.encrypt.MetaData;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkBusinessMatcher;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v2.bussiness.WrapKeyInfo;
import com.ralvalor.scservice_domain.modules.v2.http.Kek;
import com.ralvalor.scservice_domain.modules.v2.http.Meta;
import com.ralvalor.scservice_domain.repository.v2.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.IKEKEncDecRepository;
import com.ralvalor.scservice_domain.repository.v2.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;
import com.ralvalor.scservice_domain.utils.LogUtil;
import com.ralvalor.scservice_domain.utils.ObservableLog;
import com.ralvalor.scservice_domain.utils.RandomUtil;
import com.ralvalor.scservie_data.cache.IAppAuthCache;
import com.ralvalor.scservie_data.dao.v2.DB_PartyGroupKey;
import com.ralvalor.scservie_data.di.annotation.Scoped;
import com.ralvalor.scservie_data.ecrypt.DataHandle;
import com.ralvalor.scservie_data.quantum.QuantumKey;
import com.ralvalor.scservie_data.repository.v2.ciphersuit.CipherSuitManager;
import com.ralvalor.scservie_data.repository.v2.datasource.cloud.IPartyGroupKeyCloudStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v2.datasource.disk.IWrapKeyDataStore;

import it.sauronsoftware.base64.Base64;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class BusinessEncDecImp implements IBusinessEncDecRepsitory {
    /**
     * Plaintext chunk size, in bytes, that encryptFile reads and encrypts per encData call;
     * decryptFile reads ciphertext in chunks 16 bytes larger than this.
     */
    private final int ONCE_ENCDEC_FILE_LEN = 8192;
    private DataHandle dataHandle;
    private IPartyGroupKeyDataStore partyGroupKeyDataStore;
    private IPartyGroupKeyCloudStore partyGroupKeyCloudStore;
    private IWrapKeyDataStore wrapKeyDataStore;
    private ISignatureRepository signatureRepository;
    private ISyncKeyRepository syncKeyRepository;
    private IWrapKeyRepository wrapKeyRepository;
    private IKEKEncDecRepository kekEncDecRepository;
    private IGetKekRepository getKekRepository;
    private IAppAuthCache appAuthCache;
    private Context context;

    /**
     * The context is application-scoped through the qualifier and is used for cipher-suite and
     * QuantumKey lookups.
     */
    @Inject
    public BusinessEncDecImp(DataHandle dataHandle,
                             IPartyGroupKeyDataStore partyGroupKeyDataStore,
                             IPartyGroupKeyCloudStore partyGroupKeyCloudStore,
                             IWrapKeyDataStore wrapKeyDataStore,
                             ISignatureRepository signatureRepository,
                             ISyncKeyRepository syncKeyRepository,
                             IWrapKeyRepository wrapKeyRepository,
                             IKEKEncDecRepository kekEncDecRepository,
                             IGetKekRepository getKekRepository,
                             IAppAuthCache appAuthCache,
                             @Scoped("application") Context context) {
        this.dataHandle = dataHandle;
        this.partyGroupKeyDataStore = partyGroupKeyDataStore;
        this.partyGroupKeyCloudStore = partyGroupKeyCloudStore;
        this.wrapKeyDataStore = wrapKeyDataStore;
        this.signatureRepository = signatureRepository;
        this.syncKeyRepository = syncKeyRepository;
        this.wrapKeyRepository = wrapKeyRepository;
        this.kekEncDecRepository = kekEncDecRepository;
        this.getKekRepository = getKekRepository;
        this.appAuthCache = appAuthCache;
        this.context = context;
    }

    /**
     * Encrypts keKEncDecDataParam.data in a single encData call and returns the ciphertext with a
     * MetaData header. Failures come back as ret rather than thrown: -1 for null data and most
     * crypto failures, -2 for a null PGKey, -15 when QuantumKey reports a nonzero status, and the
     * digest's own code when hashing fails. A non-numeric partyGroupKeyVer is the exception:
     * Long.valueOf throws NumberFormatException, and nothing here catches it.
     */
    @Override
    public EncDecResult encryptData(String appId, String partyGroupId, int moduleType,
                                    KEKEncDecDataParam keKEncDecDataParam, String partyGroupKeyVer)
            throws OkEncDecException {
        Log.v("encryptFile", "start encryptData");
        EncDecResult result = new EncDecResult();
        MetaData metaData = new MetaData();
        Pair<Integer, byte[]> pair;

        if (keKEncDecDataParam.data == null) {
            result.setRet(-1);
            LogUtil.getUtils().e("EncryptData error:data is null.");
            return result;
        }
        if ( keKEncDecDataParam.PGKey == null) {
            result.setRet(-2);
            LogUtil.getUtils().e("EncryptData error:PGKey is null.");
            return result;
        }


        // The suite is chosen by appId, and its number is written into the header so a reader of
        // the header can find the same suite.
        CipherSuitSuper cipherSuitInstance = CipherSuitManager.getCipherSuit(context,appId);
        Log.v("cipherSuitLog","encryptData use: "+ cipherSuitInstance.getClass().getSimpleName());
        int datakeyLen = cipherSuitInstance.getSymDataAlgLen();

        //生成datakey
        Pair<Integer, byte[]> genEncDataKeyP = QuantumKey.getInstance(context).genEncDataKey(context, datakeyLen);
        // A null pair means no quantum key is available, so a random key of datakeyLen bytes is
        // used. A non-null pair with a nonzero status aborts with -15 instead of falling back.
        byte[] datakey = null;
        if (null == genEncDataKeyP){
            datakey = RandomUtil.getRandomByteArray(datakeyLen);
        } else{
            if (genEncDataKeyP.first != 0){
                result.setRet(-15);
                return result;
            }
            datakey = genEncDataKeyP.second;
        }

        // The data key is not used directly: the suite derives both the symmetric key and the IV
        // from it, so storing only the wrapped data key is enough to recover both at decryption.
        Pair<Integer,Pair<byte[], byte[]>> keyAndIV = cipherSuitInstance.getKeyAndIV(datakey);
        if(keyAndIV.first != 0)
        {
            result.setRet(-1);
            LogUtil.getUtils().e("EncryptData error: getKeyAndIV error = " + keyAndIV.first);
            return result;
        }

        byte[] symKey = keyAndIV.second.first;
        byte[] iv = keyAndIV.second.second;

        //加密数据
        pair = cipherSuitInstance.encData(keKEncDecDataParam.data, symKey, iv);

        if (pair.first != 0) {
            result.setRet(-1);
            LogUtil.getUtils().e("EncryptData error: symEncData error = " + pair.first);
            return result;
        }

        //加密ENCDataKey
        byte[] PGKey = keKEncDecDataParam.PGKey;
        // Wraps the raw data key with the KEK, wrap key and party-group key. value holds the
        // wrapped bytes as an Object and is cast to byte[] below.
        KEKResultBean kekResultBeanEkek = kekEncDecRepository.encDataKey(appId, keKEncDecDataParam.KEK, keKEncDecDataParam.wrapKey, PGKey, datakey);
        if (kekResultBeanEkek.ret != 0) {
            result.setRet(-1);
            LogUtil.getUtils().e("EncryptData error: encDataKey error = " + kekResultBeanEkek.ret);
            return result;
        }

        //生成hash
        Pair<Integer, byte[]> pair1 = cipherSuitInstance.digestOnce(keKEncDecDataParam.data);
        // The digest covers the plaintext, not the ciphertext, so decryption can only check it
        // after decrypting.
        if (pair1.first != 0) {
            result.setRet(pair1.first);
            LogUtil.getUtils().e("EncryptData error: hash error = " + pair1.first);
            return result;
        }

        metaData.setModuleType(moduleType);
        metaData.setEncryptDataLen(pair.second.length);
        metaData.setLastModifyTime((System.currentTimeMillis()));
        metaData.setPartyGroupKeyVer(Long.valueOf(partyGroupKeyVer));
        // Length is counted in encoded bytes, not chars, and narrowed to short. For example, a
        // 3-char id whose chars each take 3 bytes records 9.
        metaData.setPartyGroupIdLen((short) partyGroupId.getBytes().length);
        metaData.setPartyGroupId(partyGroupId);
        metaData.setCipherSuitShort((short)cipherSuitInstance.getCipherSuitNO());
        // The cast to short keeps the low 16 bits, so the recorded length is correct only for
        // wrapped keys under 32768 bytes.
        metaData.setWrappedFileKeyLen((short) ((byte[]) kekResultBeanEkek.value).length);
        metaData.setWrappedFileKey((byte[]) kekResultBeanEkek.value);
        metaData.setEncryptDataHash(pair1.second);
        // Header length must be set last because it is measured from the serialized header, which
        // needs every other field already in place.
        metaData.setEncryptHeaderLen(metaData.metaDataToByteArray(metaData).length - 20);

        result.setBaseHeaderData(metaData);
        result.setData(pair.second);
        result.setRet(0);
        Log.v("encryptFile", "end encryptData");
        return result;
    }

    /**
     * Streams the source descriptor through the cipher suite in 8192-byte chunks into the data
     * descriptor, then writes the serialized MetaData to the separate header descriptor. Returns 0
     * on success or a negative code. The callback gets onOperStart first and, on failures after
     * the streams are opened, onOperComplete(20018) before the return.
     */
    @Override
    public int encryptFile(String appId, String partyGroupId, ParcelFileDescriptor srcFileDescriptor,
                           ParcelFileDescriptor headerFileDescriptor,
                           ParcelFileDescriptor dateFileDescriptor,
                           KEKEncDecDataParam keKEncDecDataParam, String partyGroupKeyVer, IEncDecCallBack encDecCallBack) {
        Log.v("encryptFile", "start encryptFile");
        if (encDecCallBack != null) {
            encDecCallBack.onOperStart();
        }
        MetaData metaData = new MetaData();
        CipherSuitSuper cipherSuitInstance = CipherSuitManager.getCipherSuit(context, appId);
        Log.v("cipherSuitLog","encryptFile use: "+ cipherSuitInstance.getClass().getSimpleName());
        int datakeyLen = cipherSuitInstance.getSymDataAlgLen();

        Pair<Integer, byte[]> genEncDataKeyP = QuantumKey.getInstance(context).genEncDataKey(context, datakeyLen);
        byte[] datakey = null;
        if (null == genEncDataKeyP){
            datakey = RandomUtil.getRandomByteArray(datakeyLen);
        } else{
            if (genEncDataKeyP.first != 0){
                // This return, like the -1 below, happens before any stream is opened and reports
                // only through the return value, without onOperComplete.
                return -15;
            }
            datakey = genEncDataKeyP.second;
        }

        Pair<Integer, Pair<byte[], byte[]>> keyAndIV = cipherSuitInstance.getKeyAndIV(datakey);
        if (keyAndIV.first != 0) {
            return -1;
        }

        byte[] symKey = keyAndIV.second.first;
        byte[] iv = keyAndIV.second.second;
        byte[] dataBuffer;

        // 获得流管道
        FileInputStream fis = new FileInputStream(srcFileDescriptor.getFileDescriptor());
        //磁盘文件输出流
        FileOutputStream dataFout = new FileOutputStream(dateFileDescriptor.getFileDescriptor());

        // One buffer is reused for every read. Each chunk is copied into an exactly sized curBlock
        // so a short final chunk carries no stale bytes from the previous read.
        dataBuffer = new byte[ONCE_ENCDEC_FILE_LEN];
        IDigest digest = cipherSuitInstance.getDigest();

        long curFileSize = 0;
        long encryptDataLen = 0;

        try {
            // The data file starts with a zero-filled area of calcMetaDataLen bytes, sized from
            // the party-group id's byte length, and the ciphertext follows it. The real header
            // goes to headerFileDescriptor instead.
            int metaDataTmpLen = cipherSuitInstance.calcMetaDataLen(partyGroupId.getBytes().length);
            Log.d("encfile", "metadata-- " +metaDataTmpLen);

            byte[] metatDataTmpBuf = new byte[metaDataTmpLen];
            Arrays.fill(metatDataTmpBuf,(byte)0);
            dataFout.write(metatDataTmpBuf);
            // The digest is initialised once and accumulates plaintext across all chunks, so a
            // single hash covers the whole file.
            digest.digestInit();

            // The size comes from the channel rather than from counting reads, so progress can be
            // reported against a known total; a zero-length source is rejected with -6.
            long srcFileSize = fis.getChannel().size();

            if (srcFileSize > 0) {
                int len = 0;
                while ((len = fis.read(dataBuffer)) != -1) {
                    curFileSize += len;
                    byte[] curBlock = new byte[len];
                    System.arraycopy(dataBuffer, 0, curBlock, 0, len);

                    //加密
                    Pair<Integer, byte[]> symData = cipherSuitInstance.encData(curBlock, symKey, iv);
                    // Each chunk is encrypted by its own encData call with the same key and IV, so
                    // the data file holds a concatenation of per-chunk outputs, which decryptFile
                    // decrypts chunk by chunk. A nonzero status becomes an IOException so the
                    // catch below handles it along with stream errors.
                    if (symData.first == 0) {
                        dataFout.write(symData.second);
                        if (encDecCallBack != null)
                            encDecCallBack.onOperProgress(curFileSize, srcFileSize);

                        //摘要更新
                        digest.digestUpdate(curBlock);

                        // Counts ciphertext bytes only, excluding the zero-filled area, for the
                        // header's encrypted-data length.
                        encryptDataLen += symData.second.length;
                    } else {
                        throw new IOException("encData error = " + symData.first);
                    }
                }
            } else {
                // Returning from inside try still runs the finally block, so the streams are
                // closed on this path too.
                if (encDecCallBack != null)
                    encDecCallBack.onOperComplete(20018);
                return -6;
            }
        } catch (Exception e) {
            // Any read, write or cipher failure, including the rethrown encData status, ends here
            // with -5 after the finally block closes both streams.
            e.printStackTrace();
            if (encDecCallBack != null) encDecCallBack.onOperComplete(20018);
            return -5;
        } finally {
            // 关闭流管道
            try {
                dataFout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fis.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        //生成完整hash
        Pair<Integer, byte[]> hash = digest.digestFinal();
        // A failed final digest returns -3 before the data key is wrapped, so no header is
        // written.
        if (hash.first != 0) {
            if (encDecCallBack != null) encDecCallBack.onOperComplete(20018);
            LogUtil.getUtils().e("EncryptFile error: SM3Final error = " + 0);
            return -3;
        }

        byte[] hashBuf = hash.second;

        //保存datakey
        KEKResultBean kekResultBeanEkek = kekEncDecRepository.encDataKey(appId, keKEncDecDataParam.KEK, keKEncDecDataParam.wrapKey, keKEncDecDataParam.PGKey, datakey);

        // Wrapping happens only after the whole file is encrypted. On failure the data file
        // already holds ciphertext, no header is written, and -4 is returned; the error is logged
        // only when a callback is present.
        if (kekResultBeanEkek.ret != 0) {
            if (encDecCallBack != null) {
                encDecCallBack.onOperComplete(20018);
                LogUtil.getUtils().e("EncryptFile error: symEncData error = " + kekResultBeanEkek.ret);
            }
            return -4;
        }

        // The module type is a fixed constant here, whereas encryptData takes it from the caller.
        metaData.setModuleType(-28770);
        metaData.setEncryptDataLen(encryptDataLen);

        metaData.setLastModifyTime((System.currentTimeMillis()));
        metaData.setPartyGroupKeyVer(Long.valueOf(partyGroupKeyVer));
        metaData.setPartyGroupIdLen((short) partyGroupId.getBytes().length);
        metaData.setPartyGroupId(partyGroupId);
        metaData.setCipherSuitShort((short) cipherSuitInstance.getCipherSuitNO());
        metaData.setWrappedFileKeyLen((short) ((byte[]) kekResultBeanEkek.value).length);
        metaData.setWrappedFileKey((byte[]) kekResultBeanEkek.value);
        metaData.setEncryptDataHash(hashBuf);

        // The header is serialized twice: once to measure its length, then again after
        // setEncryptHeaderLen so the written bytes include that length.
        byte[] metaBuf = metaData.metaDataToByteArray(metaData);
        metaData.setEncryptHeaderLen(metaBuf.length - 20);

        // A write or close failure on the header descriptor returns -6, the same code as an empty
        // source.
        FileOutputStream headerOut = new FileOutputStream(headerFileDescriptor.getFileDescriptor());
        try {
            headerOut.write(metaData.metaDataToByteArray(metaData));
            headerOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (encDecCallBack != null) encDecCallBack.onOperComplete(20018);
            return -6;
        }

        if (encDecCallBack != null) encDecCallBack.onOperComplete(0);
        Log.v("encryptFile", "end encryptFile");
        return 0;

    }

    /**
     * Takes the wrapped data key and expected hash from a binary MetaData header. The header's
     * cipher-suite number selects the suite whose key-algorithm name is passed on.
     */
    @Override
    public EncDecResult decryptData(String appId, MetaData metaData, KEKEncDecDataParam keKEncDecDataParam)
            throws OkEncDecException {

        CipherSuitSuper cipherSuitInstance = CipherSuitManager.getCipherSuit(context,metaData.getCipherSuitShort());

        return decryptData(appId, keKEncDecDataParam, metaData.getWrappedFileKey(),
                metaData.getPartyGroupId(), cipherSuitInstance.getSymKeyAlgStr(), metaData.getEncryptDataHash());
    }

    /**
     * Same as above for the string-based Meta. dkenc and hash are Base64 strings decoded here, and
     * the algorithm name is the part of kcSuit before the first underscore, so "A_B" gives "A".
     */
    @Override
    public EncDecResult decryptData(String appId, Meta meta, KEKEncDecDataParam keKEncDecDataParam)
            throws OkEncDecException {

        return decryptData(appId, keKEncDecDataParam,
                Base64.decode(meta.getDkenc().getBytes()),
                meta.getPgID(), meta.getKcSuit().split("_")[0],
                Base64.decode(meta.getHash().getBytes()));
    }

    /**
     * Shared decryption path: unwraps the data key, derives key and IV, decrypts
     * keKEncDecDataParam.data in one call, and checks the plaintext digest against hash. Failures
     * throw OkEncDecException, except a KEK_RESULT_DEC_DATA_FILL_ERROR status from decData. On
     * success ret is 0 and the result carries the plaintext and pgID.
     */
    private EncDecResult decryptData(String appId,
                                     KEKEncDecDataParam keKEncDecDataParam,
                                     byte[] dkEnc, String pgID, String symAlg,
                                     byte[] hash)
            throws OkEncDecException {
        Log.v("decryptFile", "start decryptData");
        EncDecResult result = new EncDecResult();
        // The suite comes from appId, so decryption relies on the app's current suite being the
        // one that encrypted the data.
        CipherSuitSuper cipherSuitInstance = CipherSuitManager.getCipherSuit(context,appId);
        Log.v("cipherSuitLog","decryptData use: "+ cipherSuitInstance.getClass().getSimpleName());
        //解密Datakey
        KEKResultBean kekResultBeanDkek = kekEncDecRepository.decDataKey(appId,
                keKEncDecDataParam.KEK,
                keKEncDecDataParam.wrapKey,
                keKEncDecDataParam.PGKey,
                dkEnc);
        if(kekResultBeanDkek.ret!=0)
        {
            LogUtil.getUtils().e("V2: decKey data error by decKey. Error: "+kekResultBeanDkek.ret);
            throw OkEncDecException.buildException("dec_data_error", OkEncDecException.BErrorDef.DEC_DATA_ERROR_MSG);
        }

        // value holds the unwrapped data key, from which the suite derives the same key and IV
        // that encryption used.
        Pair<Integer, Pair<byte[], byte[]>> keyAndIV = cipherSuitInstance.getKeyAndIV((byte[]) kekResultBeanDkek.value);
        if(keyAndIV.first != 0)
        {
            LogUtil.getUtils().e("V2: decKey data error by getKeyAndIV. Error: "+keyAndIV.first);
            throw OkEncDecException.buildException("dec_data_error", OkEncDecException.BErrorDef.DEC_DATA_ERROR_MSG);
        }
        byte[] symKey = keyAndIV.second.first;
        byte[] iv = keyAndIV.second.second;

        //解密数据
        Pair<Integer, byte[]> pair = cipherSuitInstance.decData(keKEncDecDataParam.data, symKey, iv);
        if (pair.first != 0) {
            LogUtil.getUtils().e("V2: dec data error by symDecryptData. Error: "+pair.first);
            if(pair.first == KEKResultBean.KEK_RESULT_DEC_DATA_FILL_ERROR)
            {
                // -50015 is handed back to the caller instead of being thrown
                result.setRet(pair.first);
                return result;
            }
            throw OkEncDecException.buildException("dec_data_error", OkEncDecException.BErrorDef.DEC_DATA_ERROR_MSG);
        }

        //比较hash

        Pair<Integer, byte[]> pair1 = cipherSuitInstance.digestOnce(pair.second);
        // A digest mismatch throws even though decryption itself succeeded, so altered data or
        // wrong keys never produce a returned plaintext.
        if (!Arrays.equals(pair1.second, hash)) {
            LogUtil.getUtils().e("DecryptData error: hash not equal ");
            throw OkEncDecException.buildException("DEC_DATA_HASH_NOT_EQUAL",OkEncDecException.BErrorDef.DEC_DATA_HASH_NOT_EQUAL_MSG);

        }


        result.setData(pair.second);
        // The group id returned is the one from the header or Meta, not from the key parameters.
        result.setsGroupId(pgID);

        result.setRet(0);
        Log.v("decryptFile", "end decryptData");
        return result;
    }


    /**
     * Decrypts a file that begins with its MetaData header into destFileDescriptor. The header is
     * parsed as soon as this method is called, but key lookup and all decryption run inside
     * flatMap, so nothing is written until the returned Observable is subscribed. It emits 0 on
     * success or -1 when no key parameters are found, and fails with an error otherwise. The
     * callback's onOperComplete gets 0 or an error code.
     */
    @Override
    public Observable<Integer> decryptFile(String appId,
                                           ParcelFileDescriptor srcFileDescriptor,
                                           ParcelFileDescriptor destFileDescriptor,
                                           IEncDecCallBack encDecCallBack,
                                           String cellGroupID) {
        Log.v("decryptFile", "start decryptFile");
        if (encDecCallBack != null) {
            encDecCallBack.onOperStart();
        }
        // fin serves only the header pre-read; the body is read later through fin2 on the same
        // descriptor.
        FileInputStream fin = new FileInputStream(srcFileDescriptor.getFileDescriptor());
        final IEncDecCallBack callBack = encDecCallBack;
        //先读取 128 * 4 字节用来解析metadata
        final byte[] metaDateTmp;
        final int metaDateTmpLen;
        final EncDecResult result;
        try {
            // At most 512 bytes are read up front, or the whole file when it is shorter, and the
            // header must be parsed from this span alone.
            long srcFileSize = fin.getChannel().size();
            if (srcFileSize > 512) {
                metaDateTmpLen = 512;
                metaDateTmp = new byte[metaDateTmpLen];
            } else {
                metaDateTmpLen = (int) srcFileSize;
                metaDateTmp = new byte[metaDateTmpLen];
            }
            // This read advances the descriptor's file position, which fin2 later continues from.
            fin.read(metaDateTmp);

            // A parse failure is signalled by a nonzero ret and reported as a format error. An
            // exception while reading or parsing instead reports 20017.
            result = EncDecResult.byteArrayToEncResult(metaDateTmp);
            if (result.getRet() != 0) {
                if (encDecCallBack != null) encDecCallBack.onOperComplete(20017);
                LogUtil.getUtils().e("DecryptFile error: Get Enc Header Error");
                return ObservableLog.error(OkEncDecException.buildException("dec_data_format_error", OkEncDecException.BErrorDef.DEC_DATA_FORMAT_MSG));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (encDecCallBack != null) encDecCallBack.onOperComplete(20017);
            return ObservableLog.error(OkEncDecException.buildException("20017", OkEncDecException.BErrorDef_Doc.DEC_FILE_ERROR_MSG));
        }

        if (result != null && result.getRet() == 0) {
            final MetaData metaData = (MetaData) result.getBaseHeaderData();

            // The key parameters are looked up by the party-group id and key version recorded in
            // the header. getParamByVer emits null when building its lookup fails.
            return getParamByVer(appId,
                    metaData.getPartyGroupId(),
                    metaData.getPartyGroupKeyVer() + "", cellGroupID)
                    .flatMap(new Func1<KEKEncDecDataParam, Observable<Integer>>() {
                        @Override
                        public Observable<Integer> call(KEKEncDecDataParam keKEncDecDataParam) {
                            // Missing parameters are reported as a value, not an error: the
                            // Observable emits -1 and the callback gets the code from
                            // getDecParamErrorCode.
                            if(keKEncDecDataParam == null )
                            {
                                LogUtil.getUtils().e("V2: decKey file error by decKey datakey. Error： get key param null ");

                                if (callBack != null) callBack.onOperComplete(getDecParamErrorCode());
                                return Observable.just(-1);
                            }else{

                                // The suite is taken from appId here too, the same as in
                                // decryptData.
                                CipherSuitSuper cipherSuitInstance = CipherSuitManager.getCipherSuit(context, appId);
                                Log.v("cipherSuitLog","decryptFile use: "+ cipherSuitInstance.getClass().getSimpleName());
                                byte[] wrappedFileKey = metaData.getWrappedFileKey();
                                KEKResultBean kekResultBeanDkek = kekEncDecRepository.decDataKey(appId,
                                        keKEncDecDataParam.KEK,
                                        keKEncDecDataParam.wrapKey,
                                        keKEncDecDataParam.PGKey,
                                        wrappedFileKey);

                                if (kekResultBeanDkek.ret != 0) {
                                    LogUtil.getUtils().e("V2: decKey data error by decKey. Error: " + kekResultBeanDkek.ret);
                                    if (callBack != null) callBack.onOperComplete(20017);
                                    return ObservableLog.error(OkEncDecException.buildException("20017", OkEncDecException.BErrorDef_Doc.DEC_FILE_ERROR_MSG));
                                }

                                Pair<Integer, Pair<byte[], byte[]>> keyAndIV = cipherSuitInstance.getKeyAndIV((byte[]) kekResultBeanDkek.value);

                                if (keyAndIV.first != 0) {
                                    LogUtil.getUtils().e("V2: decKey data error by getKeyAndIV. Error: " + keyAndIV.first);
                                    if (callBack != null) callBack.onOperComplete(20017);
                                    return ObservableLog.error(OkEncDecException.buildException("20017", OkEncDecException.BErrorDef_Doc.DEC_FILE_ERROR_MSG));
                                }

                                byte[] symKey = keyAndIV.second.first;
                                byte[] iv = keyAndIV.second.second;


                                // metaDataLen, the serialized size of the parsed header, is taken
                                // as the offset where ciphertext starts. Bytes of the pre-read
                                // beyond it are already ciphertext.
                                int metaDataLen = metaData.metaDataToByteArray(metaData).length;

                                long curFileSize = 0;
                                // Each ciphertext chunk is read into this buffer and decrypted by
                                // its own decData call.
                                byte[] dataBuffer =new byte[ONCE_ENCDEC_FILE_LEN + 16];

                                long encHeaderLen = metaDataLen;

                                //磁盘文件输出流
                                FileOutputStream dataFout = new FileOutputStream(destFileDescriptor.getFileDescriptor());
                                // 获得流管道
                                FileInputStream fin2 = new FileInputStream(srcFileDescriptor.getFileDescriptor());
                                IDigest digest = cipherSuitInstance.getDigest();
                                try {

                                    digest.digestInit();

                                    // headerRightLen is the amount of ciphertext already sitting
                                    // in metaDateTmp after the header.
                                    int headerRightLen  = metaDateTmpLen - metaDataLen;
                                    //这种数据是需要拼接的
                                    byte[] tailBuffer = new byte[dataBuffer.length - (metaDateTmpLen - metaDataLen)];
                                    long srcFileSize = fin2.getChannel().size();
                                    // tailBuffer is sized so the first block, the pre-read
                                    // remainder plus the newly read bytes, is one full chunk. With
                                    // a 300-byte header and a 512-byte pre-read, 212 bytes remain,
                                    // tailBuffer holds 8208 - 212 = 7996 bytes, and the first
                                    // block is 8208 bytes. fin2 shares the descriptor's position,
                                    // so it reads from where the pre-read stopped.
                                    int couldReadLen = fin2.read(tailBuffer);
                                    byte[] curBlock;
                                    if(couldReadLen > 0){
                                        curBlock = new byte[(metaDateTmpLen - metaDataLen) + couldReadLen];
                                        //将metadata后面的文件数据进行copy
                                        System.arraycopy(metaDateTmp, metaDataLen, curBlock, 0, headerRightLen);
                                        //将tailBuffer头部包含的数据进行copy
                                        System.arraycopy(tailBuffer, 0, curBlock, (metaDateTmpLen - metaDataLen), couldReadLen);
                                    } else{
                                        // When nothing follows the pre-read, as in a file shorter
                                        // than 512 bytes, the first block is only the pre-read
                                        // remainder.
                                        curBlock = new byte[headerRightLen];
                                        System.arraycopy(metaDateTmp, metaDataLen, curBlock, 0, headerRightLen);
                                    }

                                    //解密
                                    Pair<Integer, byte[]> symDecData = cipherSuitInstance.decData(curBlock, symKey, iv);
                                    // Progress counts encrypted bytes including the header,
                                    // measured against the source file size.
                                    curFileSize = encHeaderLen + curBlock.length;

                                    if (symDecData.first != 0) {
                                        if (callBack != null) callBack.onOperComplete(20017);
                                        LogUtil.getUtils().e("DecryptFile error: symDecData Error:" + symDecData.first);
                                        return ObservableLog.error(OkEncDecException.buildException("20017", OkEncDecException.BErrorDef_Doc.DEC_FILE_ERROR_MSG));
                                    }
                                    // Falls back to the first block's length when the channel
                                    // reports size 0, so the progress total is never zero.
                                    long couldReportLen = srcFileSize > 0 ? srcFileSize : curBlock.length;
                                    if (callBack != null) callBack.onOperProgress(curFileSize, couldReportLen);

                                    //摘要更新
                                    digest.digestUpdate(symDecData.second);
                                    //保存明文数据
                                    dataFout.write(symDecData.second);

                                    int len = 0;
                                    // The remaining ciphertext is decrypted chunk by chunk. The
                                    // digest is fed plaintext in the same order encryptFile fed
                                    // it, so the final hash can match.
                                    while ((len = fin2.read(dataBuffer)) != -1) {
                                        curFileSize += len;
                                        curBlock = new byte[len];
                                        System.arraycopy(dataBuffer, 0, curBlock, 0, len);

                                        //解密
                                        symDecData = cipherSuitInstance.decData(curBlock, symKey, iv);

                                        //若解密失败，则直接返回错误码
                                        if (symDecData.first != 0) {
                                            LogUtil.getUtils().e("DecryptFile error: decData Error:" + symDecData.first);
                                            if (callBack != null) callBack.onOperComplete(20017);
                                            return ObservableLog.error(OkEncDecException.buildException("20017", OkEncDecException.BErrorDef_Doc.DEC_FILE_ERROR_MSG));
                                        }

                                        //摘要更新
                                        digest.digestUpdate(symDecData.second);
                                        //保存明文数据
                                        dataFout.write(symDecData.second);

                                        if (callBack != null)
                                            callBack.onOperProgress(curFileSize, couldReportLen);

                                    }
                                } catch (Exception e) {
                                    // Exceptions from reading, writing or decData end the stream
                                    // with 20017. The finally block closes the output and fin2 on
                                    // every path, including the error returns inside try.
                                    e.printStackTrace();
                                    if (callBack != null) callBack.onOperComplete(20017);
                                    return ObservableLog.error(OkEncDecException.buildException("20017", OkEncDecException.BErrorDef_Doc.DEC_FILE_ERROR_MSG));
                                } finally {
                                    // 关闭流管道
                                    try {
                                        dataFout.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        fin2.close();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                }


                                // The hash is finalised only after all plaintext is written, so a
                                // mismatch is reported when destFileDescriptor already holds the
                                // decrypted bytes.
                                Pair<Integer, byte[]> pairSumResult = digest.digestFinal();
                                if (!Arrays.equals(pairSumResult.second, metaData.getEncryptDataHash())) {
                                    if (callBack != null) callBack.onOperComplete(20017);
                                    LogUtil.getUtils().e("DecryptFile error: hash not equal ");
                                    return ObservableLog.error(OkEncDecException.buildException("20017", OkEncDecException.BErrorDef_Doc.DEC_FILE_ERROR_MSG));
                                }

                                if (callBack != null) callBack.onOperComplete(0);
                                Log.v("decryptFile", "end");
                                return Observable.just(0);
                            }
                        }
                    });
        } else {
            if (encDecCallBack != null) encDecCallBack.onOperComplete(20017);
            LogUtil.getUtils().e("DecryptFile error: Get Enc Header Error");
            return ObservableLog.error(OkEncDecException.buildException("20017", OkEncDecException.BErrorDef_Doc.DEC_FILE_ERROR_MSG));
        }

    }
    /**
     * Reads the client error mapping for "get_dec_param_empty". A missing, empty or non-numeric
     * entry, such as "abc", falls back to 50567.
     */
    private int getDecParamErrorCode(){
        String errorCode = OkBusinessMatcher.CLIENT_CODE_ERROR.get("get_dec_param_empty");
        if(!TextUtils.isEmpty(errorCode)){
            try {
                return Integer.valueOf(errorCode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 50567;
    }


    /**
     * Loads the newest party-group key record through the disk store, which is handed the cloud
     * store and the signature, sync and wrap-key repositories, then turns the record into
     * encryption parameters. A record whose KEK cannot be resolved ends in a db_query_empty error.
     */
    @Override
    public Observable<KEKEncDecDataParam> getNewestPGKey(final String appId,
                                                         final String partyGroupID,
                                                         final String cellGroupID) {

        return partyGroupKeyDataStore.getNewestPartyGroupKey(
                appId,
                partyGroupID,
                cellGroupID,
                partyGroupKeyCloudStore,
                signatureRepository,
                syncKeyRepository,
                wrapKeyRepository,
                null)
                .flatMap(new Func1<DB_PartyGroupKey, Observable<KEKEncDecDataParam>>() {
                    @Override
                    public Observable<KEKEncDecDataParam> call(DB_PartyGroupKey db_partyGroupKey) {
                        return getKekEncDecDataParamObservable(db_partyGroupKey, appId, cellGroupID);
                    }
                });
    }

    /**
     * Same as getNewestPGKey, but for a given key version. Checked exceptions thrown while
     * building the lookup are printed and turned into an Observable emitting null, which
     * decryptFile treats as missing parameters. Errors raised later inside the Observable pass
     * through unchanged.
     */
    @Override
    public Observable<KEKEncDecDataParam> getParamByVer(final String appId,
                                                        final String partyGroupID,
                                                        final String groupKeyVer,
                                                        final String cellGroupID) {

        try {
            return partyGroupKeyDataStore.getPartyGroupKey(
                    appId,
                    partyGroupID,
                    groupKeyVer,
                    cellGroupID,
                    partyGroupKeyCloudStore,
                    signatureRepository,
                    syncKeyRepository,
                    wrapKeyRepository,
                    null)
                    .flatMap(new Func1<DB_PartyGroupKey, Observable<KEKEncDecDataParam>>() {
                        @Override
                        public Observable<KEKEncDecDataParam> call(DB_PartyGroupKey db_partyGroupKey) {
                            return getKekEncDecDataParamObservable(db_partyGroupKey, appId, cellGroupID);
                        }
                    });
        } catch (OkBusinessException e) {
            e.printStackTrace();
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (OkEncDecException e) {
            e.printStackTrace();
        }
        return Observable.just(null);
    }

    /**
     * Adapts getKekEncDecDataParam to an Observable: a null result or any exception becomes a
     * single db_query_empty error, so callers cannot tell a missing KEK from a failed lookup.
     */
    private Observable<KEKEncDecDataParam> getKekEncDecDataParamObservable(DB_PartyGroupKey db_partyGroupKey,
                                                                           String appId,
                                                                           String cellGroupID) {
        try {
            KEKEncDecDataParam kekEncDecDataParam = getKekEncDecDataParam(db_partyGroupKey, appId, cellGroupID);
            if (null != kekEncDecDataParam) return Observable.just(kekEncDecDataParam);
        } catch (OkBusinessException e) {
            e.printStackTrace();
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ObservableLog.error(OkBusinessException.buildException("db_query_empty", "查询结果为空"));
    }

    /**
     * Assembles the three keys kekEncDecRepository needs without unwrapping any of them: the
     * record's wrapped party-group key, the wrap key found by the record's wrap-key version, and
     * the encrypted KEK found by the wrap key's KEK id. All three are stored as Base64 and decoded
     * here. Returns null when no KEK exists for that id.
     */
    private KEKEncDecDataParam getKekEncDecDataParam(DB_PartyGroupKey db_partyGroupKey,
                                                     String appId,
                                                     String cellGroupID)
            throws OkBusinessException, OkVerifySignFailedException, UnsupportedEncodingException, OkEncDecException {
        byte[] encPgKey = Base64.decode(db_partyGroupKey.getWrapedPGKey().getBytes());

        WrapKeyInfo wrapKeyInfo = wrapKeyRepository.getWrapKeySync(appId,
                db_partyGroupKey.getWrapedKeyVersion(),
                cellGroupID);
        String encwk = wrapKeyInfo.getKekWrapKey();
        byte[] encwkBytes = Base64.decode(encwk.getBytes());

        Kek kek = getKekRepository.getKekByIdSync(wrapKeyInfo.getKekID(), appId);
        if (null == kek) return null;

        KEKEncDecDataParam kekEncDecDataParam = new KEKEncDecDataParam();
        kekEncDecDataParam.PGKey = encPgKey;
        kekEncDecDataParam.pgkeyVer = String.valueOf(db_partyGroupKey.getKeyVersion());
        kekEncDecDataParam.wrapKey = encwkBytes;
        // The KEK string is encoded as UTF-8 before Base64 decoding, which is where the declared
        // UnsupportedEncodingException can come from.
        kekEncDecDataParam.KEK = Base64.decode(kek.getEncKEK().getBytes("UTF-8"));

        Log.i("PGK","encwk："+encwk+"-"+wrapKeyInfo.getWkVer());
        Log.i("PGK","wkpgk："+db_partyGroupKey.getWrapedPGKey()+"-"+db_partyGroupKey.getKeyVersion());
        Log.i("PGK","pgk-hash："+db_partyGroupKey.getHash());
        return kekEncDecDataParam;
    }

    /**
     * Returns only the Base64-decoded wrapped party-group key for a version. Unlike getParamByVer,
     * a checked exception while building the lookup yields a get_dec_param_empty error rather than
     * null.
     */
    @Override
    public Observable<byte[]> getPGKeyByVer(final String appId,
                                            String partyGroupID,
                                            String keyVersion,
                                            String cellGroupID) {

        try {
            return partyGroupKeyDataStore.getPartyGroupKey(
                    appId,
                    partyGroupID,
                    keyVersion,
                    cellGroupID,
                    partyGroupKeyCloudStore,
                    signatureRepository,
                    syncKeyRepository,
                    wrapKeyRepository,
                    null)
                    .flatMap(new Func1<DB_PartyGroupKey, Observable<byte[]>>() {
                        @Override
                        public Observable<byte[]> call(DB_PartyGroupKey db_partyGroupKey) {
                            return Observable.just(Base64.decode(db_partyGroupKey.getWrapedPGKey().getBytes()));
                        }
                    });
        } catch (OkBusinessException e) {
            e.printStackTrace();
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (OkEncDecException e) {
            e.printStackTrace();
        }
        return ObservableLog.error(OkBusinessException.buildException("get_dec_param_empty", "查询解密相关数据为空"));
    }

    /**
     * Removes the party-group key from the disk store, keyed also by the chip serial held in
     * appAuthCache. It then removes the cache entry, found by the cache key the data store derives
     * from the app, group and cell group ids.
     */
    @Override
    public void delLocalPgkey(String appId, String cellGroupId, String partyGroupId) {
        partyGroupKeyDataStore.delete(partyGroupId,
                appId,
                appAuthCache.getChipSN4Identity(),
                cellGroupId);
        String partyGroupKey = partyGroupKeyDataStore.getPartyGroupKeyCacheKey(appId, partyGroupId, cellGroupId);
        appAuthCache.delPgKeyBykeyId(partyGroupKey);//从缓存中删除pgk
    }


    /**
     * Builds the string-based Meta from a binary header. Algorithm names come from appId's current
     * suite, not the header's cipher-suite number. kcSuit and dataCipherSuit are each a name and
     * mode joined by an underscore, and the wrapped key and hash are Base64-encoded, which
     * decryptData(Meta) reverses.
     */
    @Override
    public Meta convertToMeta(String appId, MetaData metaData) {

        CipherSuitSuper cipherSuitInstance = CipherSuitManager.getCipherSuit(context,appId);
        Meta meta = new Meta();
        // Numeric fields become decimal strings, which converToMetaData parses back with
        // Long.valueOf.
        meta.setCt(metaData.getLastModifyTime() + "");
        meta.setAppID(metaData.getAppId());
        meta.setPgID(metaData.getPartyGroupId());
        meta.setPgkVer(metaData.getPartyGroupKeyVer() + "");
        meta.setKcSuit(cipherSuitInstance.getSymKeyAlgStr() + "_" + cipherSuitInstance.getSymKeyAlgModleStr());
        meta.setDkenc(new String(Base64.encode(metaData.getWrappedFileKey())));
        meta.setDataCipherSuit(cipherSuitInstance.getSymDataAlgStr() + "_" + cipherSuitInstance.getSymDataAlgModleStr());
        meta.setHashAlg(cipherSuitInstance.getDigestAlgStr());
        meta.setHash(new String(Base64.encode(metaData.getEncryptDataHash())));

        return meta;
    }

    /**
     * Restores only the time, app id, group id, key version and hash; the wrapped data key,
     * cipher-suite number and lengths are not set here. A non-numeric ct or pgkVer makes
     * Long.valueOf throw NumberFormatException.
     */
    @Override
    public MetaData converToMetaData(Meta meta) {
        MetaData metaData = new MetaData();
        metaData.setLastModifyTime(Long.valueOf(meta.getCt()));
        metaData.setAppId(meta.getAppID());
        metaData.setPartyGroupId(meta.getPgID());
        metaData.setPartyGroupKeyVer(Long.valueOf(meta.getPgkVer()));
        metaData.setEncryptDataHash(Base64.decode(meta.getHash().getBytes()));
        return metaData;
    }

}
