/*
 * Maps a list of entities to a map of string keys to string lists by asking the party group
 * repository, as a verifying use case. getSGroup4Entities stores the entity list and returns this
 * for chaining. When the base class builds the stream, buildObservable sends that list together
 * with the inherited appId to getSGroupId4Entities.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetSGroup4Entities;
import com.ralvalor.scservice_domain.repository.v2.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * 根据Entities获取对应的SecureGroup
 */
public class GetSGroup4EntitiesUseCase extends VerifyScsUseCase<HashMap<String, List<String>>> implements IGetSGroup4Entities {

    /**
     * Set by getSGroup4Entities and read in buildObservable. It is kept by reference, and a new
     * call simply replaces it.
     */
    private List<String> entities;

    private IPartyGroupRepository partyGroupRepository;

    @Inject
    public GetSGroup4EntitiesUseCase(IThreadExecutor iThreadExecutor, IPostExecutionThread iPostExecutionThread, IVerifyPkgSignRepository iVerifyPkgSignRepository, IPartyGroupRepository partyGroupRepository,
                                     ITicketChallengeRepository iTicketChallengeRepository) {
        super(iThreadExecutor, iPostExecutionThread, iVerifyPkgSignRepository, iTicketChallengeRepository);

        this.partyGroupRepository = partyGroupRepository;
    }

    @Override
    public IGetSGroup4Entities getSGroup4Entities(List<String> entities) {
        this.entities = entities;
        return this;
    }

    @Override
    public Observable<HashMap<String, List<String>>> buildObservable() {

        // The result is only as current as the last getSGroup4Entities call made before this
        // method runs.
        return  partyGroupRepository.getSGroupId4Entities(appId,entities);
    }
}
