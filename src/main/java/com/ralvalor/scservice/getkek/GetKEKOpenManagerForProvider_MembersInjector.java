/*
 * Dagger members injector for the manager. create wraps an IKekOpen provider, and injectMembers
 * copies that provider into the manager's kekProvider field. A null target is rejected with
 * NullPointerException.
 */
package com.ralvalor.scservice.getkek;

import com.ralvalor.scservice_domain.interactor.v2.def.kekOpen.IKekOpen;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetKEKOpenManagerForProvider_MembersInjector
    implements MembersInjector<GetKEKOpenManagerForProvider> {
  private final Provider<IKekOpen> kekProvider;

  public GetKEKOpenManagerForProvider_MembersInjector(Provider<IKekOpen> kekProvider) {
    this.kekProvider = kekProvider;
  }

  @Override
  public void injectMembers(GetKEKOpenManagerForProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is stored, not an interactor, so the manager asks it on each use.
    instance.kekProvider = kekProvider;
  }

  public static MembersInjector<GetKEKOpenManagerForProvider> create(Provider<IKekOpen> kekProvider) {
    return new GetKEKOpenManagerForProvider_MembersInjector(kekProvider);
  }
}
