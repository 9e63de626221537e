/*
 * Decrypts a file for one app as a reactive use case. decryptFile only stores the app id, the two
 * file descriptors and a callback, and buildObservable later reads them from those fields. The
 * observable first asks the sync-key repository for the current device's keys for that app, then
 * passes the encrypted sync private key and cell-group id from those keys, along with the stored
 * arguments, to the business encryption repository, whose Integer result is emitted. decryptFile
 * must therefore be called before the observable is built.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import android.os.ParcelFileDescriptor;

import com.ralvalor.scservice_domain.encrypt.IEncDecCallBack;
import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IDecryptFile;
import com.ralvalor.scservice_domain.modules.v1.bussiness.SyncKeys;
import com.ralvalor.scservice_domain.repository.v1.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class DecryptFileUseCase extends ScsUseCase<Integer> implements IDecryptFile {
    private String appId;
    /**
     * Both descriptors are handed to the repository unchanged; this class neither opens, reads nor
     * closes them.
     */
    private ParcelFileDescriptor encryptFileDescriptor;
    private ParcelFileDescriptor decryptFileDescriptor;
    private IEncDecCallBack callBack;

    private IBusinessEncDecRepsitory businessEncDecRepsitory;
    private ISyncKeyRepository syncKeyRepository;
    /**
     * Injected and null-checked in buildObservable, but no method shown here calls it.
     */
    private ICellGroupRepository cellGroupRepository;

    @Inject
    public DecryptFileUseCase(IThreadExecutor threadExecutor,
                              IPostExecutionThread postExecutionThread,
                              IBusinessEncDecRepsitory businessEncDecRepsitory,
                              ISyncKeyRepository syncKeyRepository,
                              ICellGroupRepository cellGroupRepository) {
        super(threadExecutor, postExecutionThread);

        this.businessEncDecRepsitory = businessEncDecRepsitory;
        this.syncKeyRepository = syncKeyRepository;
        this.cellGroupRepository = cellGroupRepository;
    }

    @Override
    public IDecryptFile decryptFile(String appId, ParcelFileDescriptor encryptFileDescriptor, ParcelFileDescriptor decryptFileDescriptor, IEncDecCallBack callBack) throws SecurityException {
        this.appId = appId;
        this.encryptFileDescriptor = encryptFileDescriptor;
        this.decryptFileDescriptor = decryptFileDescriptor;
        this.callBack = callBack;
        return this;
    }

    @Override
    public Observable<Integer> buildObservable() {
        // Only the three repositories are checked; appId, the descriptors and the callback are
        // not.
        if (cellGroupRepository != null
                && syncKeyRepository != null
                && businessEncDecRepsitory != null) {
            // The key lookup happens per subscription, and decryptFile on the repository is called
            // once for each SyncKeys the lookup emits.
            return syncKeyRepository
                    .getCurrentDevSyncPriKey(appId)
                    .flatMap(new Func1<SyncKeys, Observable<Integer>>() {
                        @Override
                        public Observable<Integer> call(SyncKeys syncKeys) {
                            return businessEncDecRepsitory.decryptFile(appId,
                                    encryptFileDescriptor,
                                    decryptFileDescriptor,
                                    callBack,
                                    syncKeys.getEncSyncPri(),
                                    syncKeys.getCellGroupID());
                        }
                    });
        }
        // A missing repository becomes an error observable rather than a thrown exception, so the
        // failure reaches the subscriber through onError.
        return Observable.error(OkClientException.buildParamErroException("\u53c2\u6570\u4e3a\u7a7a"));
    }
}
