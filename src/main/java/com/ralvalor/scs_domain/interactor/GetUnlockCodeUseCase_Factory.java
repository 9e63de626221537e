/*
 * Builds GetUnlockCodeUseCase objects for Dagger. Each get() pulls a thread executor, a
 * post-execution thread and an IIdentifyRepository from its providers and passes them to the
 * constructor. It then runs the members injector on the new object before returning it. create is
 * a static shortcut to the constructor and adds no logic.
 */
package com.ralvalor.scs_domain.interactor;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.respository.IIdentifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUnlockCodeUseCase_Factory implements Factory<GetUnlockCodeUseCase> {
  private final MembersInjector<GetUnlockCodeUseCase> membersInjector;
  private final Provider<IThreadExecutor2> iThreadExecutor2Provider;
  private final Provider<IPostExecutionThread2> iPostExecutionThread2Provider;
  private final Provider<IIdentifyRepository> identifyRepositoryProvider;

  public GetUnlockCodeUseCase_Factory(MembersInjector<GetUnlockCodeUseCase> membersInjector, Provider<IThreadExecutor2> iThreadExecutor2Provider, Provider<IPostExecutionThread2> iPostExecutionThread2Provider, Provider<IIdentifyRepository> identifyRepositoryProvider) {  
    this.membersInjector = membersInjector;
    this.iThreadExecutor2Provider = iThreadExecutor2Provider;
    this.iPostExecutionThread2Provider = iPostExecutionThread2Provider;
    this.identifyRepositoryProvider = identifyRepositoryProvider;
  }

  /**
   * Makes a fresh instance on every call and caches nothing, so objects from separate get() calls
   * do not share the request fields that the use case stores.
   */
  @Override
  public GetUnlockCodeUseCase get() {  
    GetUnlockCodeUseCase instance = new GetUnlockCodeUseCase(iThreadExecutor2Provider.get(), iPostExecutionThread2Provider.get(), identifyRepositoryProvider.get());
    // Member injection runs after the constructor, so any injected fields or methods see an object
    // whose constructor arguments are already set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GetUnlockCodeUseCase> create(MembersInjector<GetUnlockCodeUseCase> membersInjector, Provider<IThreadExecutor2> iThreadExecutor2Provider, Provider<IPostExecutionThread2> iPostExecutionThread2Provider, Provider<IIdentifyRepository> identifyRepositoryProvider) {  
    return new GetUnlockCodeUseCase_Factory(membersInjector, iThreadExecutor2Provider, iPostExecutionThread2Provider, identifyRepositoryProvider);
  }
}
