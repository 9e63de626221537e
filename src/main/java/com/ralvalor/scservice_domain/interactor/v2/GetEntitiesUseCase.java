/*
 * Looks up, for a list of device IDs, a map from string keys to string lists through the entities
 * repository, built on the verifying base use case. Callers first store the IDs with getEntities,
 * which returns this so calls can be chained. The base class later calls buildObservable, which
 * pairs the stored list with the appId inherited from that base.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetEntities;
import com.ralvalor.scservice_domain.repository.v2.IGetEntitiesRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * 根据设备ID获取对应的entities
 */
public class GetEntitiesUseCase extends VerifyScsUseCase<HashMap<String, List<String>>> implements IGetEntities {



    /**
     * Written by getEntities and read only when the observable is built. It holds the caller's
     * list by reference, so later changes the caller makes to that list are seen by the query.
     */
    private List<String> deviceIDs;
    private IGetEntitiesRepository getEntitiesRepository;

    @Inject
    public GetEntitiesUseCase(IThreadExecutor iThreadExecutor, IPostExecutionThread iPostExecutionThread, IVerifyPkgSignRepository iVerifyPkgSignRepository,
                              IGetEntitiesRepository getEntitiesRepository, ITicketChallengeRepository iTicketChallengeRepository) {
        super(iThreadExecutor, iPostExecutionThread, iVerifyPkgSignRepository, iTicketChallengeRepository);

        this.getEntitiesRepository = getEntitiesRepository;
    }

    @Override
    public IGetEntities getEntities(List<String> deviceIDs) {
        this.deviceIDs = deviceIDs;
        return this;
    }

    @Override
    public Observable<HashMap<String, List<String>>> buildObservable() {

        // Depends on getEntities having run first.
        return getEntitiesRepository.getEntitiesRepository(appId, deviceIDs);
    }
}
