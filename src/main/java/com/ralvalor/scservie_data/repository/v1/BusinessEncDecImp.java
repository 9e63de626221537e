/*
 * Encrypts and decrypts byte arrays and files as an envelope. A random key is hashed with SM3 to
 * give the data key and IV, the data is encrypted symmetrically, and the random key itself is
 * wrapped with a party-group key. A MetaData header records the wrapped key, the cipher-suite
 * number, the key version and a digest of the plaintext. File decryption parses that header,
 * fetches the party-group key of the recorded version through getPGKeyByVer, then decrypts in
 * blocks while hashing the output and checking it against the stored digest. Party-group keys are
 * unwrapped through a sync private key and a wrap key.
 */
package com.ralvalor.scservie_data.repository.v1;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.ralvalor.crypto.XDJACrypto;
import com.ralvalor.scservice_domain.encrypt.CipherSuitV1;
import com.ralvalor.scservice_domain.encrypt.EncDecResult;
import com.ralvalor.scservice_domain.encrypt.HandleResult;
import com.ralvalor.scservice_domain.encrypt.IEncDecCallBack;
import com.ralvalor.scservice_domain.encrypt.MetaData;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.error.OkVerifySignFailedException;
import com.ralvalor.scservice_domain.modules.v1.bussiness.PartyGroupKeyBussiness;
import com.ralvalor.scservice_domain.modules.v1.http.Meta;
import com.ralvalor.scservice_domain.repository.v1.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v1.IDataEncDecRepository;
import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IWrapKeyRepository;
import com.ralvalor.scservice_domain.utils.ConvertUtil;
import com.ralvalor.scservice_domain.utils.LogUtil;
import com.ralvalor.scservice_domain.utils.RandomUtil;
import com.ralvalor.scservie_data.dao.DB_PartyGroupKey;
import com.ralvalor.scservie_data.dao.DB_WrapKey;
import com.ralvalor.scservie_data.ecrypt.DataHandle;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IPartyGroupKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.cloud.IWarpKeyCloudStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IPartyGroupKeyDataStore;
import com.ralvalor.scservie_data.repository.v1.datasource.disk.IWrapKeyDataStore;

import it.sauronsoftware.base64.Base64;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds no per-call state beyond the injected collaborators, so one instance can serve many calls;
 * file operations open their own streams on the descriptors they are given.
 */
public class BusinessEncDecImp implements IBusinessEncDecRepsitory {
    //一次加密的明文块长度
    private final int ONCE_ENCDEC_FILE_LEN = 8192;
    /**
     * Injected collaborators: dataHandle computes digests and dataEncDecRepository does symmetric
     * encryption, decryption and key unwrapping. The stores and the signature, sync-key and
     * wrap-key repositories are mostly handed on to key lookups.
     */
    private DataHandle dataHandle;
    private IPartyGroupKeyDataStore partyGroupKeyDataStore;
    private IPartyGroupKeyCloudStore partyGroupKeyCloudStore;
    private IWarpKeyCloudStore warpKeyCloudStore;
    private IWrapKeyDataStore wrapKeyDataStore;
    private IDataEncDecRepository dataEncDecRepository;
    private ISignatureRepository signatureRepository;
    private ISyncKeyRepository syncKeyRepository;
    private IWrapKeyRepository wrapKeyRepository;

    /**
     * Stores each dependency as given without null checks; every one of them is dereferenced by
     * some method below.
     */
    @Inject
    public BusinessEncDecImp(DataHandle dataHandle,
                             IPartyGroupKeyDataStore partyGroupKeyDataStore,
                             IPartyGroupKeyCloudStore partyGroupKeyCloudStore,
                             IWarpKeyCloudStore warpKeyCloudStore,
                             IWrapKeyDataStore wrapKeyDataStore,
                             IDataEncDecRepository dataEncDecRepository,
                             ISignatureRepository signatureRepository,
                             ISyncKeyRepository syncKeyRepository,
                             IWrapKeyRepository wrapKeyRepository) {
        this.dataHandle = dataHandle;
        this.partyGroupKeyDataStore = partyGroupKeyDataStore;
        this.partyGroupKeyCloudStore = partyGroupKeyCloudStore;
        this.warpKeyCloudStore = warpKeyCloudStore;
        this.wrapKeyDataStore = wrapKeyDataStore;
        this.dataEncDecRepository = dataEncDecRepository;
        this.signatureRepository = signatureRepository;
        this.syncKeyRepository = syncKeyRepository;
        this.wrapKeyRepository = wrapKeyRepository;
    }

