/*
 * Dagger factory for ResetRequestUseCase that holds one provider for each constructor dependency.
 * get() resolves the providers, constructs the use case, then lets the members injector process
 * the new object. A fresh instance is created on every get(), so the values stored by
 * addDynamicAndSmsCode never leak between callers that each obtain their own instance. create
 * wraps the constructor.
 */
package com.ralvalor.scs_domain.interactor;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.respository.IPinGroupRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetRequestUseCase_Factory implements Factory<ResetRequestUseCase> {
  /**
   * Applied to each new instance after the constructor returns.
   */
  private final MembersInjector<ResetRequestUseCase> membersInjector;
  private final Provider<IThreadExecutor2> iThreadExecutor2Provider;
  private final Provider<IPostExecutionThread2> iPostExecutionThread2Provider;
  private final Provider<IPinGroupRepository> pinGroupRepositoryProvider;

  /**
   * Keeps the providers without calling them; resolution is deferred to get().
   */
  public ResetRequestUseCase_Factory(
      MembersInjector<ResetRequestUseCase> membersInjector,
      Provider<IThreadExecutor2> iThreadExecutor2Provider,
      Provider<IPostExecutionThread2> iPostExecutionThread2Provider,
      Provider<IPinGroupRepository> pinGroupRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.iThreadExecutor2Provider = iThreadExecutor2Provider;
    this.iPostExecutionThread2Provider = iPostExecutionThread2Provider;
    this.pinGroupRepositoryProvider = pinGroupRepositoryProvider;
  }

  @Override
  public ResetRequestUseCase get() {
    // The thread executor, post-execution thread and repository are taken from their providers on
    // every call, in constructor order.
    ResetRequestUseCase instance = new ResetRequestUseCase(
        iThreadExecutor2Provider.get(), iPostExecutionThread2Provider.get(), pinGroupRepositoryProvider.get());
    // Member injection needs a built object, so it comes after construction and before the
    // instance is handed out.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static equivalent of the constructor, returning the factory typed as Factory.
   */
  public static Factory<ResetRequestUseCase> create(
      MembersInjector<ResetRequestUseCase> membersInjector,
      Provider<IThreadExecutor2> iThreadExecutor2Provider,
      Provider<IPostExecutionThread2> iPostExecutionThread2Provider,
      Provider<IPinGroupRepository> pinGroupRepositoryProvider) {
    return new ResetRequestUseCase_Factory(membersInjector, iThreadExecutor2Provider, iPostExecutionThread2Provider, pinGroupRepositoryProvider);
  }
}
