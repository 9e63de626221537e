/*
 * Dagger Factory for RestoreKeyByChipUseCase. get() resolves all eight providers, builds the use
 * case through its constructor, and then hands the instance to the members injector so that
 * post-construction injections are applied. No instance is cached, so every call produces a
 * separate use case with its own fields.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase.sdk;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IHandleBackupScheduleItemRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;
import com.ralvalor.scservice_domain.repository.v2.backup.IRestoreKeySdkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestoreKeyByChipUseCase_Factory implements Factory<RestoreKeyByChipUseCase> {
  /**
   * Applies field and method injections to the instance after the constructor has returned.
   */
  private final MembersInjector<RestoreKeyByChipUseCase> membersInjector;
  private final Provider<IThreadExecutor> executorProvider;
  private final Provider<IPostExecutionThread> threadProvider;
  private final Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider;
  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;
  private final Provider<IRestoreKeySdkRepository> restoreKeySdkRepositoryProvider;
  private final Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider;
  private final Provider<IHandleBackupScheduleItemRepository> handleBackupScheduleItemRepositoryProvider;
  /**
   * The last of eight providers, one for each constructor parameter in declaration order.
   */
  private final Provider<IGetKekRepository> getKekRepositoryProvider;

  /**
   * Only stores the providers; none is asked for a value here.
   */
  public RestoreKeyByChipUseCase_Factory(MembersInjector<RestoreKeyByChipUseCase> membersInjector, Provider<IThreadExecutor> executorProvider, Provider<IPostExecutionThread> threadProvider, Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider, Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider, Provider<IRestoreKeySdkRepository> restoreKeySdkRepositoryProvider, Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider, Provider<IHandleBackupScheduleItemRepository> handleBackupScheduleItemRepositoryProvider, Provider<IGetKekRepository> getKekRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.executorProvider = executorProvider;
    this.threadProvider = threadProvider;
    this.verifyPkgSignRepositoryProvider = verifyPkgSignRepositoryProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
    this.restoreKeySdkRepositoryProvider = restoreKeySdkRepositoryProvider;
    this.keyRestoreRepsitoryProvider = keyRestoreRepsitoryProvider;
    this.handleBackupScheduleItemRepositoryProvider = handleBackupScheduleItemRepositoryProvider;
    this.getKekRepositoryProvider = getKekRepositoryProvider;
  }

  @Override
  public RestoreKeyByChipUseCase get() {
    // The arguments must keep the constructor's parameter order, and each provider is queried
    // again on every get().
    RestoreKeyByChipUseCase instance = new RestoreKeyByChipUseCase(executorProvider.get(), threadProvider.get(), verifyPkgSignRepositoryProvider.get(), ticketChallengeRepositoryProvider.get(), restoreKeySdkRepositoryProvider.get(), keyRestoreRepsitoryProvider.get(), handleBackupScheduleItemRepositoryProvider.get(), getKekRepositoryProvider.get());
    // Runs after construction, so members it injects are unset while the constructor body
    // executes.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that only wraps the providers; resolution waits until get().
   */
  public static Factory<RestoreKeyByChipUseCase> create(MembersInjector<RestoreKeyByChipUseCase> membersInjector, Provider<IThreadExecutor> executorProvider, Provider<IPostExecutionThread> threadProvider, Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider, Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider, Provider<IRestoreKeySdkRepository> restoreKeySdkRepositoryProvider, Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider, Provider<IHandleBackupScheduleItemRepository> handleBackupScheduleItemRepositoryProvider, Provider<IGetKekRepository> getKekRepositoryProvider) {
    return new RestoreKeyByChipUseCase_Factory(membersInjector, executorProvider, threadProvider, verifyPkgSignRepositoryProvider, ticketChallengeRepositoryProvider, restoreKeySdkRepositoryProvider, keyRestoreRepsitoryProvider, handleBackupScheduleItemRepositoryProvider, getKekRepositoryProvider);
  }
}
