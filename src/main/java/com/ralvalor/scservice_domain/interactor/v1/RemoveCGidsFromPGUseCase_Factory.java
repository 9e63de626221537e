/*
 * Dagger factory for RemoveCGidsFromPGUseCase. Each get call pulls one value from each of the four
 * providers and passes them to the @Inject constructor. It then runs the members injector on the
 * new object. create only wraps the same five inputs in a new factory.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupRepository;
import com.ralvalor.scservice_domain.repository.v1.IVerifyRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveCGidsFromPGUseCase_Factory implements Factory<RemoveCGidsFromPGUseCase> {
  /**
   * Applied after construction so that any field or method injection on the use case runs once the
   * constructor has finished.
   */
  private final MembersInjector<RemoveCGidsFromPGUseCase> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IPartyGroupRepository> partyGroupRepositoryProvider;

  private final Provider<IVerifyRepository> verifyRepositoryProvider;

  public RemoveCGidsFromPGUseCase_Factory(
      MembersInjector<RemoveCGidsFromPGUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IPartyGroupRepository> partyGroupRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.partyGroupRepositoryProvider = partyGroupRepositoryProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
  }

  @Override
  public RemoveCGidsFromPGUseCase get() {
    // Providers are read in the constructor's parameter order (executor, post-execution thread,
    // group repository, verify repository). Each call builds a new instance, so nothing is cached
    // here.
    RemoveCGidsFromPGUseCase instance =
        new RemoveCGidsFromPGUseCase(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            partyGroupRepositoryProvider.get(),
            verifyRepositoryProvider.get());
    // Member injection must follow construction; running it first would have no instance to inject
    // into.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that only forwards its arguments to the constructor.
   */
  public static Factory<RemoveCGidsFromPGUseCase> create(
      MembersInjector<RemoveCGidsFromPGUseCase> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IPartyGroupRepository> partyGroupRepositoryProvider,
      Provider<IVerifyRepository> verifyRepositoryProvider) {
    return new RemoveCGidsFromPGUseCase_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        partyGroupRepositoryProvider,
        verifyRepositoryProvider);
  }
}
