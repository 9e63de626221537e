/*
 * Creates ReportPrivateAreaInfoUserCase instances for Dagger. get takes a value from each of three
 * providers, passes them to the use case constructor in its declared order, runs members injection
 * on the result and returns it. The constructor and create only store their arguments, so no
 * dependency is resolved until get is called. Every call yields a new use case.
 */
package com.ralvalor.scservice_domain.interactor.v2;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v2.IReportPrivateAreaInfoRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportPrivateAreaInfoUserCase_Factory implements Factory<ReportPrivateAreaInfoUserCase> {
  /**
   * Applied after the constructor, so that injected fields and methods land on the finished
   * instance.
   */
  private final MembersInjector<ReportPrivateAreaInfoUserCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IReportPrivateAreaInfoRepository> infoRepositoryProvider;

  public ReportPrivateAreaInfoUserCase_Factory(
      MembersInjector<ReportPrivateAreaInfoUserCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IReportPrivateAreaInfoRepository> infoRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.infoRepositoryProvider = infoRepositoryProvider;
  }

  @Override
  public ReportPrivateAreaInfoUserCase get() {
    ReportPrivateAreaInfoUserCase instance = new ReportPrivateAreaInfoUserCase(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        infoRepositoryProvider.get());
    // The order matters: members injection needs the instance that the preceding constructor call
    // produced.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Forwards to the constructor and exposes the result through the Factory interface.
   */
  public static Factory<ReportPrivateAreaInfoUserCase> create(
      MembersInjector<ReportPrivateAreaInfoUserCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IReportPrivateAreaInfoRepository> infoRepositoryProvider) {
    return new ReportPrivateAreaInfoUserCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        infoRepositoryProvider);
  }
}
