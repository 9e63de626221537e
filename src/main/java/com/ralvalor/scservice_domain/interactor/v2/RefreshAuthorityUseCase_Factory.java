/*
 * Builds RefreshAuthorityUseCase objects for Dagger dependency injection. Each get call resolves
 * the thread executor, post-execution thread, package-signature repository and verify repository
 * from their providers. It then constructs a new use case with them and applies member injection
 * before returning it. create is a static shortcut to the constructor, and nothing is cached, so
 * every get yields a separate object.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshAuthorityUseCase_Factory implements Factory<RefreshAuthorityUseCase> {
  private final MembersInjector<RefreshAuthorityUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;

  private final Provider<IVerifyRepository> verifyRepositoryProvider;

  public RefreshAuthorityUseCase_Factory(
      MembersInjector<RefreshAuthorityUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyPkgSignProvider = verifyPkgSignProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
  }

  @Override
  public RefreshAuthorityUseCase get() {
    // The package-signature repository is passed third and the verify repository fourth, matching
    // the RefreshAuthorityUseCase constructor; this order differs from PrepareUseCase.
    RefreshAuthorityUseCase instance =
        new RefreshAuthorityUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyPkgSignProvider.get(),
            verifyRepositoryProvider.get());
    // Member injection follows construction, so it works on an object whose constructor fields are
    // already set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Same arguments as the constructor; it returns the factory typed as Factory.
   */
  public static Factory<RefreshAuthorityUseCase> create(
      MembersInjector<RefreshAuthorityUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    return new RefreshAuthorityUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyPkgSignProvider,
        verifyRepositoryProvider);
  }
}
