/*
 * Dagger Factory for DeletePhoneNumUseCase. get() takes one value from each provider and builds
 * the use case through its injecting constructor. It then applies the members injector before
 * returning the object. create() simply wraps its four arguments, and nothing is built until get()
 * is called.
 */
package com.ralvalor.scs_domain.interactor;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.respository.IBinDingRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeletePhoneNumUseCase_Factory implements Factory<DeletePhoneNumUseCase> {
  /**
   * Applies any field or method injection after construction; get() runs it on every new instance.
   */
  private final MembersInjector<DeletePhoneNumUseCase> membersInjector;
  /**
   * Each get() reads from these providers afresh, so sharing of the executor, scheduler source and
   * repository depends on how they are bound.
   */
  private final Provider<IThreadExecutor2> iThreadExecutor2Provider;
  private final Provider<IPostExecutionThread2> iPostExecutionThread2Provider;
  private final Provider<IBinDingRepository> binDingRepositoryProvider;

  public DeletePhoneNumUseCase_Factory(MembersInjector<DeletePhoneNumUseCase> membersInjector,
      Provider<IThreadExecutor2> iThreadExecutor2Provider,
      Provider<IPostExecutionThread2> iPostExecutionThread2Provider,
      Provider<IBinDingRepository> binDingRepositoryProvider) {  
    this.membersInjector = membersInjector;
    this.iThreadExecutor2Provider = iThreadExecutor2Provider;
    this.iPostExecutionThread2Provider = iPostExecutionThread2Provider;
    this.binDingRepositoryProvider = binDingRepositoryProvider;
  }

  @Override
  public DeletePhoneNumUseCase get() {  
    // The arguments follow the constructor's order: thread executor, post-execution thread,
    // binding repository. Every call creates a new use case.
    DeletePhoneNumUseCase instance = new DeletePhoneNumUseCase(
        iThreadExecutor2Provider.get(), 
        iPostExecutionThread2Provider.get(), 
        binDingRepositoryProvider.get());
    // Runs after construction so that injected members see a complete object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static equivalent of the constructor; it keeps the four arguments as given.
   */
  public static Factory<DeletePhoneNumUseCase> create(
      MembersInjector<DeletePhoneNumUseCase> membersInjector,
      Provider<IThreadExecutor2> iThreadExecutor2Provider,
      Provider<IPostExecutionThread2> iPostExecutionThread2Provider,
      Provider<IBinDingRepository> binDingRepositoryProvider) {  
    return new DeletePhoneNumUseCase_Factory(membersInjector, iThreadExecutor2Provider, iPostExecutionThread2Provider, binDingRepositoryProvider);
  }
}
