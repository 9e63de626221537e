/*
 * Dagger Factory for GetResetAuthotizedUseCase. get() pulls one value from each of the three
 * providers and constructs the use case with them. It then passes the new object through the
 * members injector and returns it. create() only wraps the four arguments, and no instance exists
 * until get() is called.
 */
package com.ralvalor.scs_domain.interactor;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.respository.IPinGroupRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetResetAuthotizedUseCase_Factory implements Factory<GetResetAuthotizedUseCase> {
  /**
   * Applies any field or method injection to GetResetAuthotizedUseCase; every object get() creates
   * goes through it.
   */
  private final MembersInjector<GetResetAuthotizedUseCase> membersInjector;
  /**
   * Each get() queries these providers again, so sharing of the executor, scheduler source and
   * PIN-group repository depends on their bindings.
   */
  private final Provider<IThreadExecutor2> iThreadExecutor2Provider;
  private final Provider<IPostExecutionThread2> iPostExecutionThread2Provider;
  private final Provider<IPinGroupRepository> iPinGroupRepositoryProvider;

  public GetResetAuthotizedUseCase_Factory(MembersInjector<GetResetAuthotizedUseCase> membersInjector,
      Provider<IThreadExecutor2> iThreadExecutor2Provider,
      Provider<IPostExecutionThread2> iPostExecutionThread2Provider,
      Provider<IPinGroupRepository> iPinGroupRepositoryProvider) {  
    this.membersInjector = membersInjector;
    this.iThreadExecutor2Provider = iThreadExecutor2Provider;
    this.iPostExecutionThread2Provider = iPostExecutionThread2Provider;
    this.iPinGroupRepositoryProvider = iPinGroupRepositoryProvider;
  }

  @Override
  public GetResetAuthotizedUseCase get() {  
    // The argument order matches the constructor: thread executor, post-execution thread,
    // PIN-group repository. A new instance is made per call.
    GetResetAuthotizedUseCase instance = new GetResetAuthotizedUseCase(
        iThreadExecutor2Provider.get(), 
        iPostExecutionThread2Provider.get(), 
        iPinGroupRepositoryProvider.get());
    // Runs after construction so that any injected members act on a complete object, before the
    // caller receives it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static equivalent of the constructor that keeps its arguments as passed; the generic return
   * type hides the concrete factory class.
   */
  public static Factory<GetResetAuthotizedUseCase> create(
      MembersInjector<GetResetAuthotizedUseCase> membersInjector,
      Provider<IThreadExecutor2> iThreadExecutor2Provider,
      Provider<IPostExecutionThread2> iPostExecutionThread2Provider,
      Provider<IPinGroupRepository> iPinGroupRepositoryProvider) {  
    return new GetResetAuthotizedUseCase_Factory(membersInjector, iThreadExecutor2Provider, iPostExecutionThread2Provider, iPinGroupRepositoryProvider);
  }
}
