/*
 * Decrypts a byte array into a PlainDataBean through RxJava. decryptData stores appId and the
 * cipher bytes on the instance, and buildObservable must run afterwards. The build step parses the
 * bytes into an EncDecResult and picks one of two chains by the header's module type. The standard
 * chain reads the party group id and key version from the embedded MetaData. The light chain first
 * downloads a Meta record by the LightMetaData id. Both then fetch the device's sync keys, get the
 * party group key for that version, and decrypt the payload with it. Every failure comes out as an
 * error observable rather than a thrown exception.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.encrypt.BaseHeaderData;
import com.ralvalor.scservice_domain.encrypt.EncDecResult;
import com.ralvalor.scservice_domain.encrypt.LightMetaData;
import com.ralvalor.scservice_domain.encrypt.MetaData;
import com.ralvalor.scservice_domain.encrypt.PlainDataBean;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IDecryptData;
import com.ralvalor.scservice_domain.modules.v1.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.modules.v1.http.Meta;
import com.ralvalor.scservice_domain.repository.v1.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IMetaDataRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class DecryptDataUseCase extends ScsUseCase<PlainDataBean> implements IDecryptData {

    private byte[] cipherData;
    /**
     * Set by decryptData and read by both decryption chains; it is declared here, so this class
     * uses its own appId value.
     */
    private String appId;
    private IBusinessEncDecRepsitory businessEncDecRepsitory;
    private IMetaDataRepository metaDataRepository;
    private ISyncKeyRepository syncKeyRepository;
    private ICellGroupRepository cellGroupRepository;

    @Inject
    public DecryptDataUseCase(IThreadExecutor threadExecutor,
                              IPostExecutionThread postExecutionThread, IBusinessEncDecRepsitory businessEncDecRepsitory, IMetaDataRepository metaDataRepository, ISyncKeyRepository syncKeyRepository, ICellGroupRepository cellGroupRepository) {
        super(threadExecutor, postExecutionThread);
        this.businessEncDecRepsitory = businessEncDecRepsitory;
        this.metaDataRepository = metaDataRepository;
        this.syncKeyRepository = syncKeyRepository;
        this.cellGroupRepository = cellGroupRepository;
    }

    @Override
    public IDecryptData decryptData(String appId, byte[] cipherData) {
        this.cipherData = cipherData;
        this.appId = appId;
        return this;
    }

    @Override
    public Observable<PlainDataBean> buildObservable() {
        // All four repositories and both inputs are checked before parsing, so an empty appId or
        // zero-length cipher array fails at once with a parameter error.
        if (null == cellGroupRepository || syncKeyRepository == null || metaDataRepository == null || businessEncDecRepsitory == null
                || appId == null || appId.isEmpty() || cipherData == null || cipherData.length == 0) {
            return Observable.error(OkClientException.buildParamErroException("参数为空"));
        }

        // The parsed result carries a status code, a module type, a header and the encrypted
        // payload that the steps below read.
        final EncDecResult edResult = EncDecResult.byteArrayToEncResult(cipherData);
        // A non-zero status means the bytes could not be parsed into a header and payload, so no
        // key lookup is attempted.
        if (edResult.getRet() != 0) {//解密密文数据出错
            return Observable.error(OkEncDecException.buildException("dec_data_format_error", OkEncDecException.BErrorDef.DEC_DATA_FORMAT_MSG));
        }
        // The module type decides where key metadata comes from: embedded in the header for the
        // standard format, or downloaded by id for the light format; any other type is an error.
        if (edResult.getModuleType() == BaseHeaderData.MODULE_TYPE_STANDARD) {// standard format
            return standardDecDataObservable(edResult);
        } else if (edResult.getModuleType() == BaseHeaderData.MODULE_TYPE_LIGHT) {// lightweight format
            return lightDecDataObservable(edResult);
        } else {
            return Observable.error(OkEncDecException.buildException("dec_data_error", OkEncDecException.BErrorDef.DEC_DATA_ERROR_MSG));
        }
    }

    /**
     * The header cast is valid only because buildObservable routes here solely when the module
     * type is the standard one.
     */
    private Observable<PlainDataBean> standardDecDataObservable(final EncDecResult edResult) {
        final MetaData metaData = (MetaData) edResult.getBaseHeaderData();
        return syncKeyRepository.getCurrentDevSyncPriKey(appId).flatMap(new Func1<SyncKeys, Observable<PlainDataBean>>() {//获取设备的同步密钥对
            @Override
            public Observable<PlainDataBean> call(final SyncKeys syncKeys) {
                // The numeric key version is turned into a string by concatenation, because the
                // light path passes its version from Meta in string form to the same method.
                return businessEncDecRepsitory.getPGKeyByVer(appId, metaData.getPartyGroupId(),
                        metaData.getPartyGroupKeyVer() + "", syncKeys.getEncSyncPri(), syncKeys.getCellGroupID()).flatMap(new Func1<byte[], Observable<PlainDataBean>>() {//解密群组密钥
                    @Override
                    public Observable<PlainDataBean> call(byte[] bytes) {
                        EncDecResult encDecResult = null;
                        try {
                            // Decryption takes the header, the payload and the party group key
                            // bytes just emitted by the previous step.
                            encDecResult = businessEncDecRepsitory.decryptData(appId, (MetaData) edResult.getBaseHeaderData(), edResult.getData(), bytes);
                        } catch (OkEncDecException e) {
                            e.printStackTrace();
                            // In this chain a decryption exception is turned into a client error
                            // that keeps its code and message, so the subscriber sees the specific
                            // reason.
                            return Observable.error(OkClientException.buildException(e.getOkCode(), e.getOkMessage()));
                        }
                        // A null result and a non-zero status both map to the same generic
                        // decryption error.
                        if (encDecResult == null) {
                            return Observable.error(OkClientException.buildException("dec_data_error", "解密数据失败"));
                        }

                        if (encDecResult != null && encDecResult.getRet() != 0) {
                            return Observable.error(OkClientException.buildException("dec_data_error", "解密数据失败"));
                        }
                        PlainDataBean plainDataBean = new PlainDataBean();
                        plainDataBean.setPlainData(encDecResult.getData());
                        plainDataBean.setsGroupID(encDecResult.getsGroupId());
                        return Observable.just(plainDataBean);
                    }
                });

            }
        });
    }

    /**
     * The header cast relies on buildObservable sending only light-format results here; the header
     * carries just an id, so the full Meta must be downloaded first.
     */
    private Observable<PlainDataBean> lightDecDataObservable(final EncDecResult edResult) {
        final LightMetaData metaData = (LightMetaData) edResult.getBaseHeaderData();
        // Download, sync key fetch and key lookup run in sequence; an error at any step ends the
        // chain before decryption.
        return metaDataRepository.downLoadMetaData(appId, metaData.getId()).flatMap(new Func1<Meta, Observable<PlainDataBean>>() {//下载meta信息
            @Override
            public Observable<PlainDataBean> call(final Meta meta) {
                return syncKeyRepository.getCurrentDevSyncPriKey(appId).flatMap(new Func1<SyncKeys, Observable<PlainDataBean>>() {//获取设备的同步密钥对
                    @Override
                    public Observable<PlainDataBean> call(final SyncKeys syncKeys) {
                        return businessEncDecRepsitory.getPGKeyByVer(appId, meta.getPgID(),
                                meta.getPgkVer(), syncKeys.getEncSyncPri(), syncKeys.getCellGroupID()).flatMap(new Func1<byte[], Observable<PlainDataBean>>() {//解密群组密钥
                            @Override
                            public Observable<PlainDataBean> call(byte[] bytes) {
                                EncDecResult encDecResult = null;
                                try {
                                    // The downloaded Meta, not the light header, is passed to
                                    // decryption, since it holds the party group id and key
                                    // version.
                                    encDecResult = businessEncDecRepsitory.decryptData(appId, meta, edResult.getData(), bytes);
                                } catch (OkEncDecException e) {
                                    // Unlike the standard chain, the exception is only printed
                                    // here; encDecResult stays null, so the check below reports
                                    // the generic decryption error and the specific code is lost.
                                    e.printStackTrace();
                                }
                                if (encDecResult == null) {
                                    return Observable.error(OkClientException.buildException("dec_data_error", "解密数据失败"));
                                }
                                if (encDecResult != null && encDecResult.getRet() != 0) {
                                    return Observable.error(OkClientException.buildException("dec_data_error", "解密数据失败"));
                                }
                                PlainDataBean plainDataBean = new PlainDataBean();
                                // The group id comes from the downloaded Meta, while the standard
                                // chain takes it from the decryption result.
                                plainDataBean.setsGroupID(meta.getPgID());
                                plainDataBean.setPlainData(encDecResult.getData());
                                return Observable.just(plainDataBean);
                            }
                        });

                    }
                });
            }
        });
    }
}
