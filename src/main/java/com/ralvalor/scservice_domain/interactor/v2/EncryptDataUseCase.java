/*
 * Encrypts a byte array for a group and returns the ciphertext with a header in front. encryptData
 * stores the inputs. buildObservable takes the group ID from getSGroupId, fetches the newest PG
 * key for the app, group and cell group, and passes it to encData. encData encrypts through the
 * business repository; for the light type it uploads converted metadata and prepends a short
 * header holding the returned file ID, and for the standard type it prepends the serialized
 * metadata header. Failures are returned as error Observables, with code 20020 for encryption
 * paths that yield no result.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.R;
import com.ralvalor.scservice_domain.encrypt.BaseHeaderData;
import com.ralvalor.scservice_domain.encrypt.EncDecResult;
import com.ralvalor.scservice_domain.encrypt.KEKEncDecDataParam;
import com.ralvalor.scservice_domain.encrypt.LightMetaData;
import com.ralvalor.scservice_domain.encrypt.MetaData;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IEncryptData;
import com.ralvalor.scservice_domain.modules.v2.http.Meta;
import com.ralvalor.scservice_domain.repository.v2.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v2.IMetaDataRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.utils.AppUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * @description : 数据加密
 */
public class EncryptDataUseCase extends ScsUseCase<byte[]> implements IEncryptData {

    private IBusinessEncDecRepsitory businessEncDecRepsitory;
    private IMetaDataRepository metaDataRepository;
    private String appId;
    private String cellGroupID;
    private String sGroupID;
    /**
     * Compared against BaseHeaderData.MODULE_TYPE_LIGHT and MODULE_TYPE_STANDARD in encData; any
     * other value ends in the 20020 error, after encryption has already run.
     */
    private int type;
    private byte[] data;

    @Inject
    public EncryptDataUseCase(IThreadExecutor threadExecutor,
                              IPostExecutionThread postExecutionThread,
                              IBusinessEncDecRepsitory businessEncDecRepsitory,
                              IVerifyPkgSignRepository verifyPkgSignRepository,
                              IMetaDataRepository metaDataRepository) {

        super(threadExecutor, postExecutionThread, verifyPkgSignRepository);
        this.businessEncDecRepsitory = businessEncDecRepsitory;
        this.metaDataRepository = metaDataRepository;
    }

    /**
     * Call before buildObservable; it returns this so it can be chained, and a later call replaces
     * every stored value.
     */
    @Override
    public IEncryptData encryptData(String appId, String cellGroupID, String sGroupID, int type, byte[] data) {
        this.appId = appId;
        this.cellGroupID = cellGroupID;
        this.sGroupID = sGroupID;
        this.type = type;
        this.data = data;
        return this;
    }

    @Override
    public Observable<byte[]> buildObservable() {
        return getSGroupId().flatMap(new Func1<String, Observable<byte[]>>() {
            @Override
            public Observable<byte[]> call(String s) {
                // A null or empty group ID, or null data, skips the key fetch and falls through to
                // the parameter error below; an empty data array still passes.
                if (s != null && !s.isEmpty() && data != null) {
                    return businessEncDecRepsitory.
                            getNewestPGKey(appId, s, cellGroupID).flatMap(new Func1<KEKEncDecDataParam, Observable<byte[]>>() {
                        @Override
                        public Observable<byte[]> call(KEKEncDecDataParam kekEncDecDataParam) {
                            // The key parameter must carry both KEK and PGKey; otherwise the chain
                            // ends with get_pgkey_error before any encryption.
                            if (kekEncDecDataParam == null || kekEncDecDataParam.KEK == null || kekEncDecDataParam.PGKey == null) {
                                return ObservableLog.error(OkClientException.buildException("get_pgkey_error", "获取PGKey失败"));
                            }
                            return encData(kekEncDecDataParam);
                        }
                    });
                }

                return ObservableLog.error(OkClientException.buildParamErroException(AppUtils.getString(R.string.param_is_null)));
            }
        });
    }

    /**
     * Protected so a subclass can supply the group ID another way; here it just emits the stored
     * field, which may be null.
     */
    protected Observable<String> getSGroupId() {
        return Observable.just(sGroupID);
    }

