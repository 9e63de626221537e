/*
 * Injects PhoneManagerPresenter in two steps. injectMembers first lets the supertype injector fill
 * the ActivityPresenter fields, then writes the stored IGetIdentifyDataRequest provider into the
 * presenter's package-visible field. create is a static factory that passes its two arguments
 * straight to the constructor.
 */
package com.ralvalor.scservice.presenter.activity;

import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scs_domain.interactor.def.IGetIdentifyDataRequest;
import com.ralvalor.scservice.presenter.command.PhoneManagerCommand;
import com.ralvalor.scservice.presenter.ui.PhoneManagerVu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneManagerPresenter_MembersInjector implements MembersInjector<PhoneManagerPresenter> {
  private final MembersInjector<ActivityPresenter<PhoneManagerCommand, PhoneManagerVu>>
      supertypeInjector;
  private final Provider<IGetIdentifyDataRequest> iGetIdentifyDataRequestProvider;

  public PhoneManagerPresenter_MembersInjector(
      MembersInjector<ActivityPresenter<PhoneManagerCommand, PhoneManagerVu>> supertypeInjector,
      Provider<IGetIdentifyDataRequest> iGetIdentifyDataRequestProvider) {
    this.supertypeInjector = supertypeInjector;
    this.iGetIdentifyDataRequestProvider = iGetIdentifyDataRequestProvider;
  }

  @Override
  public void injectMembers(PhoneManagerPresenter instance) {
    // A null instance throws NullPointerException before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are set first, so the parent's state exists before this class's own field
    // is assigned. Every instance injected by this object receives the same provider object.
    supertypeInjector.injectMembers(instance);
    instance.iGetIdentifyDataRequestProvider = iGetIdentifyDataRequestProvider;
  }

  public static MembersInjector<PhoneManagerPresenter> create(
      MembersInjector<ActivityPresenter<PhoneManagerCommand, PhoneManagerVu>> supertypeInjector,
      Provider<IGetIdentifyDataRequest> iGetIdentifyDataRequestProvider) {  
      return new PhoneManagerPresenter_MembersInjector(
          supertypeInjector, iGetIdentifyDataRequestProvider);
  }
}
