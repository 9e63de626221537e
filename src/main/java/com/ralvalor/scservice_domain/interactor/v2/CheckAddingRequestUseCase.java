/*
 * Looks up one pending device-adding request for display. getAddingRequest stores the request ID
 * and returns this object. buildObservable then asks the v2 cell group repository for the matching
 * AddingDevReqForShowBean under the inherited appId. The package-signature and ticket-challenge
 * repositories go straight to the VerifyScsUseCase base constructor.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.ICheckAddingRequest;
import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean;
import com.ralvalor.scservice_domain.repository.v2.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;

public class CheckAddingRequestUseCase extends VerifyScsUseCase<AddingDevReqForShowBean> implements ICheckAddingRequest {
    private ICellGroupRepository cellGroupRepository;

    /**
     * Must be set through getAddingRequest before the observable is built. A null or empty value
     * makes the chain fail with a parameter error instead of reaching the repository.
     */
    private String addingDevReqId;

    @Inject
    public CheckAddingRequestUseCase(IThreadExecutor threadExecutor, ICellGroupRepository cellGroupRepository, IPostExecutionThread postExecutionThread, IVerifyPkgSignRepository verifyPkgSignRepository, ITicketChallengeRepository ticketChallengeRepository) {
        super(threadExecutor, postExecutionThread,verifyPkgSignRepository,ticketChallengeRepository);
        this.cellGroupRepository = cellGroupRepository;
    }

    @Override
    public ICheckAddingRequest getAddingRequest(String addingDevReqId) {
        this.addingDevReqId = addingDevReqId;
        return this;
    }

    @Override
    public Observable<AddingDevReqForShowBean> buildObservable() {
        if (TextUtils.isEmpty(addingDevReqId)){
            return ObservableLog.error(OkClientException.buildParamErroException("参数非法"));
        }
        return cellGroupRepository.checkAddingDevReq(appId,addingDevReqId);
    }
}
