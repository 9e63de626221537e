/*
 * Dagger factory that builds a new KekOpenUsecase on every get call. It pulls a thread executor, a
 * post-execution thread and a KEK repository from their providers and passes them to the
 * constructor. It then runs the members injector on the new instance. The static create method
 * only wraps the four collaborators in a new factory.
 */
package com.ralvalor.scservice_domain.interactor.v2.kekOpen;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.kekOpen.IKekOpenRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class KekOpenUsecase_Factory implements Factory<KekOpenUsecase> {
  private final MembersInjector<KekOpenUsecase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IKekOpenRepository> kekOpenRepositoryProvider;

  public KekOpenUsecase_Factory(
      MembersInjector<KekOpenUsecase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IKekOpenRepository> kekOpenRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.kekOpenRepositoryProvider = kekOpenRepositoryProvider;
  }

  @Override
  public KekOpenUsecase get() {
    // Each build calls every provider's get, so the factory itself caches nothing, and any reuse
    // of dependencies depends on what the providers return.
    KekOpenUsecase instance =
        new KekOpenUsecase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            kekOpenRepositoryProvider.get());
    // Member injection runs after construction, so injected fields are filled only once the
    // constructor, which already has its three dependencies, has returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Equivalent to calling the constructor, but typed as the Factory interface.
   */
  public static Factory<KekOpenUsecase> create(
      MembersInjector<KekOpenUsecase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IKekOpenRepository> kekOpenRepositoryProvider) {
    return new KekOpenUsecase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        kekOpenRepositoryProvider);
  }
}
