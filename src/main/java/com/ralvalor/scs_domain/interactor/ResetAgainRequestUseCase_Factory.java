/*
 * Dagger factory that produces ResetAgainRequestUseCase from one provider per constructor
 * argument. get() pulls a value from each provider, calls the constructor, then applies the
 * members injector before returning. Each get() call builds a new use case, so instances are not
 * shared unless the code calling the factory caches one. create is a static shortcut to the
 * constructor.
 */
package com.ralvalor.scs_domain.interactor;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.respository.IPinGroupRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetAgainRequestUseCase_Factory implements Factory<ResetAgainRequestUseCase> {
  /**
   * Runs after construction to fill anything the constructor did not set.
   */
  private final MembersInjector<ResetAgainRequestUseCase> membersInjector;
  private final Provider<IThreadExecutor2> iThreadExecutor2Provider;
  private final Provider<IPostExecutionThread2> iPostExecutionThread2Provider;
  private final Provider<IPinGroupRepository> iPinGroupRepositoryProvider;

  /**
   * Only stores the four arguments; no provider is called until get().
   */
  public ResetAgainRequestUseCase_Factory(
      MembersInjector<ResetAgainRequestUseCase> membersInjector,
      Provider<IThreadExecutor2> iThreadExecutor2Provider,
      Provider<IPostExecutionThread2> iPostExecutionThread2Provider,
      Provider<IPinGroupRepository> iPinGroupRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.iThreadExecutor2Provider = iThreadExecutor2Provider;
    this.iPostExecutionThread2Provider = iPostExecutionThread2Provider;
    this.iPinGroupRepositoryProvider = iPinGroupRepositoryProvider;
  }

  @Override
  public ResetAgainRequestUseCase get() {
    // Providers are queried in constructor-argument order on every call, so whether dependencies
    // are shared depends on each provider's own scope.
    ResetAgainRequestUseCase instance = new ResetAgainRequestUseCase(
        iThreadExecutor2Provider.get(), iPostExecutionThread2Provider.get(), iPinGroupRepositoryProvider.get());
    // Must follow the constructor, because member injection works on an existing instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Equivalent to the public constructor; it exists so callers can obtain the factory through its
   * Factory interface.
   */
  public static Factory<ResetAgainRequestUseCase> create(
      MembersInjector<ResetAgainRequestUseCase> membersInjector,
      Provider<IThreadExecutor2> iThreadExecutor2Provider,
      Provider<IPostExecutionThread2> iPostExecutionThread2Provider,
      Provider<IPinGroupRepository> iPinGroupRepositoryProvider) {
    return new ResetAgainRequestUseCase_Factory(membersInjector, iThreadExecutor2Provider, iPostExecutionThread2Provider, iPinGroupRepositoryProvider);
  }
}
