/*
 * Encrypts a file for the calling device's own party group instead of a group id passed in by the
 * caller. encryptFile4SID stores the app id, the three file descriptors and the callback, and
 * getSGroupId overrides the parent hook to look up the device's cell group id and then its party
 * group id. When the party group id arrives, all stored values are handed to the parent's
 * encryptFile before the id is emitted, so the parent's chain then finds its own fields filled and
 * runs the file encryption.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.ralvalor.scservice_domain.encrypt.IEncDecCallBack;
import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IEncryptFile4SID;
import com.ralvalor.scservice_domain.repository.v1.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class EncryptFile4SIDUseCase extends EncryptFileUseCase implements IEncryptFile4SID {

    private ICellGroupRepository cellGroupRepository;
    private ISyncKeyRepository syncKeyRepository;
    private IVerifyRepository verifyRepository;
    /**
     * Held here until getSGroupId runs, then copied into the parent through encryptFile.
     */
    private String appId;
    private ParcelFileDescriptor sourceFileDescriptor;
    private ParcelFileDescriptor encHeaderDescriptor;
    private ParcelFileDescriptor encDataDescriptror;
    private IEncDecCallBack callBack;

    @Inject
    public EncryptFile4SIDUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                                  IBusinessEncDecRepsitory businessEncDecRepsitory, ICellGroupRepository cellGroupRepository,
                                  ISyncKeyRepository syncKeyRepository, IVerifyRepository verifyRepository) {
        // The parent constructor takes the sync key repository before the cell group repository,
        // the reverse of this constructor's order.
        super(threadExecutor, postExecutionThread, businessEncDecRepsitory, syncKeyRepository, cellGroupRepository);
        this.cellGroupRepository = cellGroupRepository;
        this.syncKeyRepository = syncKeyRepository;
        this.verifyRepository = verifyRepository;
    }

    /**
     * Records the arguments only; the parent's fields are set later, inside getSGroupId.
     */
    @Override
    public IEncryptFile4SID encryptFile4SID(String appId, ParcelFileDescriptor sourceFileDescriptor, ParcelFileDescriptor encHeaderDescriptor, ParcelFileDescriptor encDataDescriptor, IEncDecCallBack callBack) throws SecurityException {
        this.appId = appId;
        this.sourceFileDescriptor = sourceFileDescriptor;
        this.encHeaderDescriptor = encHeaderDescriptor;
        this.encDataDescriptror = encDataDescriptor;
        this.callBack = callBack;
        return this;
    }

    @Override
    public Observable<Integer> buildObservable() {
        // Same chain as the parent; the difference comes from the overridden getSGroupId.
        return super.buildObservable();
    }


    @Override
    protected Observable<String> getSGroupId() {
        /**
         * 1. 获取当前设备的CellGroupID
         *
         */
        return verifyRepository.getCurrentDeivceCGIds(appId)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String cellGroupId) {

                        // A null or empty cell group id stops the chain with
                        // current_cellgroupid_isnull_code before the party group lookup.
                        if(TextUtils.isEmpty(cellGroupId)) {
                            return Observable.error(OkBusinessException.buildException("current_cellgroupid_isnull_code","找不到当前设备所属CellGroup的Id"));
                        }

                        return cellGroupRepository.getSelfPartyGroupID(cellGroupId,appId)
                                .map(new Func1<String, String>() {
                                    // This side effect must happen before the id is returned,
                                    // because the parent's getEncFileObservable reads sGroupID,
                                    // the descriptors and the callback from its own fields rather
                                    // than from the emitted value.
                                    @Override
                                    public String call(String partyGroupId) {
                                        // 调用父类加密文件
                                        EncryptFile4SIDUseCase.super.encryptFile(appId,partyGroupId, sourceFileDescriptor,encHeaderDescriptor,encDataDescriptror,callBack);
                                        // The emitted id is then checked for emptiness by the
                                        // parent's buildObservable.
                                        return partyGroupId;
                                    }
                                });
                    }
                });
    }
}
