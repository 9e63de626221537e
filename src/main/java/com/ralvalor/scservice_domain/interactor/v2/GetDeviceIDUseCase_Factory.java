/*
 * Creates GetDeviceIDUseCase objects for Dagger. get draws one dependency from each of the four
 * providers, passes them to the use case constructor with the package-signature repository ahead
 * of the safe card repository, and then runs member injection on the new object. Every get call
 * yields a separate instance. The static create method only returns a factory holding the supplied
 * injector and providers.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.ISafeCardRepository;
import com.ralvalor.scservice_domain.repository.v2.IVerifyPkgSignRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDeviceIDUseCase_Factory implements Factory<GetDeviceIDUseCase> {
  private final MembersInjector<GetDeviceIDUseCase> membersInjector;
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  /**
   * Supplies the package-signature repository that the use case passes on to its base class.
   */
  private final Provider<IVerifyPkgSignRepository> verifyPkgSignProvider;
  private final Provider<ISafeCardRepository> safeCardRepositoryProvider;

  public GetDeviceIDUseCase_Factory(
      MembersInjector<GetDeviceIDUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<ISafeCardRepository> safeCardRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.verifyPkgSignProvider = verifyPkgSignProvider;
    this.safeCardRepositoryProvider = safeCardRepositoryProvider;
  }

  @Override
  public GetDeviceIDUseCase get() {
    // Argument order follows the constructor, so swapping the last two providers would break the
    // match with its parameter types.
    GetDeviceIDUseCase instance =
        new GetDeviceIDUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            verifyPkgSignProvider.get(),
            safeCardRepositoryProvider.get());
    // Runs after the constructor, so anything it injects is unavailable during construction.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GetDeviceIDUseCase> create(
      MembersInjector<GetDeviceIDUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IVerifyPkgSignRepository> verifyPkgSignProvider,
      Provider<ISafeCardRepository> safeCardRepositoryProvider) {
    return new GetDeviceIDUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        verifyPkgSignProvider,
        safeCardRepositoryProvider);
  }
}
