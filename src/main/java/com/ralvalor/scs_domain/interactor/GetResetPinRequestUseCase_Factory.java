/*
 * Dagger Factory for GetResetPinRequestUseCase. get() requests a value from each of the three
 * providers and constructs the use case with them. It then runs the members injector on the result
 * before handing it back. create() simply wraps the four arguments, and nothing is built until
 * get() is called.
 */
package com.ralvalor.scs_domain.interactor;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.respository.IPinGroupRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetResetPinRequestUseCase_Factory implements Factory<GetResetPinRequestUseCase> {
  /**
   * Performs any field or method injection on GetResetPinRequestUseCase after its constructor
   * runs, once for every instance returned by get().
   */
  private final MembersInjector<GetResetPinRequestUseCase> membersInjector;
  /**
   * These providers are read afresh on each get() call, so whether the executor, scheduler source
   * and repository are shared depends on their own bindings.
   */
  private final Provider<IThreadExecutor2> iThreadExecutor2Provider;
  private final Provider<IPostExecutionThread2> iPostExecutionThread2Provider;
  private final Provider<IPinGroupRepository> pinGroupRepositoryProvider;

  public GetResetPinRequestUseCase_Factory(MembersInjector<GetResetPinRequestUseCase> membersInjector,
      Provider<IThreadExecutor2> iThreadExecutor2Provider,
      Provider<IPostExecutionThread2> iPostExecutionThread2Provider,
      Provider<IPinGroupRepository> pinGroupRepositoryProvider) {  
    this.membersInjector = membersInjector;
    this.iThreadExecutor2Provider = iThreadExecutor2Provider;
    this.iPostExecutionThread2Provider = iPostExecutionThread2Provider;
    this.pinGroupRepositoryProvider = pinGroupRepositoryProvider;
  }

  @Override
  public GetResetPinRequestUseCase get() {  
    // The argument order matches the constructor: thread executor, post-execution thread,
    // PIN-group repository. Each call yields a new use case object.
    GetResetPinRequestUseCase instance = new GetResetPinRequestUseCase(
        iThreadExecutor2Provider.get(), 
        iPostExecutionThread2Provider.get(), 
        pinGroupRepositoryProvider.get());
    // Happens after construction so that injected members act on a complete object, before it is
    // returned to the caller.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static equivalent of the constructor that stores the arguments unchanged and returns the
   * factory through the Factory interface type.
   */
  public static Factory<GetResetPinRequestUseCase> create(
      MembersInjector<GetResetPinRequestUseCase> membersInjector,
      Provider<IThreadExecutor2> iThreadExecutor2Provider,
      Provider<IPostExecutionThread2> iPostExecutionThread2Provider,
      Provider<IPinGroupRepository> pinGroupRepositoryProvider) {  
    return new GetResetPinRequestUseCase_Factory(membersInjector, iThreadExecutor2Provider, iPostExecutionThread2Provider, pinGroupRepositoryProvider);
  }
}
