/*
 * Dagger factory for UnBindIdentifyUseCase that keeps a members injector and one provider for each
 * constructor dependency. get() resolves the providers, constructs the use case, runs member
 * injection and returns the new instance. Every get() call builds a new object, so the pair stored
 * by unBindIdentify stays with a single caller's instance. create is a static wrapper around the
 * constructor.
 */
package com.ralvalor.scs_domain.interactor;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.respository.IIdentifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnBindIdentifyUseCase_Factory implements Factory<UnBindIdentifyUseCase> {
  /**
   * Run on each new instance after construction.
   */
  private final MembersInjector<UnBindIdentifyUseCase> membersInjector;
  private final Provider<IThreadExecutor2> iThreadExecutor2Provider;
  private final Provider<IPostExecutionThread2> iPostExecutionThread2Provider;
  private final Provider<IIdentifyRepository> identifyRepositoryProvider;

  /**
   * Stores the providers only; nothing is resolved here.
   */
  public UnBindIdentifyUseCase_Factory(
      MembersInjector<UnBindIdentifyUseCase> membersInjector,
      Provider<IThreadExecutor2> iThreadExecutor2Provider,
      Provider<IPostExecutionThread2> iPostExecutionThread2Provider,
      Provider<IIdentifyRepository> identifyRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.iThreadExecutor2Provider = iThreadExecutor2Provider;
    this.iPostExecutionThread2Provider = iPostExecutionThread2Provider;
    this.identifyRepositoryProvider = identifyRepositoryProvider;
  }

  @Override
  public UnBindIdentifyUseCase get() {
    // All three providers are queried on each call, in the order the constructor expects.
    UnBindIdentifyUseCase instance = new UnBindIdentifyUseCase(
        iThreadExecutor2Provider.get(), iPostExecutionThread2Provider.get(), identifyRepositoryProvider.get());
    // Needs the constructed object, so it follows the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Same as the constructor, returned as Factory.
   */
  public static Factory<UnBindIdentifyUseCase> create(
      MembersInjector<UnBindIdentifyUseCase> membersInjector,
      Provider<IThreadExecutor2> iThreadExecutor2Provider,
      Provider<IPostExecutionThread2> iPostExecutionThread2Provider,
      Provider<IIdentifyRepository> identifyRepositoryProvider) {
    return new UnBindIdentifyUseCase_Factory(membersInjector, iThreadExecutor2Provider, iPostExecutionThread2Provider, identifyRepositoryProvider);
  }
}
