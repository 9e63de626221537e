/*
 * Creates MultiChangePhoneNumUseCase instances on request from Dagger. get() takes a thread
 * executor, a post-execution thread and an IBinDingRepository from the stored providers, in that
 * order, and passes them to the use case constructor. It then applies the stored members injector
 * before handing the object back. The fields are final and set once in the constructor, and create
 * merely wraps that constructor.
 */
package com.ralvalor.scs_domain.interactor;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.respository.IBinDingRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiChangePhoneNumUseCase_Factory implements Factory<MultiChangePhoneNumUseCase> {
  private final MembersInjector<MultiChangePhoneNumUseCase> membersInjector;
  private final Provider<IThreadExecutor2> iThreadExecutor2Provider;
  private final Provider<IPostExecutionThread2> iPostExecutionThread2Provider;
  private final Provider<IBinDingRepository> binDingRepositoryProvider;

  public MultiChangePhoneNumUseCase_Factory(MembersInjector<MultiChangePhoneNumUseCase> membersInjector, Provider<IThreadExecutor2> iThreadExecutor2Provider, Provider<IPostExecutionThread2> iPostExecutionThread2Provider, Provider<IBinDingRepository> binDingRepositoryProvider) {  
    this.membersInjector = membersInjector;
    this.iThreadExecutor2Provider = iThreadExecutor2Provider;
    this.iPostExecutionThread2Provider = iPostExecutionThread2Provider;
    this.binDingRepositoryProvider = binDingRepositoryProvider;
  }

  @Override
  public MultiChangePhoneNumUseCase get() {  
    // No instance is reused. Each call yields a separate use case with its own mobile, smsCode and
    // carIdSn fields, while the three dependencies are whatever the providers return.
    MultiChangePhoneNumUseCase instance = new MultiChangePhoneNumUseCase(iThreadExecutor2Provider.get(), iPostExecutionThread2Provider.get(), binDingRepositoryProvider.get());
    // Injection happens only after the object exists.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MultiChangePhoneNumUseCase> create(MembersInjector<MultiChangePhoneNumUseCase> membersInjector, Provider<IThreadExecutor2> iThreadExecutor2Provider, Provider<IPostExecutionThread2> iPostExecutionThread2Provider, Provider<IBinDingRepository> binDingRepositoryProvider) {  
    return new MultiChangePhoneNumUseCase_Factory(membersInjector, iThreadExecutor2Provider, iPostExecutionThread2Provider, binDingRepositoryProvider);
  }
}
