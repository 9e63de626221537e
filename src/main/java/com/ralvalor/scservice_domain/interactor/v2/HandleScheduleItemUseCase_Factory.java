/*
 * Builds HandleScheduleItemUseCase objects for Dagger. A members injector and five providers are
 * saved by the constructor. Each get() pulls a fresh value from every provider, constructs the use
 * case, and then applies member injection to it. The static create method is the entry point the
 * generated graph uses in place of new.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IHandleScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandleScheduleItemUseCase_Factory implements Factory<HandleScheduleItemUseCase> {
  /**
   * Applies field and method injection to an already constructed use case.
   */
  private final MembersInjector<HandleScheduleItemUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;

  private final Provider<IHandleScheduleItemRepository> handleScheduleItemRepositoryProvider;

  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

  /**
   * Only keeps references to the providers; their values are fetched later, in get().
   */
  public HandleScheduleItemUseCase_Factory(
      MembersInjector<HandleScheduleItemUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IHandleScheduleItemRepository> handleScheduleItemRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyPkgSignProvider = verifyPkgSignProvider;
    this.handleScheduleItemRepositoryProvider = handleScheduleItemRepositoryProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
  }

  @Override
  public HandleScheduleItemUseCase get() {
    // The thread executor value fills the use case's qualified executor parameter, so the graph
    // must bind this provider to the executor the constructor's qualifier asks for. The remaining
    // order is post-execution thread, signature repository, schedule item repository, ticket
    // challenge repository.
    HandleScheduleItemUseCase instance =
        new HandleScheduleItemUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyPkgSignProvider.get(),
            handleScheduleItemRepositoryProvider.get(),
            ticketChallengeRepositoryProvider.get());
    // Happens after construction, because the injector needs the finished object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Mirrors the constructor and returns the new factory as a Factory.
   */
  public static Factory<HandleScheduleItemUseCase> create(
      MembersInjector<HandleScheduleItemUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IHandleScheduleItemRepository> handleScheduleItemRepositoryProvider,
      Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {
    return new HandleScheduleItemUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyPkgSignProvider,
        handleScheduleItemRepositoryProvider,
        ticketChallengeRepositoryProvider);
  }
}
