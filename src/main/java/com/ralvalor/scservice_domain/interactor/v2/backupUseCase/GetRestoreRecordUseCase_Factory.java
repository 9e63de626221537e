/*
 * Produces GetRestoreRecordUseCase objects for Dagger. It keeps a MembersInjector and three
 * Providers; each get() reads all three providers, builds a new use case from them, runs members
 * injection on it and returns it. Because a fresh instance comes from every call, the
 * forceFromServer state of one use case is not seen by another. create is a static shortcut for
 * the constructor.
 */
package com.ralvalor.scservice_domain.interactor.v2.backupUseCase;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.backup.IKeyRestoreRepsitory;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final  class GetRestoreRecordUseCase_Factory implements Factory<GetRestoreRecordUseCase> {
  /**
   * Applied to each instance once its constructor has finished.
   */
  private final MembersInjector<GetRestoreRecordUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider;

  public GetRestoreRecordUseCase_Factory(
      MembersInjector<GetRestoreRecordUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.keyRestoreRepsitoryProvider = keyRestoreRepsitoryProvider;
  }

  @Override
  public GetRestoreRecordUseCase get() {
    // Provider values are fetched anew on every call, in constructor parameter order.
    GetRestoreRecordUseCase instance = new GetRestoreRecordUseCase(
        threadExecutorProvider.get(), 
        postExecutionThreadProvider.get(), 
        keyRestoreRepsitoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Performs no validation; it only passes its arguments to the constructor.
   */
  public static Factory<GetRestoreRecordUseCase> create(
      MembersInjector<GetRestoreRecordUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IKeyRestoreRepsitory> keyRestoreRepsitoryProvider) {
    return new GetRestoreRecordUseCase_Factory(
        membersInjector, threadExecutorProvider, postExecutionThreadProvider, keyRestoreRepsitoryProvider);
  }
}
