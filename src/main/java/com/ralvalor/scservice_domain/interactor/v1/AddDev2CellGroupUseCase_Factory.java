/*
 * Dagger factory for AddDev2CellGroupUseCase. Each get call takes one value from each provider,
 * builds a new use case through its @Inject constructor, then runs the members injector on it
 * before returning it. The static create method only wraps the constructor, so the generated
 * component can hold the factory as a Factory.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.ICellGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;
import com.ralvalor.scservice_domain.repository.v1.IWrapKeyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddDev2CellGroupUseCase_Factory implements Factory<AddDev2CellGroupUseCase> {
  /**
   * Runs after construction to fill any fields or methods of the use case marked for injection.
   */
  private final MembersInjector<AddDev2CellGroupUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<ICellGroupRepository> cellGroupRepositoryProvider;

  private final Provider<IVerifyRepository> verifyRepositoryProvider;

  private final Provider<IWrapKeyRepository> wrapKeyRepositoryProvider;

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public AddDev2CellGroupUseCase_Factory(
      MembersInjector<AddDev2CellGroupUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.cellGroupRepositoryProvider = cellGroupRepositoryProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
    this.wrapKeyRepositoryProvider = wrapKeyRepositoryProvider;
  }

  @Override
  public AddDev2CellGroupUseCase get() {
    // The providers are read in the constructor's parameter order: executor, post-execution
    // thread, cell group, verify and wrap key repositories. Each call makes a fresh instance, not
    // a shared one.
    AddDev2CellGroupUseCase instance =
        new AddDev2CellGroupUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            cellGroupRepositoryProvider.get(),
            verifyRepositoryProvider.get(),
            wrapKeyRepositoryProvider.get());
    // Member injection has to follow the constructor, because it works on the object the
    // constructor returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Same as calling the constructor, but returns the Factory interface type.
   */
  public static Factory<AddDev2CellGroupUseCase> create(
      MembersInjector<AddDev2CellGroupUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<ICellGroupRepository> cellGroupRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider,
      Provider<IWrapKeyRepository> wrapKeyRepositoryProvider) {
    return new AddDev2CellGroupUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        cellGroupRepositoryProvider,
        verifyRepositoryProvider,
        wrapKeyRepositoryProvider);
  }
}
