/*
 * Dagger Factory for BackupKekByChipUseCase. Each get() draws a fresh value from every provider,
 * calls the constructor, and then runs the members injector on the new instance, which applies
 * field and method injections after construction. Nothing is cached, so each call returns a new
 * use case.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase.sdk;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IGetKekRepository;
import com.ralvalor.scservice_domain.repository.v2.ITicketChallengeRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.backup.IBackupSdkRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackupKekByChipUseCase_Factory implements Factory<BackupKekByChipUseCase> {
  /**
   * Applies the injections a constructor cannot, once the instance exists.
   */
  private final MembersInjector<BackupKekByChipUseCase> membersInjector;
  private final Provider<IThreadExecutor> executorProvider;
  private final Provider<IPostExecutionThread> threadProvider;
  private final Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider;
  private final Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider;
  private final Provider<IBackupSdkRepository> backupSdkRepositoryProvider;
  /**
   * One provider for each of the use case's six constructor parameters.
   */
  private final Provider<IGetKekRepository> getKekRepositoryProvider;

  /**
   * Only stores the providers; no dependency is requested until get().
   */
  public BackupKekByChipUseCase_Factory(MembersInjector<BackupKekByChipUseCase> membersInjector, Provider<IThreadExecutor> executorProvider, Provider<IPostExecutionThread> threadProvider, Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider, Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider, Provider<IBackupSdkRepository> backupSdkRepositoryProvider, Provider<IGetKekRepository> getKekRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.executorProvider = executorProvider;
    this.threadProvider = threadProvider;
    this.verifyPkgSignRepositoryProvider = verifyPkgSignRepositoryProvider;
    this.ticketChallengeRepositoryProvider = ticketChallengeRepositoryProvider;
    this.backupSdkRepositoryProvider = backupSdkRepositoryProvider;
    this.getKekRepositoryProvider = getKekRepositoryProvider;
  }

  @Override
  public BackupKekByChipUseCase get() {
    // The order of provider calls must match the constructor's parameter order, and each
    // dependency is requested anew on every call.
    BackupKekByChipUseCase instance = new BackupKekByChipUseCase(executorProvider.get(), threadProvider.get(), verifyPkgSignRepositoryProvider.get(), ticketChallengeRepositoryProvider.get(), backupSdkRepositoryProvider.get(), getKekRepositoryProvider.get());
    // Runs after construction, so injected members are still unset while the constructor body
    // executes.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that only wraps the providers, so nothing is resolved until get() is
   * called.
   */
  public static Factory<BackupKekByChipUseCase> create(MembersInjector<BackupKekByChipUseCase> membersInjector, Provider<IThreadExecutor> executorProvider, Provider<IPostExecutionThread> threadProvider, Provider<IVerifyPkgSignRepository> verifyPkgSignRepositoryProvider, Provider<ITicketChallengeRepository> ticketChallengeRepositoryProvider, Provider<IBackupSdkRepository> backupSdkRepositoryProvider, Provider<IGetKekRepository> getKekRepositoryProvider) {
    return new BackupKekByChipUseCase_Factory(membersInjector, executorProvider, threadProvider, verifyPkgSignRepositoryProvider, ticketChallengeRepositoryProvider, backupSdkRepositoryProvider, getKekRepositoryProvider);
  }
}
