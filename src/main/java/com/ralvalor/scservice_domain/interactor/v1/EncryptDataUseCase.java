/*
 * Encrypts an in-memory byte array for a group and returns the ciphertext with a metadata header
 * in front of it. encryptData only stores the request in fields and returns the same object;
 * buildObservable later reads those fields, so encryptData must be called first and one instance
 * carries one request at a time. buildObservable gets the group id from getSGroupId, loads the
 * device's sync private key, fetches the group key with it, and hands the key to getObservable to
 * encrypt. For the light type the header is uploaded and the returned id replaces it; for the
 * standard type the full header is serialized in front of the data.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.encrypt.BaseHeaderData;
import com.ralvalor.scservice_domain.encrypt.EncDecResult;
import com.ralvalor.scservice_domain.encrypt.LightMetaData;
import com.ralvalor.scservice_domain.encrypt.MetaData;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IEncryptData;
import com.ralvalor.scservice_domain.modules.v1.bussiness.PartyGroupKeyBussiness;
import com.ralvalor.scservice_domain.modules.v1.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.modules.v1.http.Meta;
import com.ralvalor.scservice_domain.repository.v1.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IMetaDataRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class EncryptDataUseCase extends ScsUseCase<byte[]> implements IEncryptData{

    private IBusinessEncDecRepsitory businessEncDecRepsitory;
    private IMetaDataRepository metaDataRepository;
    private ISyncKeyRepository syncKeyRepository;
    private ICellGroupRepository cellGroupRepository;
    /**
     * Request state written by encryptData and read by each step of the chain; type must equal
     * BaseHeaderData.MODULE_TYPE_LIGHT or MODULE_TYPE_STANDARD, and any other value ends in a
     * parameter error.
     */
    private String appId;
    private String sGroupID;
    private int type;
    private byte[] data;

    @Inject
    public EncryptDataUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                              IBusinessEncDecRepsitory businessEncDecRepsitory, IMetaDataRepository metaDataRepository,
                              ISyncKeyRepository syncKeyRepository, ICellGroupRepository cellGroupRepository) {
        super(threadExecutor, postExecutionThread);
        this.businessEncDecRepsitory = businessEncDecRepsitory;
        this.metaDataRepository = metaDataRepository;
        this.syncKeyRepository = syncKeyRepository;
        this.cellGroupRepository = cellGroupRepository;
    }


    /**
     * Nothing is encrypted here; each call overwrites the previous request, and the work happens
     * in the observable that buildObservable returns.
     */
    @Override
    public IEncryptData encryptData(String appId, String sGroupID, int type, byte[] data) {
        this.appId = appId;
        this.sGroupID = sGroupID;
        this.type = type;
        this.data = data;
        return this;
    }

    @Override
    public Observable<byte[]> buildObservable() {
        // getSGroupId is a protected hook; in this class it emits the stored sGroupID unchanged.
        return getSGroupId().flatMap(new Func1<String, Observable<byte[]>>() {
            @Override
            public Observable<byte[]> call(final String sGroupID) {

                // An empty group id or a null data array skips all key and repository work and
                // ends in the "参数为空" parameter error below.
                if (!sGroupID.isEmpty() && data != null) {

                    /**
                     * 获取国密加密SyncPriKey
                     */
                    return syncKeyRepository.getCurrentDevSyncPriKey(appId)
                            .flatMap(new Func1<SyncKeys, Observable<byte[]>>() {
                                // The encrypted private part of the sync key and its cell group id
                                // are passed to getPGKey together with the app id and group id.
                                @Override
                                public Observable<byte[]> call(SyncKeys syncKeys) {
                                    /**
                                     * 获取对应的PGKey
                                     */
                                    return businessEncDecRepsitory.getPGKey(appId, sGroupID, syncKeys.getEncSyncPri(), syncKeys.getCellGroupID())
                                            .flatMap(new Func1<PartyGroupKeyBussiness, Observable<byte[]>>() {
                                                @Override
                                                public Observable<byte[]> call(PartyGroupKeyBussiness partyGroupKeyBussiness) {
                                                    // A missing key object and missing key bytes both
                                                    // end as get_pgkey_error, so encryption is never
                                                    // reached without key bytes.
                                                    if (partyGroupKeyBussiness != null && partyGroupKeyBussiness.getPgKeyByte() != null) {
                                                        // The key version travels with the key bytes into
                                                        // the repository's encryptData.
                                                        return getObservable(partyGroupKeyBussiness.getPgKerVer(), partyGroupKeyBussiness.getPgKeyByte());
                                                    }
                                                    return Observable.error(OkClientException.buildException("get_pgkey_error", "获取PGKey失败"));
                                                }
                                            });
                                }
                            });
                }


                return Observable.error(OkClientException.buildParamErroException("参数为空"));
            }
        });
    }

    /**
     * Encrypts synchronously while the flatMap runs, then chooses the output format by type. An
     * OkEncDecException thrown in this body becomes an OkClientException error with the same code
     * and message; failures inside the upload stream are not caught by this try.
     */
    private Observable<byte[]> getObservable(final String pgKeyVer, final byte[] pgkey) {

        final EncDecResult encDecResult;
        final byte[] bytes;
        try {
            encDecResult = businessEncDecRepsitory.encryptData(appId, sGroupID, data, type, pgkey, pgKeyVer);
            // The header is cast to MetaData for both types, before type is checked.
            final MetaData baseHeaderData = (MetaData) encDecResult.getBaseHeaderData();
            // 判断是轻量加密还是普通加密
            if (type == BaseHeaderData.MODULE_TYPE_LIGHT) {
                // Light mode: the header is converted to a Meta, tagged with the app id and
                // uploaded, and the string the upload emits is used as the meta id in the output
                // header.
                Meta meta = businessEncDecRepsitory.convertToMeta(appId, baseHeaderData);
                meta.setAppID(appId);
                // 轻量加密需要同步元数据出去
                return metaDataRepository.upLoadMetaData(appId, meta)
                        .flatMap(new Func1<String, Observable<byte[]>>() {
                            @Override
                            public Observable<byte[]> call(String s) {
                                return getLightObservable(s, encDecResult);
                            }
                        });
            } else if (type == BaseHeaderData.MODULE_TYPE_STANDARD) {
                // Standard mode builds the bytes now and falls through to Observable.just at the
                // end.
                bytes = getMetaBytes(encDecResult, baseHeaderData);
            } else {
                // Any type other than the two modes is rejected as a parameter error.
                return Observable.error(OkClientException.buildParamErroException("加密类型错误"));
            }
        } catch (OkEncDecException e) {
            e.printStackTrace();
            return Observable.error(OkClientException.buildException(e.getOkCode(), e.getOkMessage()));
        }
        // Reached only by the standard branch, because every other branch returns early.
        return Observable.just(bytes);
    }

    /**
     * 普通加密获取meta byte[]
     * @param encDecResult
     * @param baseHeaderData
     * @return
     */
    private byte[] getMetaBytes(EncDecResult encDecResult, MetaData baseHeaderData) {


        // The app id is set before serialization so it ends up in the header bytes; metaData is
        // the same object encDecResult holds, so that object changes as well.
        MetaData metaData = baseHeaderData;
        metaData.setAppId(appId);
        byte[] metaByte = metaData.metaDataToByteArray(encDecResult.getBaseHeaderData());//元数据

        // Output is header then ciphertext: with a 40-byte header and 100 bytes of data the array
        // is 140 long and the data starts at offset 40.
        int metaByteLen = metaByte.length;
        int byteLen = encDecResult.getData().length;
        byte[] bytes = new byte[metaByteLen + byteLen];

        System.arraycopy(metaByte, 0, bytes, 0, metaByteLen);
        System.arraycopy(encDecResult.getData(), 0, bytes, metaByteLen, byteLen);

        return bytes;
    }

    /**
     * 获得轻量加密的byte[]
     * @param metaId
     * @param encDecResult
     * @return
     */
    private Observable<byte[]> getLightObservable(String metaId, EncDecResult encDecResult) {
        // The light header records the type, the byte length of metaId in the platform default
        // charset, and the id itself; a 12-character ASCII id gives a length of 12.
        LightMetaData lightMetaData = new LightMetaData(type, metaId.getBytes().length, metaId);

        // getMetaDataLen gives the header size; exactly that many bytes of the serialized header
        // are copied, then the ciphertext follows.
        int metaByteLen = lightMetaData.getMetaDataLen();
        int byteLen = encDecResult.getData().length;
        byte[] bytes = new byte[metaByteLen + byteLen];

        System.arraycopy(lightMetaData.metaDataToByteArray(lightMetaData), 0, bytes, 0, metaByteLen);
        System.arraycopy(encDecResult.getData(), 0, bytes, metaByteLen, byteLen);

        return Observable.just(bytes);
    }

    /**
     * The rest of the chain reads the group id from this hook; buildObservable checks the emitted
     * value for emptiness.
     */
    protected Observable<String> getSGroupId(){
        return Observable.just(sGroupID);
    }
}
