/*
 * Fetches entities for a list of SIDs. getEntitiesBySID stores the list and returns this for
 * chaining, and buildObservable later hands that list, together with the appId held by the base
 * class, to the cell-group repository, so the list must be set before the observable is built.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.error.OkClientException;
import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetEntitiesBySID;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.utils.ObjectUtils;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GetEntitiesBySIDUseCase extends ScsUseCase<HashMap<String, List<String>>> implements IGetEntitiesBySID
{
	/**
	 * Kept between the setter and buildObservable; a later call to the setter replaces it.
	 */
	private List<String> sids;
	private ICellGroupRepository cellGroupRepository;

	@Inject
	public GetEntitiesBySIDUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread, ICellGroupRepository cellGroupRepository)
	{
		super(threadExecutor, postExecutionThread);
		this.cellGroupRepository = cellGroupRepository;
	}

	@Override
	public IGetEntitiesBySID getEntitiesBySID(List<String> sids)
	{
		this.sids = sids;
		return this;
	}

	@Override
	public Observable<HashMap<String, List<String>>> buildObservable()
	{
		// When ObjectUtils.isListEmpty reports the list empty, the stream fails with a client
		// parameter error and the repository is never queried.
		if (ObjectUtils.isListEmpty(sids))
			return Observable.error(OkClientException.buildParamErroException("参数为空"));
		return cellGroupRepository.getEntitiesBySIDs(sids, appId);
	}
}
