/*
 * Fetches the SID for the current device by passing the base class's appId to the cell-group
 * repository; getSID4CurrentDev takes no input and only returns this, typed as its interface.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.interactor.v1.def.IGetSID4CurrentDevice;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;

import javax.inject.Inject;

import rx.Observable;

public class GetSID4DevUseCase extends ScsUseCase<String> implements IGetSID4CurrentDevice
{
	private ICellGroupRepository cellGroupRepository;

	@Inject
	public GetSID4DevUseCase(IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread, ICellGroupRepository cellGroupRepository)
	{
		super(threadExecutor, postExecutionThread);
		this.cellGroupRepository = cellGroupRepository;
	}

	@Override
	public Observable<String> buildObservable()
	{
		// The repository observable is returned as is, with no local parameter checks.
		return cellGroupRepository.getSID4Dev(appId);
	}

	@Override
	public IGetSID4CurrentDevice getSID4CurrentDev()
	{
		return this;
	}
}
