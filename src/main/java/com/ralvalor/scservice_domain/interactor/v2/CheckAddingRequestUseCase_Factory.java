/*
 * Supplies CheckAddingRequestUseCase objects. Each get() reads the executor, cell group
 * repository, post-execution thread, package-signature and ticket-challenge providers, builds a
 * new use case from them and applies member injection before returning it. create wraps the
 * constructor with the same six arguments.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckAddingRequestUseCase_Factory
    implements Factory<CheckAddingRequestUseCase> {
  /**
   * Applied to each new instance once its constructor has run.
   */
  private final MembersInjector<CheckAddingRequestUseCase> membersInjector;
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;
  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;

  /**
   * Keeps the providers unresolved; values are pulled only inside get(), once per call.
   */
  public CheckAddingRequestUseCase_Factory(MembersInjector<CheckAddingRequestUseCase> membersInjector, Provider<IThreadExecutor> threadExecutorProvider, Provider<ICellGroupRepository> cellGroupRepositoryProvider, Provider<IPostExecutionThread> postExecutionThreadProvider, Provider<IVerifyPkgSignRepository> verifyPkgSignProvider, Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {  
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyPkgSignProvider = verifyPkgSignProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
  }

  @Override
  public CheckAddingRequestUseCase get() {
    // The cell group repository is passed second, between the executor and the post-execution
    // thread, because that is where the use case constructor declares it. In the other factories
    // the post-execution thread directly follows the executor.
    CheckAddingRequestUseCase instance = new CheckAddingRequestUseCase(threadExecutorProvider.get(), cellGroupRepositoryProvider.get(), postExecutionThreadProvider.get(), verifyPkgSignProvider.get(), ticketChallengeRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static shortcut that returns the factory under the Factory interface.
   */
  public static Factory<CheckAddingRequestUseCase> create(MembersInjector<CheckAddingRequestUseCase> membersInjector, Provider<IThreadExecutor> threadExecutorProvider, Provider<ICellGroupRepository> cellGroupRepositoryProvider, Provider<IPostExecutionThread> postExecutionThreadProvider, Provider<IVerifyPkgSignRepository> verifyPkgSignProvider, Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider) {  
    return new CheckAddingRequestUseCase_Factory(membersInjector, threadExecutorProvider, cellGroupRepositoryProvider, postExecutionThreadProvider, verifyPkgSignProvider, ticketChallengeRepositoryProvider);
  }
}
