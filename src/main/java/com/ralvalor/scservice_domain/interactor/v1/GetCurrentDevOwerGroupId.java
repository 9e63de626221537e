/*
 * Returns the party-group ids that the current device belongs to for the inherited appId. It does
 * this by passing appId to the party-group repository. getCurrentDevOwerGroupId returns the same
 * object so callers can chain straight into execution.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetCurrentDevOwerGroupId;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GetCurrentDevOwerGroupId extends ScsUseCase<List<String>> implements IGetCurrentDevOwerGroupId {
    private IPartyGroupRepository partyGroupRepository;

    @Inject
    public GetCurrentDevOwerGroupId(IThreadExecutor executor, IPostExecutionThread thread, IPartyGroupRepository partyGroupRepository) {
        super(executor, thread);
        this.partyGroupRepository = partyGroupRepository;
    }

    @Override
    public Observable<List<String>> buildObservable() {
        // appId is read when the observable is built, so it must already be set by then.
        return partyGroupRepository.getDevOwerPartyGroupId(this.appId);
    }

    @Override
    public IGetCurrentDevOwerGroupId getCurrentDevOwerGroupId() {
        // No state is reset or changed. The same configured object comes back.
        return this;
    }
}
