/*
 * Dagger Factory that builds AddDeviceForciblyUseCase. It holds one Provider per constructor
 * argument plus a MembersInjector. get() pulls a value from each provider, calls the @Inject
 * constructor, applies member injection and returns the new object. create() is a static shortcut
 * to the constructor. Each get() call yields a separate use case, so the entity and signature
 * stored on one instance are not shared with another.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IAddDeviceForciblyRepository;
import com.ralvalor.scservice_domain.repository.v2.IEntityInfoRepository;
import com.ralvalor.scservice_domain.repository.v2.ISyncKeyRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.IWrapKeyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, whose get() the Dagger graph calls each time an
 * AddDeviceForciblyUseCase is needed.
 */
public final class AddDeviceForciblyUseCase_Factory implements Factory<AddDeviceForciblyUseCase> {
  /**
   * Used after construction in get(), so any injected fields or methods on the use case or its
   * base come after the constructor arguments.
   */
  private final MembersInjector<AddDeviceForciblyUseCase> membersInjector;
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;
  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;
  private final Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;
  private final Provider<IAddDeviceForciblyRepository> addDeviceForciblyRepositoryProvider;
  private final Provider<IEntityInfoRepository> getEntityInfoRepositoryProvider;
  /**
   * Supplies the package-sign repository, which the constructor takes as its last parameter even
   * though it hands it to the base class together with the ticket-challenge repository.
   */
  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;

  public AddDeviceForciblyUseCase_Factory(
      MembersInjector<AddDeviceForciblyUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<IAddDeviceForciblyRepository> addDeviceForciblyRepositoryProvider,
      Provider<IEntityInfoRepository> getEntityInfoRepositoryProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.wrapKeyRepositoryProvider = wrapKeyRepositoryProvider;
    this.addDeviceForciblyRepositoryProvider = addDeviceForciblyRepositoryProvider;
    this.getEntityInfoRepositoryProvider = getEntityInfoRepositoryProvider;
    this.verifyPkgSignProvider = verifyPkgSignProvider;
  }

  @Override
  public AddDeviceForciblyUseCase get() {
    // Calls each provider once per get(), in the constructor's parameter order: the two executors,
    // then the ticket-challenge, sync-key, wrap-key, forcible-add, entity-info and package-sign
    // repositories.
    AddDeviceForciblyUseCase instance =
        new AddDeviceForciblyUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            ticketChallengeRepositoryProvider.get(),
            syncKeyRepositoryProvider.get(),
            wrapKeyRepositoryProvider.get(),
            addDeviceForciblyRepositoryProvider.get(),
            getEntityInfoRepositoryProvider.get(),
            verifyPkgSignProvider.get());
    // Member injection works on an existing object, so it must follow the constructor call.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that only forwards to the constructor. Each Provider argument has a
   * distinct generic type, so passing two in swapped order fails to compile.
   */
  public static Factory<AddDeviceForciblyUseCase> create(
      MembersInjector<AddDeviceForciblyUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider,
      Provider<IAddDeviceForciblyRepository> addDeviceForciblyRepositoryProvider,
      Provider<IEntityInfoRepository> getEntityInfoRepositoryProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider) {
    return new AddDeviceForciblyUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        ticketChallengeRepositoryProvider,
        syncKeyRepositoryProvider,
        wrapKeyRepositoryProvider,
        addDeviceForciblyRepositoryProvider,
        getEntityInfoRepositoryProvider,
        verifyPkgSignProvider);
  }
}
