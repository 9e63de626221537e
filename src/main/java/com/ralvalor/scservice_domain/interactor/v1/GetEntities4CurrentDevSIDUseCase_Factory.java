/*
 * Creates GetEntities4CurrentDevSIDUseCase objects for Dagger. The constructor and create only
 * store the members injector and four providers. Each get() call then asks every provider for a
 * value, builds a new use case from those values, runs the members injector on it and returns it,
 * so separate calls never hand back the same use case object.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetEntities4CurrentDevSIDUseCase_Factory
		implements Factory<GetEntities4CurrentDevSIDUseCase>
{

	/**
	 * Applied to each new instance after construction, so anything it injects is not yet set while
	 * the use-case constructor runs.
	 */
	private final MembersInjector<GetEntities4CurrentDevSIDUseCase> membersInjector;
	private final Provider<IThreadExecutor> threadExecutorProvider;
	private final Provider<IPostExecutionThread> postExecutionThreadProvider;
	private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;
	private final Provider<IVerifyRepository> verifyRepositoryProvider;

	public GetEntities4CurrentDevSIDUseCase_Factory(MembersInjector<GetEntities4CurrentDevSIDUseCase> membersInjector,
	                                                Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider,
	                                                Provider<ICellGroupRepository> cellGroupRepositoryProvider, Provider<IVerifyRepository> verifyRepositoryProvider)
	{
		this.membersInjector = membersInjector;
		this.threadExecutorProvider = threadExecutorProvider;
		this.postExecutionThreadProvider = postExecutionThreadProvider;
		this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
		this.verifyRepositoryProvider = verifyRepositoryProvider;
	}

	@Override
	public GetEntities4CurrentDevSIDUseCase get()
	{
		// Provider order here must match the use-case constructor's parameter order: thread
		// executor, post-execution thread, cell-group repository, verify repository.
		GetEntities4CurrentDevSIDUseCase instance = new GetEntities4CurrentDevSIDUseCase(
				threadExecutorProvider.get(), postExecutionThreadProvider.get(), cellGroupRepositoryProvider.get(),
				verifyRepositoryProvider.get());
		membersInjector.injectMembers(instance);
		return instance;
	}

	/**
	 * Static entry point that only wraps the constructor and returns the result as the Factory
	 * interface.
	 */
	public static Factory<GetEntities4CurrentDevSIDUseCase> create(
			MembersInjector<GetEntities4CurrentDevSIDUseCase> membersInjector,
			Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider,
			Provider<ICellGroupRepository> cellGroupRepositoryProvider, Provider<IVerifyRepository> verifyRepositoryProvider)
	{
		return new GetEntities4CurrentDevSIDUseCase_Factory(membersInjector, threadExecutorProvider,
				postExecutionThreadProvider, cellGroupRepositoryProvider, verifyRepositoryProvider);
	}
}
