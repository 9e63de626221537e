/*
 * Creates JudgeIsEncryptDataUseCase instances for Dagger by calling each of its three providers,
 * constructing the use case, and then running the members injector on it.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class JudgeIsEncryptDataUseCase_Factory implements Factory<JudgeIsEncryptDataUseCase> {
  private final MembersInjector<JudgeIsEncryptDataUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  /**
   * Parameter order here is threadExecutor, verifyPkgSign, postExecutionThread. This matches this
   * use case's constructor, which differs from the order InitUseCase uses.
   */
  public JudgeIsEncryptDataUseCase_Factory(
      MembersInjector<JudgeIsEncryptDataUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.verifyPkgSignProvider = verifyPkgSignProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * Returns a new instance on every call, with member injection applied only after construction.
   */
  @Override
  public JudgeIsEncryptDataUseCase get() {
    JudgeIsEncryptDataUseCase instance =
        new JudgeIsEncryptDataUseCase(
            threadExecutorProvider.get(),
            verifyPkgSignProvider.get(),
            postExecutionThreadProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static shortcut that wraps the four arguments in a new factory without calling any provider.
   */
  public static Factory<JudgeIsEncryptDataUseCase> create(
      MembersInjector<JudgeIsEncryptDataUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    return new JudgeIsEncryptDataUseCase_Factory(
        membersInjector, threadExecutorProvider, verifyPkgSignProvider, postExecutionThreadProvider);
  }
}
