/*
 * Emits the party group ids owned by the current device for the inherited appId by delegating
 * straight to the party group repository.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IQueryCurrentDevicePGIds;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupRepository;

import java.util.List;

import rx.Observable;

public class QueryCurrentDevicePGIdsUseCase extends ScsUseCase<List<String>> implements IQueryCurrentDevicePGIds {

    private IPartyGroupRepository partyGroupRepository;

    public QueryCurrentDevicePGIdsUseCase(IThreadExecutor executor, IPostExecutionThread thread, IPartyGroupRepository partyGroupRepository) {
        super(executor, thread);
        this.partyGroupRepository = partyGroupRepository;
    }


    @Override
    public Observable<List<String>> buildObservable() {
        // No input is checked; whatever the repository emits for appId, including errors, flows
        // through unchanged.
        return partyGroupRepository.getDevOwerPartyGroupId(appId);
    }
}
