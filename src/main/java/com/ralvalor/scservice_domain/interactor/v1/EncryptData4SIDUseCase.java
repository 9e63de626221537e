/*
 * Encrypts data for the current device's own party group by building on EncryptDataUseCase and
 * overriding its getSGroupId hook. encryptData4SID stores the app id, type and data in fields.
 * getSGroupId resolves the device's cell-group id for that app, looks up that cell group's own
 * party group id, calls the parent's encryptData with it and the stored type and data, and then
 * emits the party group id. A null or empty cell-group id ends the chain with a business error.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkBusinessException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IEncryptData4SID;
import com.ralvalor.scservice_domain.repository.v1.IBusinessEncDecRepsitory;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IMetaDataRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class EncryptData4SIDUseCase extends EncryptDataUseCase implements IEncryptData4SID {
    private ICellGroupRepository cellGroupRepository;
    private IVerifyRepository verifyRepository;

    /**
     * These request fields are written only by encryptData4SID and read inside getSGroupId; appID
     * is a field of this class, apart from any app id the parent holds.
     */
    private int type;
    private byte[] data;
    private ISyncKeyRepository syncKeyRepository;

    private String appID;

    @Inject
    public EncryptData4SIDUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                                  IBusinessEncDecRepsitory businessEncDecRepsitory,
                                  IMetaDataRepository metaDataRepository,
                                  ICellGroupRepository cellGroupRepository,
                                  ISyncKeyRepository syncKeyRepository,
                                  IVerifyRepository verifyRepository) {
        super(threadExecutor, postExecutionThread, businessEncDecRepsitory, metaDataRepository,
                syncKeyRepository, cellGroupRepository);
        this.cellGroupRepository = cellGroupRepository;
        this.verifyRepository = verifyRepository;
    }

    @Override
    public IEncryptData4SID encryptData4SID(String appID, int type, byte[] data) {
        this.appID = appID;
        this.type = type;
        this.data = data;
        return this;
    }

    @Override
    public Observable<byte[]> buildObservable() {
        return super.buildObservable();
    }

    @Override
    protected Observable<String> getSGroupId() {
        return verifyRepository.getCurrentDeivceCGIds(appID).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String cellGroupId) {
                // TextUtils.isEmpty treats both null and "" as missing, and either ends the chain
                // with the error code current_cellgroupid_isnull_code.
                if (TextUtils.isEmpty(cellGroupId)) {
                    return Observable
                            .error(OkBusinessException.buildException("current_cellgroupid_isnull_code",
                                    "找不到当前设备所属CellGroup的Id"));
                }
                return cellGroupRepository.getSelfPartyGroupID(cellGroupId, appID).map(new Func1<String, String>() {
                    @Override
                    public String call(String partyGroupId) {
                        // encryptData runs as a side effect inside map, once per emitted party
                        // group id, before that id goes downstream. The qualified super call
                        // reaches the parent's encryptData from inside the anonymous class.
                        EncryptData4SIDUseCase.super.encryptData(appID, partyGroupId, type, data);
                        return partyGroupId;
                    }
                });
            }
        });
    }
}
