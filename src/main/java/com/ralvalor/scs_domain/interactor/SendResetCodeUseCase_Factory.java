/*
 * Dagger factory that builds SendResetCodeUseCase from a members injector and three providers. No
 * provider is called while the factory is built; get() resolves all three, constructs the use
 * case, applies member injection, then returns it. Because get() always calls new, each caller
 * gets its own instance and its own stored name and type. The static create method builds the
 * factory the same way as the constructor.
 */
package com.ralvalor.scs_domain.interactor;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.respository.IPinGroupRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendResetCodeUseCase_Factory implements Factory<SendResetCodeUseCase> {
  /**
   * Applied after the constructor to every instance get() returns.
   */
  private final MembersInjector<SendResetCodeUseCase> membersInjector;
  private final Provider<IThreadExecutor2> iThreadExecutor2Provider;
  private final Provider<IPostExecutionThread2> iPostExecutionThread2Provider;
  private final Provider<IPinGroupRepository> iPinGroupRepositoryProvider;

  /**
   * Only assigns the fields; dependency resolution waits for get().
   */
  public SendResetCodeUseCase_Factory(
      MembersInjector<SendResetCodeUseCase> membersInjector,
      Provider<IThreadExecutor2> iThreadExecutor2Provider,
      Provider<IPostExecutionThread2> iPostExecutionThread2Provider,
      Provider<IPinGroupRepository> iPinGroupRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.iThreadExecutor2Provider = iThreadExecutor2Provider;
    this.iPostExecutionThread2Provider = iPostExecutionThread2Provider;
    this.iPinGroupRepositoryProvider = iPinGroupRepositoryProvider;
  }

  @Override
  public SendResetCodeUseCase get() {
    // Each provider is called once per get(), in constructor-argument order.
    SendResetCodeUseCase instance = new SendResetCodeUseCase(
        iThreadExecutor2Provider.get(), iPostExecutionThread2Provider.get(), iPinGroupRepositoryProvider.get());
    // Comes after construction so that it has an instance to inject.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Shortcut to the constructor, typed as Factory.
   */
  public static Factory<SendResetCodeUseCase> create(
      MembersInjector<SendResetCodeUseCase> membersInjector,
      Provider<IThreadExecutor2> iThreadExecutor2Provider,
      Provider<IPostExecutionThread2> iPostExecutionThread2Provider,
      Provider<IPinGroupRepository> iPinGroupRepositoryProvider) {
    return new SendResetCodeUseCase_Factory(membersInjector, iThreadExecutor2Provider, iPostExecutionThread2Provider, iPinGroupRepositoryProvider);
  }
}
