/*
 * Returns the entities of one group from the party-group repository. getEntitiesByGroupId stores
 * only the group id. The app id comes from the inherited appId field, which this class never sets,
 * so whatever value that field holds when buildObservable runs is what gets passed on. Its base,
 * VerifyScsUseCase, also receives the ticket-challenge repository through the constructor.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetEntitiesByGroupId;
import com.ralvalor.scservice_domain.modules.v2.bussiness.ExtGroupEntityInfo;
import com.ralvalor.scservice_domain.repository.v2.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GetEntities4SGroupUsecase extends VerifyScsUseCase<List<ExtGroupEntityInfo>> implements IGetEntitiesByGroupId {
    private IPartyGroupRepository partyGroupRepository;

    private String sGroupID;
    @Inject
    public GetEntities4SGroupUsecase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread,
                                 IVerifyPkgSignRepository verifyPkgSignRepository,
                                 IPartyGroupRepository partyGroupRepository,
                                     ITicketChallengeRepository ticketChallengeRepository) {
        super(threadExecutor, postExecutionThread, verifyPkgSignRepository, ticketChallengeRepository);
        this.partyGroupRepository = partyGroupRepository;
    }

    @Override
    public IGetEntitiesByGroupId getEntitiesByGroupId(String sGroupID) {
        this.sGroupID = sGroupID;
        return this;
    }

    @Override
    public Observable<List<ExtGroupEntityInfo>> buildObservable() {
        // The repository's observable is returned unchanged, keyed by the stored group id.
        return partyGroupRepository.getEntityPartyGroup(appId, sGroupID);
    }
}
