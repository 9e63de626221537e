/*
 * Looks up a pending request to add a device: checkAddingDevReq stores the request ID and returns
 * this, and buildObservable then emits whatever bean the cell-group repository returns for that ID
 * under the inherited appId.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.ICheckAddingDevReq;
import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean_v1;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;

import javax.inject.Inject;

import rx.Observable;

public class CheckAddingDevReqUseCase extends ScsUseCase<AddingDevReqForShowBean_v1> implements ICheckAddingDevReq {

    @Inject
    public CheckAddingDevReqUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread
            , ICellGroupRepository cellGroupRepository){
        super(threadExecutor, postExecutionThread);
        this.cellGroupRepository = cellGroupRepository;
    }

    /**
     * Must be called before the chain runs; the ID is validated only later, in buildObservable.
     */
    @Override
    public ICheckAddingDevReq checkAddingDevReq(String addingDevReqID) {

        this.addingDevReqId = addingDevReqID;

        return this;
    }

    @Override
    public Observable<AddingDevReqForShowBean_v1> buildObservable() {
        // A null repository, a null ID and an empty ID all produce the same parameter error as an
        // Observable rather than a thrown exception.
        if(cellGroupRepository == null || addingDevReqId == null || addingDevReqId.isEmpty()){
            return Observable.error(OkClientException.buildParamErroException("参数为空"));
        }
        return cellGroupRepository.checkAddingDevReq(appId, addingDevReqId);
    }

    private ICellGroupRepository cellGroupRepository;
    private String addingDevReqId;
}
