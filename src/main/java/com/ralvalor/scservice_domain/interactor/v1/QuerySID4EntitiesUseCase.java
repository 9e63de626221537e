/*
 * Looks up a String-to-String map for a list of entities. querySID4Entities() stores the list and
 * returns the same instance; buildObservable() then passes that list and the inherited appId to
 * the cell group repository and emits its result.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IQuerySID4EntitiesInteractor;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class QuerySID4EntitiesUseCase extends ScsUseCase<Map<String, String>> implements IQuerySID4EntitiesInteractor {

    private List<String> entities;
    private ICellGroupRepository cellGroupRepository;

    @Inject
    public QuerySID4EntitiesUseCase(IThreadExecutor executor, IPostExecutionThread thread, ICellGroupRepository cellGroupRepository) {
        super(executor, thread);
        this.cellGroupRepository = cellGroupRepository;

    }


    @Override
    public IQuerySID4EntitiesInteractor querySID4Entities(List<String> entities) {
        // The list is kept by reference, so changing it after this call but before the use case
        // runs changes the query.
        this.entities = entities;
        return this;
    }

    @Override
    public Observable<Map<String, String>> buildObservable() {

        // Only null is rejected; an empty list is passed to the repository as it is.
        if (this.entities == null) {
            return Observable.error(OkClientException.buildParamErroException("entities 不能为空"));
        } else {
            return cellGroupRepository.querySID4Entities(entities, appId);
        }


    }
}
