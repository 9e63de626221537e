/*
 * Encrypts a file with a group key by passing a source descriptor, a header descriptor, a data
 * descriptor and a callback to the repository's file encryption. encryptFile stores the request in
 * fields and returns this. buildObservable checks the app id, gets the group id from the
 * overridable getSGroupId, and then getEncFileObservable loads the device's sync private key,
 * fetches the group key and runs the encryption. The result is a single Integer that is 0 on
 * success; every other outcome ends as an error.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.ralvalor.scservice_domain.encrypt.IEncDecCallBack;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.error.OkEncDecException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IEncryptFile;
import com.ralvalor.scservice_domain.modules.v1.bussiness.PartyGroupKeyBussiness;
import com.ralvalor.scservice_domain.modules.v1.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.repository.v1.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class EncryptFileUseCase extends ScsUseCase<Integer> implements IEncryptFile {

    private IBusinessEncDecRepsitory businessEncDecRepsitory;
    private ICellGroupRepository cellGroupRepository;
    private ISyncKeyRepository syncKeyRepository;
    /**
     * getEncFileObservable reads this field rather than the emitted group id, so a subclass that
     * resolves the id later must write it here through encryptFile before emitting.
     */
    private String sGroupID;
    private ParcelFileDescriptor sourceFileDescriptor;
    private ParcelFileDescriptor encHeaderDescriptor;
    private ParcelFileDescriptor encDataDescriptor;
    private IEncDecCallBack callBack;

    @Inject
    public EncryptFileUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                              IBusinessEncDecRepsitory businessEncDecRepsitory, ISyncKeyRepository syncKeyRepository, ICellGroupRepository cellGroupRepository) {
        super(threadExecutor, postExecutionThread);
        this.businessEncDecRepsitory = businessEncDecRepsitory;
        this.syncKeyRepository = syncKeyRepository;
        this.cellGroupRepository = cellGroupRepository;
    }

    /**
     * Records the request only; each call overwrites the previous one, so one instance serves one
     * request at a time.
     */
    @Override
    public IEncryptFile encryptFile(String appId, String sGroupID, ParcelFileDescriptor sourceFileDescriptor, ParcelFileDescriptor encHeaderDescriptor, ParcelFileDescriptor encDataDescriptor, IEncDecCallBack callBack) throws SecurityException {
        this.appId = appId;
        this.sGroupID = sGroupID;
        this.sourceFileDescriptor = sourceFileDescriptor;
        this.encHeaderDescriptor = encHeaderDescriptor;
        this.encDataDescriptor = encDataDescriptor;
        this.callBack = callBack;
        return this;
    }

    @Override
    public Observable<Integer> buildObservable() {

        // A null or empty app id fails at once, before any repository is touched.
        if (appId == null || appId.isEmpty())
            return Observable.error(OkClientException.buildParamErroException("参数为空"));

        return getSGroupId()
                .flatMap(new Func1<String, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(String s) {

                        // TextUtils.isEmpty treats null and "" alike, so both give the parameter
                        // error.
                        if(TextUtils.isEmpty(s)){
                            return Observable.error(OkClientException.buildParamErroException("参数为空"));
                        }

                        // The emitted value is only validated; getEncFileObservable uses the
                        // sGroupID field.
                        return getEncFileObservable();
                    }
                });
    }
    /**
     * Each step needs the one before: the sync keys supply the encrypted private key and cell
     * group id for getPGKey, and the group key supplies the bytes and version for encryptFile.
     */
    private Observable<Integer> getEncFileObservable(){
        return syncKeyRepository.getCurrentDevSyncPriKey(appId)
                .flatMap(new Func1<SyncKeys, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(SyncKeys syncKeys) {

                        return businessEncDecRepsitory.getPGKey(appId, sGroupID, syncKeys.getEncSyncPri(), syncKeys.getCellGroupID())
                                .flatMap(new Func1<PartyGroupKeyBussiness, Observable<Integer>>() {
                                    @Override
                                    public Observable<Integer> call(PartyGroupKeyBussiness partyGroupKeyBussiness) {
                                        if (partyGroupKeyBussiness != null && partyGroupKeyBussiness.getPgKeyByte() != null) {
                                            Integer integer;
                                            try {
                                                // The file encryption runs synchronously inside the
                                                // flatMap, on whichever thread the getPGKey stream
                                                // emits.
                                                integer = businessEncDecRepsitory.encryptFile(appId, sGroupID, sourceFileDescriptor, encHeaderDescriptor, encDataDescriptor, partyGroupKeyBussiness.getPgKeyByte(), partyGroupKeyBussiness.getPgKerVer(), callBack);
                                            } catch (OkEncDecException e) {
                                                e.printStackTrace();
                                                // The exception's own code is dropped, so a thrown
                                                // exception and a nonzero return both surface as the
                                                // same enc_file_error.
                                                return Observable.error(OkEncDecException.buildException("enc_file_error", OkEncDecException.BErrorDef.ENC_FILE_ERROR_MSG));
                                            }
                                            // 0 is the only accepted result; a return of 1 or -1
                                            // becomes enc_file_error.
                                            if(integer.intValue() != 0){
                                                return Observable.error(OkEncDecException.buildException("enc_file_error", OkEncDecException.BErrorDef.ENC_FILE_ERROR_MSG));
                                            }
                                            return Observable.just(integer);
                                        }
                                        // Reached when the key object or its key bytes are
                                        // missing.
                                        return Observable.error(OkClientException.buildException("get_pgkey_error","获取PGKey失败"));
                                    }
                                });
                    }
                });
    }

    /**
     * Overridable hook; EncryptFile4SIDUseCase replaces it with a lookup that also fills this
     * class's fields.
     */
    protected Observable<String> getSGroupId(){
        return Observable.just(sGroupID);
    }
}
