/*
 * Fetches a list of ids for one party group. queryQuerySidsByGroupId() records the group id and
 * returns the same instance; buildObservable() then passes the inherited appId and that group id
 * to getCGIdByPGId on the party group repository.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IQuerySidsByGroupId;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class QuerySidsByGroupIdUseCase extends ScsUseCase<List<String>> implements IQuerySidsByGroupId {

    private String groupId;
    private IPartyGroupRepository partyGroupRepository;

    @Inject
    public QuerySidsByGroupIdUseCase(IThreadExecutor executor, IPostExecutionThread thread, IPartyGroupRepository partyGroupRepository) {
        super(executor, thread);
        this.partyGroupRepository = partyGroupRepository;

    }


    @Override
    public IQuerySidsByGroupId queryQuerySidsByGroupId(String groupId) {
        // The id is only stored here; it is validated later in buildObservable().
        this.groupId = groupId;
        return this;
    }

    @Override
    public Observable<List<String>> buildObservable() {
        // Both null and "" end in a parameter error, but a blank string such as " " is not empty
        // and goes to the repository.
        if (null != groupId && !groupId.isEmpty()) {
            return partyGroupRepository.getCGIdByPGId(appId, groupId);
        } else {
            return Observable.error(OkClientException.buildParamErroException("groupId 不能为空"));
        }
    }
}
