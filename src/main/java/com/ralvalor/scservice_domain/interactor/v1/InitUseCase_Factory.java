/*
 * Dagger factory for InitUseCase. It holds a members injector and five providers; each get() asks
 * every provider for a value, passes them to the InitUseCase constructor, runs the members
 * injector on the new object, and returns it.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.IJsonConverterRepsitory;
import com.ralvalor.scservice_domain.repository.v1.ISafeCardRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitUseCase_Factory implements Factory<InitUseCase>
{

	/**
	 * Applied to every instance get() builds, only after its constructor has returned.
	 */
	private final MembersInjector<InitUseCase> membersInjector;
	private final Provider<IThreadExecutor> threadExecutorProvider;
	private final Provider<IPostExecutionThread> postExecutionThreadProvider;
	private final Provider<ISafeCardRepository> safeCardRepositoryProvider;
	private final Provider<IVerifyRepository> verifyRepositoryProvider;
	private final Provider<IJsonConverterRepsitory> jsonConverterRepsitoryProvider;
	/**
	 * Only stores references; no provider is asked for a value until get() runs.
	 */
	public InitUseCase_Factory(MembersInjector<InitUseCase> membersInjector,
	                                  Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider,
	                                  Provider<ISafeCardRepository> safeCardRepositoryProvider, Provider<IVerifyRepository> verifyRepositoryProvider,
	                                  Provider<IJsonConverterRepsitory> jsonConverterRepsitoryProvider)
	{
		this.membersInjector = membersInjector;
		this.threadExecutorProvider = threadExecutorProvider;
		this.postExecutionThreadProvider = postExecutionThreadProvider;
		this.safeCardRepositoryProvider = safeCardRepositoryProvider;
		this.verifyRepositoryProvider = verifyRepositoryProvider;
		this.jsonConverterRepsitoryProvider = jsonConverterRepsitoryProvider;
	}

	@Override
	public InitUseCase get()
	{
		// Arguments must keep the constructor's order: thread executor, post-execution thread,
		// safe-card repository, verify repository, JSON converter repository.
		InitUseCase instance = new InitUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(),
				safeCardRepositoryProvider.get(), verifyRepositoryProvider.get(), jsonConverterRepsitoryProvider.get());
		// Must follow construction; anything this injects is not yet set while the constructor
		// runs.
		membersInjector.injectMembers(instance);
		return instance;
	}

	/**
	 * Static shortcut that only forwards its six arguments to the constructor.
	 */
	public static Factory<InitUseCase> create(MembersInjector<InitUseCase> membersInjector,
	                                          Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider, 
	                                          Provider<ISafeCardRepository> safeCardRepositoryProvider, Provider<IVerifyRepository> verifyRepositoryProvider, 
	                                          Provider<IJsonConverterRepsitory> jsonConverterRepsitoryProvider)
	{
		return new InitUseCase_Factory(membersInjector, threadExecutorProvider, postExecutionThreadProvider,
				safeCardRepositoryProvider, verifyRepositoryProvider, jsonConverterRepsitoryProvider);
	}
}
