/*
 * Dagger members injector for IBKeyFragment: it runs the MyBaseFragment supertype injector first,
 * then stores the provider itself, not a request object, in the fragment's field, so the fragment
 * calls get when it needs a request.
 */
package com.ralvalor.scservice.presenter.fragment;

import com.ralvalor.scs_domain.interactor.def.IGetIdentifyDataRequest;
import com.ralvalor.scservice.presenter.command.IBKeyCommand;
import com.ralvalor.scservice.presenter.ui.IBkeyVu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IBKeyFragment_MembersInjector implements MembersInjector<IBKeyFragment> {
  private final MembersInjector<MyBaseFragment<IBKeyCommand, IBkeyVu>> supertypeInjector;
  private final Provider<IGetIdentifyDataRequest> getIdentifyDataRequestProvider;

  public IBKeyFragment_MembersInjector(
      MembersInjector<MyBaseFragment<IBKeyCommand, IBkeyVu>> supertypeInjector,
      Provider<IGetIdentifyDataRequest> getIdentifyDataRequestProvider) {
    this.supertypeInjector = supertypeInjector;
    this.getIdentifyDataRequestProvider = getIdentifyDataRequestProvider;
  }

  @Override
  public void injectMembers(IBKeyFragment instance) {
    // A null fragment is rejected before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's field.
    supertypeInjector.injectMembers(instance);
    instance.getIdentifyDataRequestProvider = getIdentifyDataRequestProvider;
  }

  /**
   * Static factory that is the same as calling the constructor.
   */
  public static MembersInjector<IBKeyFragment> create(
      MembersInjector<MyBaseFragment<IBKeyCommand, IBkeyVu>> supertypeInjector,
      Provider<IGetIdentifyDataRequest> getIdentifyDataRequestProvider) {
    return new IBKeyFragment_MembersInjector(supertypeInjector, getIdentifyDataRequestProvider);
  }
}
