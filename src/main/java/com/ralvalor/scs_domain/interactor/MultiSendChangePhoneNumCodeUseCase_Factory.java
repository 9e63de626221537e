/*
 * Serves as Dagger's Factory for MultiSendChangePhoneNumCodeUseCase, keeping a members injector
 * plus providers for IThreadExecutor2, IPostExecutionThread2 and IBinDingRepository. On get() it
 * reads each provider once, builds the use case through its injected constructor, passes the
 * object to the members injector for field and method injection, and returns it. The static create
 * method offers the same construction as the public constructor.
 */
package com.ralvalor.scs_domain.interactor;

import com.ralvalor.scs_domain.executor.IPostExecutionThread2;
import com.ralvalor.scs_domain.executor.IThreadExecutor2;
import com.ralvalor.scs_domain.respository.IBinDingRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiSendChangePhoneNumCodeUseCase_Factory implements Factory<MultiSendChangePhoneNumCodeUseCase> {
  private final MembersInjector<MultiSendChangePhoneNumCodeUseCase> membersInjector;
  private final Provider<IThreadExecutor2> iThreadExecutor2Provider;
  private final Provider<IPostExecutionThread2> iPostExecutionThread2Provider;
  private final Provider<IBinDingRepository> binDingRepositoryProvider;

  public MultiSendChangePhoneNumCodeUseCase_Factory(MembersInjector<MultiSendChangePhoneNumCodeUseCase> membersInjector, Provider<IThreadExecutor2> iThreadExecutor2Provider, Provider<IPostExecutionThread2> iPostExecutionThread2Provider, Provider<IBinDingRepository> binDingRepositoryProvider) {  
    this.membersInjector = membersInjector;
    this.iThreadExecutor2Provider = iThreadExecutor2Provider;
    this.iPostExecutionThread2Provider = iPostExecutionThread2Provider;
    this.binDingRepositoryProvider = binDingRepositoryProvider;
  }

  @Override
  public MultiSendChangePhoneNumCodeUseCase get() {  
    // A fresh object per call keeps the phone number and carIdSn stored by sendChangePhoneNumCode
    // apart between callers that each obtained their own instance.
    MultiSendChangePhoneNumCodeUseCase instance = new MultiSendChangePhoneNumCodeUseCase(iThreadExecutor2Provider.get(), iPostExecutionThread2Provider.get(), binDingRepositoryProvider.get());
    // The constructor must finish first, and injectMembers then works on the built object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MultiSendChangePhoneNumCodeUseCase> create(MembersInjector<MultiSendChangePhoneNumCodeUseCase> membersInjector, Provider<IThreadExecutor2> iThreadExecutor2Provider, Provider<IPostExecutionThread2> iPostExecutionThread2Provider, Provider<IBinDingRepository> binDingRepositoryProvider) {  
    return new MultiSendChangePhoneNumCodeUseCase_Factory(membersInjector, iThreadExecutor2Provider, iPostExecutionThread2Provider, binDingRepositoryProvider);
  }
}