    /**
     * Returns an EncDecResult whose ret is 0 on success, with the ciphertext in data and the
     * header in baseHeaderData. The failure codes are -1 for null plainData or failed data
     * encryption, -2 for a null pgKey, -4 for a failed key digest, -3 for a failed key wrap, or
     * the digest error code itself. Nothing is thrown for these cases, so callers must check ret
     * before reading data.
     */
    @Override
    public EncDecResult encryptData(String appID, String partyGroupID,byte[] plainData, int moduleType,  byte[] pgKey,String pgKeyVer) throws OkEncDecException{
        EncDecResult encResult = new EncDecResult();
        MetaData metaData = new MetaData();
        if(plainData == null){
            encResult.setRet(-1);
            LogUtil.getUtils().e("EncryptData error:data is null.");
            return encResult;
        }
        if(pgKey == null){
            encResult.setRet(-2);
            LogUtil.getUtils().e("EncryptData error:PGKey is null.");
            return encResult;
        }
        // The suite is chosen from appID alone, and it fixes the data cipher, key cipher, key
        // length and digest algorithm used below; decryption later finds the same suite by the
        // number stored in the header.
        CipherSuitV1 cipherSuit = CipherSuitV1.obtainByAppId(appID);
        //声明密钥套件
        String dataCipherSuit = cipherSuit.getSymDataType();
        String dataCipherModule= cipherSuit.getSymDataModule();
        int keyLen = cipherSuit.getSymKeyLen();
        //1.获取随机对称密钥
        byte[] keyForSym = RandomUtil.getRandomByteArray(keyLen);
        //2. SM3杂凑,获取密钥
        HandleResult keySM3Hr = dataHandle.digestAlg(keyForSym,"SM3");
        if(keySM3Hr.ret != 0){
            encResult.setRet(-4);
            LogUtil.getUtils().e("EncryptData error: keySM3Hr error = "+ keySM3Hr.ret);
            return encResult;
        }
        // The data key and IV both come from the SM3 digest of the random key. The first keyLen
        // bytes form the key and the next IV-length bytes form the IV. For example, with a 16-byte
        // key and a 16-byte IV, the 32-byte SM3 output splits into bytes 0–15 and 16–31.
        // Decryption repeats this derivation from the unwrapped random key.
        byte[] keyByte = ConvertUtil.subBytes(keySM3Hr.result,0,keyLen);
        byte[] iVByte = ConvertUtil.subBytes(keySM3Hr.result,keyLen, CipherSuitV1.getIVLenByStr(dataCipherSuit));
        //3.对数据进行加密
        HandleResult encDataHr = dataEncDecRepository.symEncryptData(keyByte,plainData,dataCipherSuit,dataCipherModule,iVByte);
        if(encDataHr.ret != 0){
            encResult.setRet(-1);
            LogUtil.getUtils().e("EncryptData error: symEncData error = "+ encDataHr.ret);
            return encResult;
        }

        //4.对对称密钥进行加密
        String keyCipherSuit = cipherSuit.getSymKeyType();
        String keyCipherModult = cipherSuit.getSymKeyModule();
        // The raw random key is wrapped, not the derived key, and no IV is passed. The receiver
        // unwraps it and re-runs the SM3 derivation to get both the key and the IV.
        HandleResult encKeyHr = dataEncDecRepository.symEncryptData(pgKey,keyForSym,keyCipherSuit,keyCipherModult,null);
        if(encKeyHr.ret != 0){
            encResult.setRet(-3);
            LogUtil.getUtils().e("EncryptData error: symEncKey error = "+ encKeyHr.ret);
            return encResult;
        }
        //5.对原始数据进行杂凑
        logEncBytes("encData",encDataHr.result);
        String digestAlg = cipherSuit.getDigestAlg();
        // The digest covers the plaintext, not the ciphertext, so it can only be checked after
        // decryption, as decryptFile does.
        HandleResult hashHr = dataHandle.digestAlg(plainData,digestAlg);
        if(hashHr.ret != 0){
            encResult.setRet(hashHr.ret);
            LogUtil.getUtils().e("EncryptData error: hash error = "+ hashHr.ret);
            return encResult;
        }

        //6.生成meta头信息

        metaData.setModuleType(moduleType);
        // Records the ciphertext length, which may differ from plainData.length depending on the
        // cipher mode.
        long EncFileLenL = encDataHr.result.length;
        metaData.setEncryptDataLen(EncFileLenL);
        long ts =System.currentTimeMillis();
        metaData.setLastModifyTime(ts);
        // Long.valueOf throws NumberFormatException for a null or non-numeric pgKeyVer; this is
        // not caught here and propagates to the caller.
        Long pgKeyLong = Long.valueOf(pgKeyVer);
        metaData.setPartyGroupKeyVer(pgKeyLong);
        // Uses the String's char count, cut to 16 bits by the cast, as the stored id length.
        short pgGroudIDlen = (short) partyGroupID.length();
        metaData.setPartyGroupIdLen(pgGroudIDlen);
        metaData.setPartyGroupId(partyGroupID);

        //Meta block
        //加密套件编号

        short cipher_suite = (short) cipherSuit.getCipherSuitNO();
        metaData.setCipherSuitShort(cipher_suite);
        //密钥长度
        short keyLenS = (short)encKeyHr.result.length;
        metaData.setWrappedFileKeyLen(keyLenS);
        //加密密钥
        metaData.setWrappedFileKey(encKeyHr.result);
        //加密数据摘要
        metaData.setEncryptDataHash(hashHr.result);
        //Meta length
        byte[] metaDataBlock = metaData.metaDataToByteArray(metaData);
        //meta block可以看作是不定长的
        //从version开始算一个完整meta到Meta block
        metaData.setEncryptHeaderLen(metaDataBlock.length -20);//表示后续版本头的长度
        //7.头部和加密数据的装配由上层完成
        encResult.setBaseHeaderData(metaData);
        // Ciphertext and header are returned separately, and joining them is left to the caller.
        encResult.setData(encDataHr.result);
        encResult.setRet(0);


        return encResult;

    }



