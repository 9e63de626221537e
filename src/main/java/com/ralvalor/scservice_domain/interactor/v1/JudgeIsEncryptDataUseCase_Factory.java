/*
 * Builds JudgeIsEncryptDataUseCase instances for the dagger object graph. get() asks each Provider
 * for an executor and a post-execution thread, passes them to the use case constructor, and then
 * hands the new object to the MembersInjector so any injected fields or methods are filled in
 * before it is returned.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class JudgeIsEncryptDataUseCase_Factory implements Factory<JudgeIsEncryptDataUseCase> {
  /**
   * Runs after the constructor, so anything it injects is set on an object that already holds both
   * executors.
   */
  private final MembersInjector<JudgeIsEncryptDataUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  public JudgeIsEncryptDataUseCase_Factory(
                MembersInjector<JudgeIsEncryptDataUseCase> membersInjector, 
                Provider<IThreadExecutor> threadExecutorProvider, 
                Provider<IPostExecutionThread> postExecutionThreadProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public JudgeIsEncryptDataUseCase get() {
    // Each get() calls both providers once and returns a new use case; whether the executor
    // objects are shared depends on how the providers are scoped.
    JudgeIsEncryptDataUseCase instance =
        new JudgeIsEncryptDataUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get())
        ;
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor, taking the same three arguments in the same
   * order.
   */
  public static Factory<JudgeIsEncryptDataUseCase> create(
      MembersInjector<JudgeIsEncryptDataUseCase> membersInjector, 
      Provider<IThreadExecutor> threadExecutorProvider, 
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    return new JudgeIsEncryptDataUseCase_Factory(membersInjector, threadExecutorProvider, postExecutionThreadProvider);
  }
}
