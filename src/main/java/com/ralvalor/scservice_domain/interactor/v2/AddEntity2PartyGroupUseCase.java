/*
 * Adds a list of entities to a party group by passing the stored inputs, together with appId from
 * the VerifyScsUseCase base, to the party-group repository in one call. addEntity2PartyGroup
 * stores the current entity, the entities to add, the group id and the signature, then returns the
 * instance. buildObservable reads those fields, so the setter must run first.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import android.text.TextUtils;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IAddEntity2PartyGroup;
import com.ralvalor.scservice_domain.repository.v2.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;
import com.ralvalor.scservice_domain.utils.ObservableLog;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * The inputs live in mutable fields, so one instance holds one request at a time, and a second
 * setter call replaces the values a later build will use.
 */
public class AddEntity2PartyGroupUseCase extends VerifyScsUseCase<Object> implements IAddEntity2PartyGroup {

    private IPartyGroupRepository partyGroupRepository;

    private String currentEntity;
    private List<String> entities4Add;
    private String sGroupID;
    private String operSignature;

    @Inject
    public AddEntity2PartyGroupUseCase(IThreadExecutor threadExecutor,
                                       IPostExecutionThread postExecutionThread,
                                       IVerifyPkgSignRepository verifyPkgSignRepository,
                                       ITicketChallengeRepository ticketChallengeRepository,
                                       IPartyGroupRepository partyGroupRepository) {
        super(threadExecutor, postExecutionThread, verifyPkgSignRepository, ticketChallengeRepository);
        this.partyGroupRepository = partyGroupRepository;
    }

    /**
     * Stores the list itself as given, and returns this so a caller can chain the call before
     * subscribing.
     */
    @Override
    public IAddEntity2PartyGroup addEntity2PartyGroup(String currentEntity, List<String> entities4Add, String sGroupID, String operSignature) {

        this.currentEntity = currentEntity;
        this.entities4Add = entities4Add;
        this.sGroupID = sGroupID;
        this.operSignature = operSignature;

        return this;
    }

    @Override
    public Observable<Object> buildObservable() {

        // Any null repository, empty signature, entity or group id, or empty list gives a client
        // parameter error. For example, an empty entities4Add list stops here without calling the
        // repository.
        if (partyGroupRepository == null ||
                partyGroupRepository == null ||
                TextUtils.isEmpty(operSignature) ||
                ObjectUtils.isListEmpty(entities4Add) ||
                TextUtils.isEmpty(currentEntity) ||
                TextUtils.isEmpty(sGroupID)) {
            return ObservableLog.error(OkClientException.buildParamErroException("参数为空"));
        }

        // The repository's emission is passed through unchanged as the use case's Object result.
        return partyGroupRepository.addEntity2PartyGroup(appId, operSignature, sGroupID, entities4Add, currentEntity);
    }
}