    /**
     * Streams plaintext from fileToEnc to encFile in reads of up to 8192 bytes, then writes the
     * finished header to fileHead. encFile begins with a zero-filled space of header size. Returns
     * 0 on success or a negative code: -1 null key, -2 key digest failure, -3 SM3Final failure, -4
     * key wrap failure, -5 read/encrypt error, -6 empty input or header write failure. On each of
     * these returns a non-null callback gets onOperComplete, with 20018 for failures and 0 for
     * success.
     */
    @Override
    public int encryptFile(String appID, String partyGroupId, ParcelFileDescriptor fileToEnc,
                            ParcelFileDescriptor fileHead, ParcelFileDescriptor encFile,
                            byte[] pgKey, String pgKeyVer, IEncDecCallBack encCallback){
        if (encCallback!=null){
            encCallback.onOperStart();
        }
        //声明meta数据类，之后将用来生成meta信息
        MetaData metaData = new MetaData();
        if(pgKey == null){
            if (encCallback!=null){
                encCallback.onOperComplete(20018);
            }
            LogUtil.getUtils().e("EncryptFile error:PGKey is null.");
            return -1;
        }
        CipherSuitV1 cipherSuit = CipherSuitV1.obtainByAppId(appID);
        //声明密钥套件
        String dataCipherSuit = cipherSuit.getSymDataType();
        String dataCipherModule= cipherSuit.getSymDataModule();
        int keyLen = cipherSuit.getSymKeyLen();
        //1.获取随机对称密钥
        byte[] keyForSym = RandomUtil.getRandomByteArray(keyLen);
        //2. SM3杂凑,获取密钥
        HandleResult keySM3Hr = dataHandle.digestAlg(keyForSym,"SM3");
        if(keySM3Hr.ret != 0){
            if (encCallback!=null){
                encCallback.onOperComplete(20018);
            }
            LogUtil.getUtils().e("EncryptFile error: keySM3Hr error = "+ keySM3Hr.ret);
            return -2;
        }
        byte[] keyByte = ConvertUtil.subBytes(keySM3Hr.result,0,keyLen);
        byte[] iVByte = ConvertUtil.subBytes(keySM3Hr.result,keyLen, CipherSuitV1.getIVLenByStr(dataCipherSuit));
        //3.对文件进行加密
        FileInputStream fInputStream = new FileInputStream(fileToEnc.getFileDescriptor());
        FileOutputStream fOutputStream = new FileOutputStream(encFile.getFileDescriptor());
        byte[] plaintBlock = new byte[ONCE_ENCDEC_FILE_LEN];
        String encDataType = cipherSuit.getSymDataType();
        // This XDJACrypto instance keeps a running SM3 state across the loop, so the plaintext is
        // hashed block by block without being held in memory whole.
        XDJACrypto mCrycto = new XDJACrypto("");
        long dataOverAll = 0;
        long dataOver = 0;
        //加密后数据的总长度
        long encDataLen = 0;
        try {
            //计算meta头的长度
            byte[] metaDataTemp = new byte[metaData.calcMetaDataLen(partyGroupId.getBytes().length,cipherSuit)];
            //先用0占位meta头
            Arrays.fill(metaDataTemp, (byte) 0);
            fOutputStream.write(metaDataTemp);
            mCrycto.SM3Init();
            // available() gives the total used both for the emptiness check and as the denominator
            // of progress reports; a result of 0 returns -6.
            dataOverAll = fInputStream.available();
            if(dataOverAll <= 0 ){
                if (encCallback!=null){
                    encCallback.onOperComplete(20018);
                }
                return -6;
            }
            int lastReadBlockLen = 0;
            // Each block is encrypted on its own with the same key and IV. decryptFile reads
            // ciphertext in buffers of 8192+16 bytes, so the two only line up when each full
            // block's ciphertext is exactly that long. The last read may be shorter than 8192.
            while((lastReadBlockLen = fInputStream.read(plaintBlock)) != -1) {
                byte[] realPlaintBlock = new byte[lastReadBlockLen];
                dataOver += lastReadBlockLen;
                System.arraycopy(plaintBlock, 0,
                        realPlaintBlock, 0, lastReadBlockLen);
                HandleResult encDataHr = dataEncDecRepository.symEncryptData(keyByte,realPlaintBlock,encDataType,dataCipherModule,iVByte);
                if (encDataHr.ret == 0){
                    fOutputStream.write(encDataHr.result);
                    if (encCallback!=null) {
                        encCallback.onOperProgress(dataOver,dataOverAll);
                    }
                    // Only the bytes actually read are hashed, using realPlaintBlock rather than
                    // the whole buffer, so the short final block does not add stale bytes.
                    mCrycto.SM3Update(realPlaintBlock, lastReadBlockLen);
                    encDataLen += encDataHr.result.length;
                } else {
                    // A failed block is turned into an IOException so that it leaves through the
                    // same catch as I/O errors and returns -5.
                    throw new IOException("encData error = " + encDataHr.ret);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (encCallback!=null){
                encCallback.onOperComplete(20018);
            }
            return -5;
        } finally {
            try {
                fOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The digest buffer is sized by the suite's digest length, while the hash itself is always
        // computed with the SM3 calls above.
        byte[] hash = new byte[cipherSuit.getDigestLen()];
        int mHashRet = mCrycto.SM3Final(hash);
        if (mHashRet != 0) {
            if (encCallback!=null){
                encCallback.onOperComplete(20018);
            }
            LogUtil.getUtils().e("EncryptFile error: SM3Final error = "+ mHashRet);
            return -3;
        }
        //4.对对称密钥进行加密
        String keyCipherSuit = cipherSuit.getSymKeyType();
        String keyCipherModult = cipherSuit.getSymKeyModule();
        // As in encryptData, the raw random key is wrapped with pgKey without an IV.
        HandleResult encKeyHr = dataEncDecRepository.symEncryptData(pgKey,keyForSym,keyCipherSuit,keyCipherModult,null);

        if(encKeyHr.ret != 0){
            if (encCallback!=null){
                encCallback.onOperComplete(20018);
                LogUtil.getUtils().e("EncryptFile error: symEncData error = "+ encKeyHr.ret);
            }
            return -4;
        }

        //5.生成meta头信息

        metaData.setModuleType(-28770);

        // encDataLen is the sum of the ciphertext block lengths and does not include the zero
        // placeholder written first.
        metaData.setEncryptDataLen(encDataLen);
        long ts =System.currentTimeMillis();
        metaData.setLastModifyTime(ts);
        Long pgKeyLong = Long.valueOf(pgKeyVer);
        metaData.setPartyGroupKeyVer(pgKeyLong);
        short pgGroudIDlen = (short) partyGroupId.length();
        metaData.setPartyGroupIdLen(pgGroudIDlen);
        metaData.setPartyGroupId(partyGroupId);

        //Meta block
        //加密套件编号

        short cipher_suite = (short) cipherSuit.getCipherSuitNO();
        metaData.setCipherSuitShort(cipher_suite);
        //密钥长度
        short keyLenS = (short)encKeyHr.result.length;
        metaData.setWrappedFileKeyLen(keyLenS);
        //加密密钥
        metaData.setWrappedFileKey(encKeyHr.result);
        //加密数据摘要
        metaData.setEncryptDataHash(hash);
        //Meta length
        //从version开始算一个完整meta到Meta block
        metaData.setEncryptHeaderLen(metaData.metaDataToByteArray(metaData).length - 20);//表示后续版本头的长度
        //6.头部和加密数据的装配由上层完成
        FileOutputStream foStream = new FileOutputStream(fileHead.getFileDescriptor());
        try {
            foStream.write(metaData.metaDataToByteArray(metaData));
            foStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (encCallback!=null){
                encCallback.onOperComplete(20018);
            }
            return -6;
        }
        if (encCallback!=null){
            encCallback.onOperComplete(0);
        }
        return 0;

    }



    /**
     * Looks up the suite by the number stored in the header rather than by appId, then delegates
     * to the common decryption path.
     */
    @Override
    public EncDecResult decryptData(String appId, MetaData  metaData,byte[] decData, byte[] pgKey) throws OkEncDecException{
            CipherSuitV1 cpSuit = CipherSuitV1.obtainBySuitNO(metaData.getCipherSuitShort());
            return decryptData(appId, decData,  pgKey, metaData.getWrappedFileKey(), metaData.getPartyGroupId(),
                    cpSuit.getSymKeyType(), cpSuit.getSymKeyModule(), cpSuit.getSymDataType(), cpSuit.getSymDataModule());
    }

    /**
     * Takes the string form from convertToMeta. The wrapped key is Base64-decoded, and each suite
     * string is split on "_" into type and module, so "A_B" gives type A and module B. A string
     * without "_" throws ArrayIndexOutOfBoundsException on index 1.
     */
    @Override
    public EncDecResult decryptData(String appId, Meta meta, byte[] decData, byte[] pgKey) throws OkEncDecException {
        byte[] wrappedFileKey = Base64.decode(meta.getDkenc().getBytes());
        String sGroupId = meta.getPgID();
        String[] sKycSuite = meta.getKcSuit().split("_");
        String symKeyType = sKycSuite[0];
        String symKeyModule = sKycSuite[1];

        String[] sDataCipherSuite = meta.getDataCipherSuit().split("_");
        String symDataType = sDataCipherSuite[0];
        String symDataModule = sDataCipherSuite[1];
        return decryptData(appId, decData,  pgKey,wrappedFileKey, sGroupId,
                symKeyType, symKeyModule, symDataType, symDataModule);
    }

    /**
     * Reverses encryptData: it unwraps the random key with pgKey, hashes it with SM3 and splits
     * the digest into data key and IV. It then decrypts decData. The key length comes from the
     * unwrapped key itself, which matches the suite's key length used at encryption. On failure,
     * ret carries the underlying error code and data stays unset. The plaintext digest is not
     * checked on this path.
     */
    private EncDecResult decryptData(
            String appId, byte[] decData,  byte[] pgKey,byte[] wrappedFileKey,String sGroupId,
            String symKeyType, String symKeyModule,
            String symDataType, String symDataModule) throws OkEncDecException{
        EncDecResult decResult = new EncDecResult();
        //1.用PG密钥解密对称密钥
        HandleResult symKeyDecHr = dataEncDecRepository.symDecryptData(pgKey,wrappedFileKey,symKeyType,symKeyModule,null);
        if(symKeyDecHr.ret != 0){
            decResult.setRet(symKeyDecHr.ret);
            LogUtil.getUtils().e("DecryptData error: symDecKey error = "+ symKeyDecHr.ret);
            return decResult;
        }
        byte[] keyByte = symKeyDecHr.result;

        HandleResult sm3KeyHandle = dataHandle.digestAlg(keyByte,"SM3");

        if(sm3KeyHandle.ret != 0){
            decResult.setRet(sm3KeyHandle.ret);
            LogUtil.getUtils().e("DecryptData error: keySM3Hr error = "+ sm3KeyHandle.ret);
            return decResult;
        }

        // Same split as in encryptData: the key is the first keyByte.length digest bytes, and the
        // IV follows immediately after.
        byte[] realKey = ConvertUtil.subBytes(sm3KeyHandle.result,0,keyByte.length);
        int ivLen = CipherSuitV1.getIVLenByStr(symDataType);
        byte[] iV = ConvertUtil.subBytes(sm3KeyHandle.result,keyByte.length,ivLen);

        //2.解密数据
        HandleResult decDataHr = dataEncDecRepository.symDecryptData(realKey,decData,symDataType,symDataModule,iV);
        if(decDataHr.ret != 0){
            decResult.setRet(decDataHr.ret);
            LogUtil.getUtils().e("DecryptData error: symDecKey error = "+ decDataHr.ret);
            return decResult;
        }
        decResult.setData(decDataHr.result);
        decResult.setsGroupId(sGroupId);
        decResult.setRet(0);
        return decResult;
    }



    //对文件进行解密（不全部读入内存）
    @Override
    public Observable<Integer> decryptFile(String appId,ParcelFileDescriptor encryptFileDes,
                                    ParcelFileDescriptor decryptFileDes, IEncDecCallBack decCallBack,
                                                          String SyncPriKey, String cellGroupId) {
        // Parses the header from the first bytes of the file, then waits for the party-group key
        // of the recorded version before decrypting the rest in the flatMap. Failures before that
        // point complete the callback with 20017 and return an error Observable. If the key lookup
        // itself emits an error, that error passes to the subscriber without onOperComplete being
        // called here.
        if (decCallBack!=null){
            decCallBack.onOperStart();
        }
        FileInputStream fInputStream = new FileInputStream(encryptFileDes.getFileDescriptor());
        byte[] headData;// 最多512个字节的头数据，读取的有效长度可能小于512
        int fileBytes = 0;//此数据是原始整个文件长度
        int headLen = 0;//读取的头数据长度
        EncDecResult encDecResult;
        // 首先按最多512字节分配空间，然后读取
        try {
            fileBytes = fInputStream.available();
            // At most 512 bytes are read for the header. A 10,000-byte file gives headLen 512, and
            // a 300-byte file is read whole, so headLen is 300.
            if(fileBytes > 512){
                headLen = 512;
                headData = new byte[512];
            }else{
                headLen = fileBytes;
                headData = new byte[fileBytes];
            }
            // The return value of read is not checked; the parse below assumes headData was
            // filled.
            fInputStream.read(headData);
            encDecResult = EncDecResult.byteArrayToEncResult(headData);
            int ret = encDecResult.getRet();
            if(ret != 0){
                if (decCallBack!=null){
                    decCallBack.onOperComplete(20017);
                }
                LogUtil.getUtils().e("DecryptFile error: Get Enc Header Error");
                return Observable.error(OkEncDecException.buildException("dec_data_format_error",OkEncDecException.BErrorDef.DEC_DATA_FORMAT_MSG));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            if (decCallBack!=null){
                decCallBack.onOperComplete(20017);
            }
            return Observable.error(OkEncDecException.buildException("dec_file_error",OkEncDecException.BErrorDef.DEC_FILE_ERROR_MSG));
        }
        // Reaching this line already implies ret == 0, because every other outcome returned or
        // threw inside the try above.
        if(encDecResult != null && encDecResult.getRet() == 0){
            MetaData metaData = (MetaData) encDecResult.getBaseHeaderData();
            //供下面的匿名类使用
            int headLenFinal = headLen;
            byte[] headDataFinal = headData;
            String pgKeyVersion = metaData.getPartyGroupKeyVer()+ "";
            // The stored key version is passed as a decimal string, and the decryption work runs
            // only when this Observable emits a key.
            Observable<byte []> PGkeyObservable =   getPGKeyByVer(appId,metaData.getPartyGroupId(),pgKeyVersion,SyncPriKey,cellGroupId);
            return PGkeyObservable.flatMap(new Func1<byte[], Observable<Integer>>() {
                @Override
                public Observable<Integer> call(byte[] pgKey) {
                    // As in decryptData, the suite comes from the cipher-suite number in the
                    // header, not from appId.
                    CipherSuitV1 suit =  CipherSuitV1.obtainBySuitNO(metaData.getCipherSuitShort());

                    //读取加密密钥

                    byte[] encKey = metaData.getWrappedFileKey();
                    short cpNO = metaData.getCipherSuitShort();
                    String symKeyType = suit.getSymKeyType();
                    String symKeyModule = suit.getSymKeyModule();
                    //用PG密钥解密对称密钥
                    HandleResult symKeyDecHr = dataEncDecRepository.symDecryptData(pgKey,encKey,symKeyType,symKeyModule,null);
                    if(symKeyDecHr.ret != 0){
                        if (decCallBack!=null){
                            decCallBack.onOperComplete(20017);
                        }
                        LogUtil.getUtils().e("DecryptFile error: symDecData Error:" + symKeyDecHr.ret);
                        return Observable.error(OkEncDecException.buildException("dec_file_error",OkEncDecException.BErrorDef.DEC_FILE_ERROR_MSG));
                    }
                    byte[] keySyb = symKeyDecHr.result;
                    HandleResult sm3KeyHandle = dataHandle.digestAlg(keySyb,"SM3");
                    if(sm3KeyHandle.ret != 0){
                        if (decCallBack!=null){
                            decCallBack.onOperComplete(20017);
                        }
                        LogUtil.getUtils().e("DecryptFile error: KeySM3Hr Error:" + sm3KeyHandle.ret);
                        return Observable.error(OkEncDecException.buildException("dec_file_error",OkEncDecException.BErrorDef.DEC_FILE_ERROR_MSG));
                    }
                    // Derives the data key and IV the same way as encryptFile did, from the SM3
                    // digest of the unwrapped random key.
                    byte[] realKey = ConvertUtil.subBytes(sm3KeyHandle.result,0,keySyb.length);
                    byte[] iV = ConvertUtil.subBytes(sm3KeyHandle.result,keySyb.length, CipherSuitV1.getIVLenByStr(suit.getSymDataType()));

                    HandleResult deSymHr;

                    String symDataType = suit.getSymDataType();
                    String symDataModule = suit.getSymDataModule();
                    //设置起始解密偏移量
                    int metaDataLen = metaData.metaDataToByteArray(metaData).length;
                    long dataOverAll = metaDataLen;
                    FileOutputStream decFileStream = new FileOutputStream(decryptFileDes.getFileDescriptor());
                    // This second stream wraps the same descriptor as the header reader. On
                    // Android both share the file offset, so reading continues right after the
                    // bytes already consumed rather than from the start.
                    FileInputStream readencFileStream = new FileInputStream(encryptFileDes.getFileDescriptor());
                    //一次解密的密文块长度
                    byte[] planfile = new byte[ONCE_ENCDEC_FILE_LEN + 16];
                    XDJACrypto mXdjaCrypto = new XDJACrypto("");
                    byte[] decBlockData ;
                    try {
                        mXdjaCrypto.SM3Init();
                        //头数据中meta之后剩余的密文长度
                        int remainBytes = headLenFinal - metaDataLen;
                        //can decrypt one time block
                        int canReadBlock = planfile.length - remainBytes;
                        byte[] supplyToBlock = new byte[canReadBlock];
                        // The remaining available bytes plus the bytes already read approximate
                        // the full file size used for progress.
                        int actualSizes = readencFileStream.available() + headDataFinal.length;
                        int lastCanReadBytes = readencFileStream.read(supplyToBlock);
                        if(lastCanReadBytes > 0){
                            decBlockData = new byte[lastCanReadBytes + remainBytes];
                            System.arraycopy(headDataFinal, metaDataLen, decBlockData, 0,
                                    remainBytes);
                            System.arraycopy(supplyToBlock,0,decBlockData,remainBytes ,lastCanReadBytes);
                        }else{
                            decBlockData = new byte[remainBytes];
                            System.arraycopy(headDataFinal, metaDataLen, decBlockData, 0,
                                    remainBytes);
                        }
                        deSymHr = dataEncDecRepository.symDecryptData(realKey,decBlockData,symDataType,symDataModule,iV);
                        if(deSymHr.ret == 0){
                            if(decCallBack != null){
                                if(actualSizes <= 0){
                                    actualSizes = decBlockData.length;
                                }
                                // The first report uses the header length as bytes done; later
                                // reports add each following block's ciphertext length.
                                decCallBack.onOperProgress(dataOverAll, actualSizes);
                            }
                            // The hash is fed the decrypted output, matching encryptFile, which
                            // hashed the plaintext.
                            mXdjaCrypto.SM3Update(deSymHr.result, deSymHr.result.length);
                            decFileStream.write(deSymHr.result);
                            int readBytes = 0;
                            // Later reads use the full 8208-byte buffer, so block boundaries match
                            // only if the first block ended exactly on one.
                            while ((readBytes = readencFileStream.read(planfile)) != -1) {
                                decBlockData = new byte[readBytes];
                                System.arraycopy(planfile, 0,
                                        decBlockData, 0, readBytes);
                                deSymHr = dataEncDecRepository.symDecryptData(realKey, decBlockData,symDataType,symDataModule,iV);
                                if(deSymHr.ret != 0){
                                    if (decCallBack!=null){
                                        decCallBack.onOperComplete(20017);
                                    }
                                    return Observable.error(OkEncDecException.buildException("dec_file_error",OkEncDecException.BErrorDef.DEC_FILE_ERROR_MSG));
                                }
                                mXdjaCrypto.SM3Update(deSymHr.result, deSymHr.result.length);
                                decFileStream.write(deSymHr.result);
                                dataOverAll += readBytes;
                                if(decCallBack != null){
                                    decCallBack.onOperProgress(dataOverAll, actualSizes);
                                }

                            }
                        }else{
                            if (decCallBack!=null){
                                decCallBack.onOperComplete(20017);
                            }
                            LogUtil.getUtils().e("DecryptFile error: symDecData Error:" + deSymHr.ret);
                            return Observable.error(OkEncDecException.buildException("dec_file_error",OkEncDecException.BErrorDef.DEC_FILE_ERROR_MSG));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (decCallBack!=null){
                            decCallBack.onOperComplete(20017);
                        }
                        return Observable.error(OkEncDecException.buildException("dec_file_error",OkEncDecException.BErrorDef.DEC_FILE_ERROR_MSG));

                    } finally {
                        try {
                            decFileStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            readencFileStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The plaintext has already been written in full before the digest is
                    // compared. A mismatch returns an error but does not remove the output.
                    byte[] hash = new byte[32];
                    mXdjaCrypto.SM3Final(hash);
                    boolean isEquals = Arrays.equals(hash, metaData.getEncryptDataHash());
                    if (isEquals == false){
                        if (decCallBack!=null){
                            decCallBack.onOperComplete(20017);
                        }
                        LogUtil.getUtils().e("DecryptFile error: hash not equal ");

                        return Observable.error(OkEncDecException.buildException("dec_file_error",OkEncDecException.BErrorDef.DEC_FILE_ERROR_MSG));
                    }
                    if (decCallBack!=null){
                        decCallBack.onOperComplete(0);
                    }
                    return Observable.just(0);
                }
            });
        }
        if (decCallBack!=null){
            decCallBack.onOperComplete(20017);
        }
        LogUtil.getUtils().e("DecryptFile error: Get Enc Header Error");
        return Observable.error(OkEncDecException.buildException("dec_file_error",OkEncDecException.BErrorDef.DEC_FILE_ERROR_MSG));


    }

    /**
     * Fetches the newest party-group key record and maps it to key bytes and version. The wrap key
     * is looked up locally by version and, if missing, fetched synchronously from the cloud. The
     * chain then runs: the sync private key is Base64-decoded and decrypted, it decrypts the wrap
     * key into a sync key, and that sync key unwraps the party-group key. An OkEncDecException
     * makes the map emit null rather than an error.
     */
    @Override
    public Observable<PartyGroupKeyBussiness> getPGKey(String appId, String partyGroupID, String SyncPriKey, String cellGroupId) {
        // This single instance is created outside the mapping function, so each emission fills in
        // and returns the same object.
        PartyGroupKeyBussiness pGKeyBussiness = new PartyGroupKeyBussiness();
        Observable<DB_PartyGroupKey> getLastPGkey = partyGroupKeyDataStore.getNewestPartyGroupKey(appId,partyGroupID,partyGroupKeyCloudStore,
                signatureRepository,syncKeyRepository,wrapKeyRepository,dataEncDecRepository);
        return getLastPGkey.map(new Func1<DB_PartyGroupKey, PartyGroupKeyBussiness>() {
            @Override
            public PartyGroupKeyBussiness call(DB_PartyGroupKey partyGroupKey) {
                byte[] warpGroupKey = Base64.decode(partyGroupKey.getWrapedPGKey().getBytes());
                DB_WrapKey wrapKeyBus = wrapKeyDataStore.getWrapKeyByVer(appId,partyGroupKey.getWrapedKeyVersion(),cellGroupId);
                String warpKeyStr = "";
                if(wrapKeyBus == null){
                    try {
                        warpKeyStr = warpKeyCloudStore.getWrapKeySync(appId,partyGroupKey.getWrapedKeyVersion(),cellGroupId,wrapKeyDataStore,signatureRepository).getEncWrapKey();
                    } catch (OkBusinessException e) {
                        e.printStackTrace();
                    } catch (OkVerifySignFailedException e) {
                        e.printStackTrace();
                    }
                }else{
                    warpKeyStr = wrapKeyBus.getEncWrapKey();
                }
                byte[] warpKey =  Base64.decode(warpKeyStr.getBytes());
                try {
                    byte[] SyncPriKeyBy = Base64.decode(SyncPriKey.getBytes());
                    byte[] SyncPriKeyDec = dataEncDecRepository.decSyncKeyPriKey(SyncPriKeyBy);
                    byte[] syncKey = dataEncDecRepository.syncKeyDecData(appId,SyncPriKeyDec,warpKey);
                    byte[] pgKeyByte = dataEncDecRepository.wrapKeyDecPGKey(appId,
                            syncKey,warpGroupKey);
                    pGKeyBussiness.setPgKeyByte(pgKeyByte);
                    pGKeyBussiness.setPgKerVer(String.valueOf(partyGroupKey.getKeyVersion()));
                } catch (OkEncDecException e) {
                    e.printStackTrace();
                    return null;

                }
                return pGKeyBussiness;
            }
        });
    }

    /**
     * Like getPGKey but for a given key version, and it always asks warpKeyCloudStore for the wrap
     * key, passing it the local store. Any exception in the chain, or a checked exception from the
     * record lookup, becomes the same db_query_empty error.
     */
    @Override
    public Observable<byte[]> getPGKeyByVer(String appId, String partyGroupID, String pgKeyVer, String SyncPriKey, String cellGroupId) {

        try {
            Observable<DB_PartyGroupKey> getPgKey = partyGroupKeyDataStore.getPartyGroupKey(appId,partyGroupID,pgKeyVer,cellGroupId,partyGroupKeyCloudStore,
                    signatureRepository,syncKeyRepository,wrapKeyRepository,dataEncDecRepository);
            return getPgKey.flatMap(new Func1<DB_PartyGroupKey,Observable<byte[]>>() {
                @Override
                public Observable<byte[]> call(DB_PartyGroupKey partyGroupKey) {
                    byte[] warpGroupKey = Base64.decode(partyGroupKey.getWrapedPGKey().getBytes());
                    try {
                        String warpKeyStr = warpKeyCloudStore.getWrapKeySync(appId,partyGroupKey.getWrapedKeyVersion(),cellGroupId,wrapKeyDataStore,signatureRepository).
                                getEncWrapKey();
                        byte[] warpKey = Base64.decode(warpKeyStr.getBytes());
                        byte[] SyncPriKeyBy = Base64.decode(SyncPriKey.getBytes());
                        byte[] SyncPriKeyDec = dataEncDecRepository.decSyncKeyPriKey(SyncPriKeyBy);
                        byte[] syncKey = dataEncDecRepository.syncKeyDecData(appId,SyncPriKeyDec,warpKey);
                        byte[] pgKeyByte = dataEncDecRepository.wrapKeyDecPGKey(appId,
                                syncKey,warpGroupKey);
                        return Observable.just(pgKeyByte);
                    } catch (OkEncDecException e) {
                        e.printStackTrace();
                    } catch (OkBusinessException e) {
                        e.printStackTrace();
                    } catch (OkVerifySignFailedException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return Observable.error(OkBusinessException.buildException("db_query_empty","查询结果为空"));
                }
            });

        } catch (OkBusinessException e) {
            e.printStackTrace();
        } catch (OkVerifySignFailedException e) {
            e.printStackTrace();
        }
        return Observable.error(OkBusinessException.buildException("db_query_empty","查询结果为空"));


    }

    /**
     * The suite is taken from appId, not from metaData's cipher-suite number. Suites are written
     * as "type_module", the form that decryptData(Meta) splits on "_". The wrapped key and digest
     * are stored as Base64 strings.
     */
    @Override
    public Meta convertToMeta(String appId, MetaData metaData) {
        CipherSuitV1 suit =  CipherSuitV1.obtainByAppId(appId);
        Meta meta = new Meta();
        meta.setcT(metaData.getLastModifyTime() + "");
        meta.setAppID(metaData.getAppId());
        meta.setPgID(metaData.getPartyGroupId());
        meta.setPgkVer(metaData.getPartyGroupKeyVer() + "");
        meta.setKcSuit(suit.getSymKeyType() + "_" + suit.getSymKeyModule() );
        meta.setDkenc(new String(Base64.encode(metaData.getWrappedFileKey())));
        meta.setDataCipherSuit(suit.getSymDataType() + "_" + suit.getSymDataModule() );
        meta.setHashAlg(suit.getDigestAlg());
        meta.setHash(new String(Base64.encode(metaData.getEncryptDataHash())));
        return meta;
    }

    /**
     * Only the time, app id, group id, key version and digest are copied into fields. The original
     * Meta is attached so that its other fields stay reachable. Long.valueOf throws
     * NumberFormatException for a non-numeric time or version.
     */
    @Override
    public MetaData converToMetaData(Meta meta) {
        MetaData metaData = new MetaData();
        metaData.setLastModifyTime(Long.valueOf(meta.getcT()));
        metaData.setAppId(meta.getAppID());
        metaData.setPartyGroupId(meta.getPgID());
        metaData.setPartyGroupKeyVer(Long.valueOf(meta.getPgkVer()));
        metaData.setEncryptDataHash(Base64.decode(meta.getHash().getBytes()));
        metaData.setMeta(meta);
        return metaData;
    }

    /**
     * Logs each byte as a signed int from −128 to 127 between start and end markers; a null array
     * throws NullPointerException.
     */
    private void logEncBytes(String tag,byte[] EncBytes){
        Log.v("testEnc","-------" + tag+"-----start-------");

        for(int i = 0 ; i < EncBytes.length;i ++){
            int value = EncBytes[i];
            Log.v("testEnc",i + " = " + value);
        }
        Log.v("testEnc","-------" + tag+"-----end-------");
        Log.v("testEnc","  ");
    }

    /**
     * Same as logEncBytes, but under the tag testDec.
     */
    private void logDecBytes(String tag,byte[] EncBytes){
        Log.v("testDec","-------" + tag+"-----start-------");

        for(int i = 0 ; i < EncBytes.length;i ++){
            int value = EncBytes[i];
            Log.v("testDec",i + " = " + value);
        }
        Log.v("testDec","-------" + tag+"-----end-------");
        Log.v("testDec","  ");
    }


    /**
     * Runs the same block decryption as decryptFile but takes the header bytes and pgKey as
     * arguments. fileBytes is treated as the number of valid bytes in headData. The return codes
     * it reads are kept in locals without being acted on. Exceptions are only printed, and the
     * callback gets 0 and the Observable emits 0 whatever the digest comparison gives. decCallBack
     * must be non-null, because onOperComplete is called on it without a check.
     */
    private Observable<Integer> debugDecFile(String appId, MetaData metaData,byte[] pgKey, ParcelFileDescriptor encryptFileDes,
                                      ParcelFileDescriptor decryptFileDes,
                                      IEncDecCallBack decCallBack, byte[] headData, int fileBytes){
        CipherSuitV1 suit =  CipherSuitV1.obtainBySuitNO(metaData.getCipherSuitShort());
        byte[] encKey = metaData.getWrappedFileKey();
        short cpNO = metaData.getCipherSuitShort();
        String keyType = suit.getSymKeyType();
        String xKeyModule = suit.getSymKeyModule();
        HandleResult symKeyDecHr = dataEncDecRepository.symDecryptData(pgKey,encKey,keyType,xKeyModule,null);
        int keyDecRet = symKeyDecHr.ret;
        byte[] keyByte = symKeyDecHr.result;

        HandleResult sm3KeyHandle = dataHandle.digestAlg(keyByte,"SM3");
        int digestRet = sm3KeyHandle.ret;
        byte[] realKey = ConvertUtil.subBytes(sm3KeyHandle.result,0,keyByte.length);
        int ivLen = CipherSuitV1.getIVLenByStr(suit.getSymDataType());
        byte[] iV = ConvertUtil.subBytes(sm3KeyHandle.result,keyByte.length,ivLen);

        //2.分析数据的加密数据部分
        HandleResult deSymHr;
        String symDataType = suit.getSymDataType();
        String symDataModule = suit.getSymDataModule();
        //设置起始解密偏移量
        int metaDataLen = metaData.metaDataToByteArray(metaData).length;
        FileOutputStream deCryptFileStream = new FileOutputStream(decryptFileDes.getFileDescriptor());
        FileInputStream readencFileStream = new FileInputStream(encryptFileDes.getFileDescriptor());
        //一次解密的密文块长度
        byte[] planfile = new byte[ONCE_ENCDEC_FILE_LEN + 16];

        XDJACrypto mXdjaCrypto = new XDJACrypto("");
        long dataOver = 0;
        byte[] decBlockData ;
        try {
            mXdjaCrypto.SM3Init();
            //头数据中meta之后剩余的密文长度
            int remainBytes = fileBytes - metaDataLen;
            //can decrypt one time block
            int canReadBlock = planfile.length - remainBytes;
            byte[] supplyToBlock = new byte[canReadBlock];
            // Unlike decryptFile, the progress total here excludes the header bytes already read.
            int actualSizes = readencFileStream.available();
            int lastCanReadBytes = readencFileStream.read(supplyToBlock);
            if(lastCanReadBytes > 0){
                decBlockData = new byte[lastCanReadBytes + remainBytes];
                System.arraycopy(headData, metaDataLen, decBlockData, 0,
                        remainBytes);
                System.arraycopy(supplyToBlock,0,decBlockData,remainBytes ,lastCanReadBytes);
            }else{
                decBlockData = new byte[remainBytes];
                System.arraycopy(headData, metaDataLen, decBlockData, 0,
                        remainBytes);
            }
            deSymHr = dataEncDecRepository.symDecryptData(realKey,decBlockData,symDataType,symDataModule,iV);
            int firstBlockRet = deSymHr.ret;
            if(decCallBack != null){
                if(actualSizes <= 0){
                    actualSizes = decBlockData.length;
                }
                decCallBack.onOperProgress(decBlockData.length, actualSizes);
            }
            mXdjaCrypto.SM3Update(deSymHr.result, deSymHr.result.length);
            deCryptFileStream.write(deSymHr.result);
            int readBytes = 0;
            // Progress for the following blocks counts from 0 and does not include the first
            // block.
            while ((readBytes = readencFileStream.read(planfile)) != -1) {
                decBlockData = new byte[readBytes];
                System.arraycopy(planfile, 0,
                        decBlockData, 0, readBytes);
                deSymHr = dataEncDecRepository.symDecryptData(realKey, decBlockData,symDataType,symDataModule,iV);
                int blockRet = deSymHr.ret;

                mXdjaCrypto.SM3Update(deSymHr.result, deSymHr.result.length);
                deCryptFileStream.write(deSymHr.result);
                dataOver += readBytes;
                if(decCallBack != null){
                    decCallBack.onOperProgress(dataOver, actualSizes);
                }

            }

            deCryptFileStream.close();
            readencFileStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] hash = new byte[32];
        mXdjaCrypto.SM3Final(hash);
        boolean isEquals = Arrays.equals(hash, metaData.getEncryptDataHash());
        decCallBack.onOperComplete(0);

        return Observable.just(0);
    }






}
