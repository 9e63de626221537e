/*
 * Builds GetCurrentDevOwerGroupId use cases. get resolves an executor, a post-execution thread and
 * a party-group repository from providers, passes them to the constructor, then applies member
 * injection. create only wraps the four arguments, so each dependency is resolved per get call.
 */
package com.ralvalor.scservice_domain.interactor.v1;

import com.ralvalor.scservice_domain.excutor.IPostExecutionThread;
import com.ralvalor.scservice_domain.excutor.IThreadExecutor;
import com.ralvalor.scservice_domain.repository.v1.IPartyGroupRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCurrentDevOwerGroupId_Factory implements Factory<GetCurrentDevOwerGroupId> {
  /**
   * Fills the members marked for injection on each new instance once its constructor has finished.
   */
  private final MembersInjector<GetCurrentDevOwerGroupId> membersInjector;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  private final Provider<IPartyGroupRepository> partyGroupRepositoryProvider;

  public GetCurrentDevOwerGroupId_Factory(
      MembersInjector<GetCurrentDevOwerGroupId> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IPartyGroupRepository> partyGroupRepositoryProvider) {
    this.membersInjector = membersInjector;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.partyGroupRepositoryProvider = partyGroupRepositoryProvider;
  }

  @Override
  public GetCurrentDevOwerGroupId get() {
    // Argument order follows the constructor: executor, post-execution thread, party-group
    // repository. Every get creates a separate object.
    GetCurrentDevOwerGroupId instance =
        new GetCurrentDevOwerGroupId(
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get(),
            partyGroupRepositoryProvider.get());
    // Done after construction, so the constructor cannot rely on injected members.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Same as the constructor, returned as a Factory.
   */
  public static Factory<GetCurrentDevOwerGroupId> create(
      MembersInjector<GetCurrentDevOwerGroupId> membersInjector,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider,
      Provider<IPartyGroupRepository> partyGroupRepositoryProvider) {
    return new GetCurrentDevOwerGroupId_Factory(
        membersInjector,
        threadExecutorProvider,
        postExecutionThreadProvider,
        partyGroupRepositoryProvider);
  }
}