    private Observable<byte[]> encData(KEKEncDecDataParam kekEncDecDataParam) {
        try {
            // The plaintext reaches the repository inside the key parameter, which is changed
            // here; the key version is also read from it. The stored sGroupID field is what gets
            // passed, not the value emitted by getSGroupId.
            kekEncDecDataParam.data = data;
            final EncDecResult result = businessEncDecRepsitory.encryptData(appId, sGroupID, type, kekEncDecDataParam, kekEncDecDataParam.pgkeyVer);
            // The cast assumes the header is MetaData; any other header type throws
            // ClassCastException, which the generic catch turns into the 20020 error.
            final MetaData metaData = (MetaData) result.getBaseHeaderData();
            if (type == BaseHeaderData.MODULE_TYPE_LIGHT) {
                Meta meta = businessEncDecRepsitory.convertToMeta(appId, metaData);
                meta.setAppID(appId);
                // 上传到云端
                return metaDataRepository.upLoadMetaData(appId, meta, cellGroupID).
                        flatMap(new Func1<String, Observable<byte[]>>() {
                            @Override
                            public Observable<byte[]> call(String s) {
                                // The string emitted by the upload becomes the file ID in the
                                // light header, and only that short header, not the full metadata,
                                // is prepended to the ciphertext.
                                return getLightObservable(s, result);
                            }
                        });
            } else if (type == BaseHeaderData.MODULE_TYPE_STANDARD) {
                // The standard output carries the whole serialized metadata in front of the
                // ciphertext, so no upload is needed.
                return Observable.just(getMetaBytes(result, metaData));
            }
        } catch (OkEncDecException e) {
            e.printStackTrace();
            // Encryption errors keep their own code and message but are rebuilt as client
            // exceptions.
            return ObservableLog.error((OkClientException.buildException(e.getOkCode(), e.getOkMessage())));
        } catch (Exception e) {
            // Any other exception is only printed, then falls through to the generic 20020 error
            // below.
            e.printStackTrace();
        }
        // Reached after a caught non-encryption exception, or when type matches neither module
        // type.
        return ObservableLog.error(OkEncDecException.buildException("20020", OkEncDecException.BErrorDef_Doc.ENC_DATA_ERROR_MSG));
    }

    /**
     * Sets the app ID on the metadata before serializing it, then builds the header followed by
     * the ciphertext. For a 64-byte header and 100 bytes of ciphertext, the result is 164 bytes,
     * with the ciphertext starting at offset 64.
     */
    private byte[] getMetaBytes(EncDecResult result, MetaData metaData) {
        metaData.setAppId(appId);
        byte[] tempMetadata = metaData.metaDataToByteArray(result.getBaseHeaderData());
        byte[] mEncryptData = new byte[tempMetadata.length + result.getData().length];
        System.arraycopy(tempMetadata, 0, mEncryptData, 0, tempMetadata.length);
        System.arraycopy(result.getData(), 0, mEncryptData, tempMetadata.length, result.getData().length);
        return mEncryptData;
    }

    private Observable<byte[]> getLightObservable(String fileId, EncDecResult result) {
        // The light header records the type, the file ID byte length and the file ID itself. For
        // an ID of 24 characters, the length field is 24.
        LightMetaData lightMetaData = new LightMetaData(type, fileId.getBytes().length, fileId);
        // Exactly metaDataLen bytes of the serialized header are copied, with the ciphertext right
        // after; a 30-byte header and 100 bytes of data give a 130-byte array. fileId.getBytes()
        // uses the platform default charset, so for non-ASCII IDs the byte length may differ from
        // the character count.
        int metaDataLen = lightMetaData.getMetaDataLen();
        byte[] metaByte = new byte[metaDataLen + result.getData().length];
        System.arraycopy(lightMetaData.metaDataToByteArray(lightMetaData), 0,
                metaByte, 0, metaDataLen);
        System.arraycopy(result.getData(), 0, metaByte, metaDataLen, result.getData().length);
        return Observable.just(metaByte);
    }
}
