/*
 * Destroys a party group. destroy stores the group ID, current entity and operation code, and
 * buildObservable checks them and hands the call to the party group repository. The app ID is not
 * set here; buildObservable reads the appId inherited from the base use case.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IDestoryPartyGroup;
import com.ralvalor.scservice_domain.repository.v2.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import javax.inject.Inject;

import rx.Observable;

/**
 * @description : 销毁群组
 */
public class DestoryPartyGroupUserCase extends VerifyScsUseCase<Object> implements IDestoryPartyGroup {

    private IPartyGroupRepository partyGroupRepository;
    private String sGroupID;
    private String currrentEntity;
    private String opCode;

    @Inject
    public DestoryPartyGroupUserCase(IThreadExecutor executor, IPostExecutionThread postExecutionThread,
                                     IVerifyPkgSignRepository verifyPkgSignRepository,
                                     IPartyGroupRepository partyGroupRepository, ITicketChallengeRepository ticketChallengeRepository) {
        super(executor, postExecutionThread, verifyPkgSignRepository, ticketChallengeRepository);
        this.partyGroupRepository = partyGroupRepository;
    }

    /**
     * Call before buildObservable; it returns this so the call can be chained, and a later call
     * replaces the stored values.
     */
    @Override
    public IDestoryPartyGroup destroy(String sGroupID, String currrentEntity, String opCode) {
        this.sGroupID = sGroupID;
        this.currrentEntity = currrentEntity;
        this.opCode = opCode;
        return this;
    }

    @Override
    public Observable<Object> buildObservable() {
        // TextUtils.isEmpty is true for both null and "", so a missing or empty group ID, or a
        // missing repository, yields a parameter error instead of a repository call. The entity
        // and operation code are passed through unchecked.
        if (partyGroupRepository == null || TextUtils.isEmpty(sGroupID)) {
            return ObservableLog.error(OkClientException.buildParamErroException("参数为空"));
        }

        return partyGroupRepository.destory(appId, sGroupID, currrentEntity, opCode);
    }
}
