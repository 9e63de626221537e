/*
 * Dagger factory that builds UploadCertInfoUseCase on demand. Each get() call pulls the thread
 * executor, the post-execution thread and the certificate repository from their providers and
 * passes them to the constructor. It then runs the members injector on the new object before
 * returning it, so field and method injection happen after construction. The static create method
 * only wraps the constructor with the same four arguments.
 */
package com.ralvalor.scservice_domain.interactor.v2.uploadInfo;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IUploadCertInfoRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadCertInfoUseCase_Factory implements Factory<UploadCertInfoUseCase> {
  /**
   * Applied to each new instance after construction, to fill any injected fields or methods that
   * the use case or its superclasses declare.
   */
  private final MembersInjector<UploadCertInfoUseCase> membersInjector;
  private final Provider<IThreadExecutor> threadExecutorProvider;
  private final Provider<IPostExecutionThread> postExecutionThreadProvider;
  private final Provider<IUploadCertInfoRepository> uploadCertInfoRepositoryProvider;

  public UploadCertInfoUseCase_Factory(
      MembersInjector<UploadCertInfoUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IUploadCertInfoRepository> uploadCertInfoRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.uploadCertInfoRepositoryProvider = uploadCertInfoRepositoryProvider;
  }

  @Override
  public UploadCertInfoUseCase get() {
    // Each call builds a new instance with freshly fetched dependencies; the factory itself caches
    // nothing.
    UploadCertInfoUseCase instance =
        new UploadCertInfoUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            uploadCertInfoRepositoryProvider.get());
    // This must follow the constructor call, because member injection needs an existing object to
    // write into.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UploadCertInfoUseCase> create(
      MembersInjector<UploadCertInfoUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IUploadCertInfoRepository> uploadCertInfoRepositoryProvider) {
    return new UploadCertInfoUseCase_Factory(membersInjector, threadExecutorProvider,
        postExecutionThreadProvider, uploadCertInfoRepositoryProvider);
  }
}
