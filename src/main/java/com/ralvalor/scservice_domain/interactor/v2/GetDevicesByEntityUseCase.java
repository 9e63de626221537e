/*
 * Looks up device information for a list of entities and emits the map returned by the entity-info
 * repository. Its base, VerifyScsUseCase, also receives the ticket-challenge repository through
 * the constructor. getDevices stores the app id and the entity list. buildObservable forwards both
 * unchanged, so any filtering or handling of an empty or null list is left to the repository.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v2.def.IGetDevicesByEntity;
import com.ralvalor.scservice_domain.modules.v2.response.SDevInfoV2;
import com.ralvalor.scservice_domain.repository.v2.IEntityInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GetDevicesByEntityUseCase extends VerifyScsUseCase<HashMap<String, List<SDevInfoV2>>> implements IGetDevicesByEntity {
    private IEntityInfoRepository getEntityInfoRepository;
    private List<String> entitis;
    /**
     * getDevices writes this field and buildObservable reads it.
     */
    private String appId;

    @Inject
    public GetDevicesByEntityUseCase(IThreadExecutor threadExecutor,
                                     IPostExecutionThread postExecutionThread,
                                     IVerifyPkgSignRepository verifyPkgSignRepository,
                                     IEntityInfoRepository getEntityInfoRepository,
                                     ITicketChallengeRepository ticketChallengeRepository) {
        super(threadExecutor, postExecutionThread, verifyPkgSignRepository, ticketChallengeRepository);
        this.getEntityInfoRepository = getEntityInfoRepository;
    }

    @Override
    public IGetDevicesByEntity getDevices(String appId, List<String> entitis) {
        this.appId = appId;
        this.entitis = entitis;
        return this;
    }

    @Override
    public Observable<HashMap<String, List<SDevInfoV2>>> buildObservable() {
        // The repository's observable is returned as it is, without any extra mapping or error
        // handling.
        return getEntityInfoRepository.getInfoByEntity(appId, entitis);
    }
}
