/*
 * Produces MultiBinDingPhoneNumUseCase objects for Dagger's Factory interface. The constructor
 * keeps a members injector and providers for the thread executor, the post-execution thread and
 * IBinDingRepository. get() draws one value from each provider, constructs the use case with them,
 * runs member injection on the result and returns it. create is a static helper that builds the
 * factory from the same four arguments.
 */
package com.ralvalor.scs_domain.interactor;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.respository.IBinDingRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiBinDingPhoneNumUseCase_Factory implements Factory<MultiBinDingPhoneNumUseCase> {
  private final MembersInjector<MultiBinDingPhoneNumUseCase> membersInjector;
  private final Provider<IThreadExecutor2> iThreadExecutor2Provider;
  private final Provider<IPostExecutionThread2> iPostExecutionThread2Provider;
  private final Provider<IBinDingRepository> binDingRepositoryProvider;

  public MultiBinDingPhoneNumUseCase_Factory(MembersInjector<MultiBinDingPhoneNumUseCase> membersInjector, Provider<IThreadExecutor2> iThreadExecutor2Provider, Provider<IPostExecutionThread2> iPostExecutionThread2Provider, Provider<IBinDingRepository> binDingRepositoryProvider) {  
    this.membersInjector = membersInjector;
    this.iThreadExecutor2Provider = iThreadExecutor2Provider;
    this.iPostExecutionThread2Provider = iPostExecutionThread2Provider;
    this.binDingRepositoryProvider = binDingRepositoryProvider;
  }

  @Override
  public MultiBinDingPhoneNumUseCase get() {  
    // Every call builds a new use case, which matters because the use case keeps mobile, smsCode
    // and carIdSn as instance fields that are set before its Observable is built.
    MultiBinDingPhoneNumUseCase instance = new MultiBinDingPhoneNumUseCase(iThreadExecutor2Provider.get(), iPostExecutionThread2Provider.get(), binDingRepositoryProvider.get());
    // Runs after the constructor, so injection targets an object whose repository is already set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MultiBinDingPhoneNumUseCase> create(MembersInjector<MultiBinDingPhoneNumUseCase> membersInjector, Provider<IThreadExecutor2> iThreadExecutor2Provider, Provider<IPostExecutionThread2> iPostExecutionThread2Provider, Provider<IBinDingRepository> binDingRepositoryProvider) {  
    return new MultiBinDingPhoneNumUseCase_Factory(membersInjector, iThreadExecutor2Provider, iPostExecutionThread2Provider, binDingRepositoryProvider);
  }
}
