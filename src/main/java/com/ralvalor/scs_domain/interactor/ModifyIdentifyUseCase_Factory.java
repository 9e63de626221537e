/*
 * Supplies ModifyIdentifyUseCase objects through Dagger's Factory interface, holding a members
 * injector and three providers that match the use case's constructor. get() asks each provider for
 * a value in constructor order, builds the object, and then lets the members injector fill any
 * injected fields or methods on it. The static create method only forwards its arguments to the
 * constructor.
 */
package com.ralvalor.scs_domain.interactor;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.respository.IIdentifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModifyIdentifyUseCase_Factory implements Factory<ModifyIdentifyUseCase> {
  private final MembersInjector<ModifyIdentifyUseCase> membersInjector;
  private final Provider<IThreadExecutor2> iThreadExecutor2Provider;
  private final Provider<IPostExecutionThread2> iPostExecutionThread2Provider;
  private final Provider<IIdentifyRepository> identifyRepositoryProvider;

  public ModifyIdentifyUseCase_Factory(MembersInjector<ModifyIdentifyUseCase> membersInjector, Provider<IThreadExecutor2> iThreadExecutor2Provider, Provider<IPostExecutionThread2> iPostExecutionThread2Provider, Provider<IIdentifyRepository> identifyRepositoryProvider) {  
    this.membersInjector = membersInjector;
    this.iThreadExecutor2Provider = iThreadExecutor2Provider;
    this.iPostExecutionThread2Provider = iPostExecutionThread2Provider;
    this.identifyRepositoryProvider = identifyRepositoryProvider;
  }

  @Override
  public ModifyIdentifyUseCase get() {  
    // Providers are queried on each call, so whatever scope they carry decides whether the
    // executor, thread and repository are shared across instances.
    ModifyIdentifyUseCase instance = new ModifyIdentifyUseCase(iThreadExecutor2Provider.get(), iPostExecutionThread2Provider.get(), identifyRepositoryProvider.get());
    // Must follow construction, because injection needs an existing object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ModifyIdentifyUseCase> create(MembersInjector<ModifyIdentifyUseCase> membersInjector, Provider<IThreadExecutor2> iThreadExecutor2Provider, Provider<IPostExecutionThread2> iPostExecutionThread2Provider, Provider<IIdentifyRepository> identifyRepositoryProvider) {  
    return new ModifyIdentifyUseCase_Factory(membersInjector, iThreadExecutor2Provider, iPostExecutionThread2Provider, identifyRepositoryProvider);
  }
}
