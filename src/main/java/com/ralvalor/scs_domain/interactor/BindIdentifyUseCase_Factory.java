/*
 * Dagger Factory for BindIdentifyUseCase. Each get() call reads a value from each of the three
 * providers and passes them to the injecting constructor. It then runs the members injector on the
 * new object and returns it. create() only wraps its four arguments and does no work until get()
 * is called.
 */
package com.ralvalor.scs_domain.interactor;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.respository.IIdentifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindIdentifyUseCase_Factory implements Factory<BindIdentifyUseCase> {
  /**
   * Applies any field or method injection to BindIdentifyUseCase; every instance built by get()
   * goes through it.
   */
  private final MembersInjector<BindIdentifyUseCase> membersInjector;
  /**
   * Providers are queried on every get(), so whether the executor, scheduler source and repository
   * are shared depends on their own bindings.
   */
  private final Provider<IThreadExecutor2> iThreadExecutor2Provider;
  private final Provider<IPostExecutionThread2> iPostExecutionThread2Provider;
  private final Provider<IIdentifyRepository> identifyRepositoryProvider;

  public BindIdentifyUseCase_Factory(MembersInjector<BindIdentifyUseCase> membersInjector,
      Provider<IThreadExecutor2> iThreadExecutor2Provider,
      Provider<IPostExecutionThread2> iPostExecutionThread2Provider,
      Provider<IIdentifyRepository> identifyRepositoryProvider) {  
    this.membersInjector = membersInjector;
    this.iThreadExecutor2Provider = iThreadExecutor2Provider;
    this.iPostExecutionThread2Provider = iPostExecutionThread2Provider;
    this.identifyRepositoryProvider = identifyRepositoryProvider;
  }

  @Override
  public BindIdentifyUseCase get() {  
    // The arguments follow the constructor's order: thread executor, then post-execution thread,
    // then repository. Each call returns a new instance.
    BindIdentifyUseCase instance = new BindIdentifyUseCase(
        iThreadExecutor2Provider.get(), 
        iPostExecutionThread2Provider.get(), 
        identifyRepositoryProvider.get());
    // Members injection runs after the constructor, so injected members see a fully built object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static equivalent of the constructor that stores the same four arguments unchanged.
   */
  public static Factory<BindIdentifyUseCase> create(
      MembersInjector<BindIdentifyUseCase> membersInjector,
      Provider<IThreadExecutor2> iThreadExecutor2Provider,
      Provider<IPostExecutionThread2> iPostExecutionThread2Provider,
      Provider<IIdentifyRepository> identifyRepositoryProvider) {  
    return new BindIdentifyUseCase_Factory(membersInjector, iThreadExecutor2Provider, iPostExecutionThread2Provider, identifyRepositoryProvider);
  }
}
