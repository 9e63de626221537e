/*
 * Hands out IBackupKekByChip objects: each get() asks the held provider for a
 * BackupKekByChipUseCase and returns whatever UseCaseModule.provideBackupKekByChip makes of it,
 * provided that result is not null.
 */
package com.ralvalor.scservice.di.module.v2;

import com.ralvalor.scservice_domain.interactor.v2.backupUseCase.sdk.BackupKekByChipUseCase;
import com.ralvalor.scservice_domain.interactor.v2.def.backup.sdk.IBackupKekByChip;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideBackupKekByChipFactory implements Factory<IBackupKekByChip> {
  private final UseCaseModule module;

  private final Provider<BackupKekByChipUseCase> backupKekByChipUseCaseProvider;

  public UseCaseModule_ProvideBackupKekByChipFactory(UseCaseModule module,
      Provider<BackupKekByChipUseCase> backupKekByChipUseCaseProvider) {
    this.module = module;
    this.backupKekByChipUseCaseProvider = backupKekByChipUseCaseProvider;
  }

  @Override
  public IBackupKekByChip get() {
    IBackupKekByChip provided = module.provideBackupKekByChip(backupKekByChipUseCaseProvider.get());
    // Guards the non-@Nullable contract: a null result throws NullPointerException at this point
    // rather than being injected downstream.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static factory that wires the module and provider into a new instance; nothing is resolved
   * until get() is called.
   */
  public static Factory<IBackupKekByChip> create(UseCaseModule module,
      Provider<BackupKekByChipUseCase> backupKekByChipUseCaseProvider) {
    return new UseCaseModule_ProvideBackupKekByChipFactory(module, backupKekByChipUseCaseProvider);
  }
}
