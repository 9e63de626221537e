/*
 * Dagger factory for ResolveIdentifyUseCase. Its constructor only stores the members injector and
 * three providers. Each get() asks every provider for a value, passes the values to the use case
 * constructor, runs member injection on the result and returns it, so every call produces a
 * separate instance with its own stored request. create gives the same factory through a static
 * call.
 */
package com.ralvalor.scs_domain.interactor;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.respository.IIdentifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResolveIdentifyUseCase_Factory implements Factory<ResolveIdentifyUseCase> {
  /**
   * Used on every instance get() builds, after the constructor.
   */
  private final MembersInjector<ResolveIdentifyUseCase> membersInjector;
  private final Provider<IThreadExecutor2> iThreadExecutor2Provider;
  private final Provider<IPostExecutionThread2> iPostExecutionThread2Provider;
  private final Provider<IIdentifyRepository> identifyRepositoryProvider;

  /**
   * Stores the providers without resolving any of them.
   */
  public ResolveIdentifyUseCase_Factory(
      MembersInjector<ResolveIdentifyUseCase> membersInjector,
      Provider<IThreadExecutor2> iThreadExecutor2Provider,
      Provider<IPostExecutionThread2> iPostExecutionThread2Provider,
      Provider<IIdentifyRepository> identifyRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.iThreadExecutor2Provider = iThreadExecutor2Provider;
    this.iPostExecutionThread2Provider = iPostExecutionThread2Provider;
    this.identifyRepositoryProvider = identifyRepositoryProvider;
  }

  @Override
  public ResolveIdentifyUseCase get() {
    // Dependencies are resolved on every call, so provider scoping decides whether instances share
    // an executor or repository.
    ResolveIdentifyUseCase instance = new ResolveIdentifyUseCase(
        iThreadExecutor2Provider.get(), iPostExecutionThread2Provider.get(), identifyRepositoryProvider.get());
    // Runs after construction because it needs an existing object to inject into.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Only calls the constructor and returns the factory through the Factory interface.
   */
  public static Factory<ResolveIdentifyUseCase> create(
      MembersInjector<ResolveIdentifyUseCase> membersInjector,
      Provider<IThreadExecutor2> iThreadExecutor2Provider,
      Provider<IPostExecutionThread2> iPostExecutionThread2Provider,
      Provider<IIdentifyRepository> identifyRepositoryProvider) {
    return new ResolveIdentifyUseCase_Factory(membersInjector, iThreadExecutor2Provider, iPostExecutionThread2Provider, identifyRepositoryProvider);
  }
}
