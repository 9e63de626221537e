/*
 * Destroys a single party group through the party group repository. destroy only records the group
 * id and returns this, and buildObservable later calls the repository with the inherited appId and
 * that id, so destroy must come first.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IDestoryPartyGroup;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * 销毁通信组
 */
public class DestoryPartyGroupUserCase extends ScsUseCase<Object> implements IDestoryPartyGroup {
    private IPartyGroupRepository partyGroupRepository;
    /**
     * Kept between calls, so reusing the instance without calling destroy again repeats the
     * previous group id.
     */
    private String sGroupID;

    @Inject
    public DestoryPartyGroupUserCase(IThreadExecutor threadExecutor,
                                     IPostExecutionThread postExecutionThread,
                                     IPartyGroupRepository partyGroupRepository) {
        super(threadExecutor, postExecutionThread);
        this.partyGroupRepository = partyGroupRepository;
    }

    @Override
    public IDestoryPartyGroup destroy(String sGroupID) {
        this.sGroupID = sGroupID;
        return this;
    }

    @Override
    public Observable<Object> buildObservable() {
        // A missing repository or a null or empty group id gives an error observable rather than
        // an exception; appId is passed on without a check of its own.
        if (partyGroupRepository != null
                && sGroupID != null && !sGroupID.isEmpty()) {
            return partyGroupRepository.destory(appId, sGroupID);
        }

        return Observable.error(OkClientException.buildParamErroException("\u53c2\u6570\u4e3a\u7a7a"));
    }
}
