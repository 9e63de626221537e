/*
 * Builds CreateAddingDevRequestUseCase objects for Dagger. get() asks each of five providers for
 * its dependency: thread executor, post-execution thread, cell group, sync key and signature
 * repositories. It passes them to the constructor in that order and then runs the members injector
 * on the new object before returning it. The static create method only wraps the members injector
 * and the providers into a factory. The argument order in get() must match the constructor
 * parameters, because the two repository providers of the same kind of position would otherwise be
 * passed to the wrong slot and fail to compile or bind.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.ISignatureRepository;
import com.ralvalor.scservice_domain.repository.v1.ISyncKeyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateAddingDevRequestUseCase_Factory
    implements Factory<CreateAddingDevRequestUseCase> {
  private final MembersInjector<CreateAddingDevRequestUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  private final Provider<ISyncKeyRepository> syncKeyRepositoryProvider;

  private final Provider<ISignatureRepository> signatureRepositoryProvider;

  public CreateAddingDevRequestUseCase_Factory(
      MembersInjector<CreateAddingDevRequestUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    this.syncKeyRepositoryProvider = syncKeyRepositoryProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
  }

  @Override
  public CreateAddingDevRequestUseCase get() {
    CreateAddingDevRequestUseCase useCase =
        new CreateAddingDevRequestUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            cellGroupRepositoryProvider.get(),
            syncKeyRepositoryProvider.get(),
            signatureRepositoryProvider.get());
    // Member injection runs after the constructor because it needs a finished instance; fields or
    // methods it sets are not visible during construction.
    membersInjector.injectMembers(useCase);
    return useCase;
  }

  public static Factory<CreateAddingDevRequestUseCase> create(
      MembersInjector<CreateAddingDevRequestUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<ISyncKeyRepository> syncKeyRepositoryProvider,
      Provider<ISignatureRepository> signatureRepositoryProvider) {
    // Each call returns a new factory object holding the given providers; nothing is cached
    // between factories.
    return new CreateAddingDevRequestUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        cellGroupRepositoryProvider,
        syncKeyRepositoryProvider,
        signatureRepositoryProvider);
  }
}
