/*
 * Lets Dagger build MultiSendYanZhengMaRequestUseCase. The constructor stores a members injector
 * and three providers. get() pulls the thread executor, the post-execution thread and the
 * IBinDingRepository from them, constructs the use case, applies member injection and returns the
 * object. create is a static route to the same constructor, and each get() yields a new use case
 * wired to the providers' current values.
 */
package com.ralvalor.scs_domain.interactor;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.respository.IBinDingRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiSendYanZhengMaRequestUseCase_Factory implements Factory<MultiSendYanZhengMaRequestUseCase> {
  private final MembersInjector<MultiSendYanZhengMaRequestUseCase> membersInjector;
  private final Provider<IThreadExecutor2> iThreadExecutor2Provider;
  private final Provider<IPostExecutionThread2> iPostExecutionThread2Provider;
  private final Provider<IBinDingRepository> binDingRepositoryProvider;

  public MultiSendYanZhengMaRequestUseCase_Factory(MembersInjector<MultiSendYanZhengMaRequestUseCase> membersInjector, Provider<IThreadExecutor2> iThreadExecutor2Provider, Provider<IPostExecutionThread2> iPostExecutionThread2Provider, Provider<IBinDingRepository> binDingRepositoryProvider) {  
    this.membersInjector = membersInjector;
    this.iThreadExecutor2Provider = iThreadExecutor2Provider;
    this.iPostExecutionThread2Provider = iPostExecutionThread2Provider;
    this.binDingRepositoryProvider = binDingRepositoryProvider;
  }

  @Override
  public MultiSendYanZhengMaRequestUseCase get() {  
    // If the repository provider returns null, construction still succeeds here. The use case's
    // buildUseCaseObservable then reports it through a failing Observable rather than at this
    // point.
    MultiSendYanZhengMaRequestUseCase instance = new MultiSendYanZhengMaRequestUseCase(iThreadExecutor2Provider.get(), iPostExecutionThread2Provider.get(), binDingRepositoryProvider.get());
    // Runs only on the constructed object, after all three dependencies are in place.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MultiSendYanZhengMaRequestUseCase> create(MembersInjector<MultiSendYanZhengMaRequestUseCase> membersInjector, Provider<IThreadExecutor2> iThreadExecutor2Provider, Provider<IPostExecutionThread2> iPostExecutionThread2Provider, Provider<IBinDingRepository> binDingRepositoryProvider) {  
    return new MultiSendYanZhengMaRequestUseCase_Factory(membersInjector, iThreadExecutor2Provider, iPostExecutionThread2Provider, binDingRepositoryProvider);
  }
}
