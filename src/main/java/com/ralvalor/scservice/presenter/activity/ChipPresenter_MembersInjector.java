/*
 * Fills the injectable fields of a ChipPresenter. The supertype injector runs first for the fields
 * inherited from ActivityPresenter, then the two use-case Providers are stored straight onto the
 * instance. The Provider objects themselves are assigned, so the presenter resolves their values
 * later. create is a static factory that builds the same injector as the constructor.
 */
package com.ralvalor.scservice.presenter.activity;

import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scs_domain.interactor.def.IGetIdentifyDataRequest;
import com.ralvalor.scs_domain.interactor.def.IGetResetPinRequest;
import com.ralvalor.scservice.presenter.command.ChipCommand;
import com.ralvalor.scservice.presenter.ui.ChipVu;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChipPresenter_MembersInjector implements MembersInjector<ChipPresenter> {
  // Handles the fields declared on ActivityPresenter, so this class only has to set the two fields
  // that ChipPresenter adds.
  private final MembersInjector<ActivityPresenter<ChipCommand, ChipVu>> supertypeInjector;

  private final Provider<IGetResetPinRequest> getResetPinRequestUseCaseProvider;

  private final Provider<IGetIdentifyDataRequest> iGetIdentifyDataRequestProvider;

  public ChipPresenter_MembersInjector(
      MembersInjector<ActivityPresenter<ChipCommand, ChipVu>> supertypeInjector,
      Provider<IGetResetPinRequest> getResetPinRequestUseCaseProvider,
      Provider<IGetIdentifyDataRequest> iGetIdentifyDataRequestProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.getResetPinRequestUseCaseProvider = getResetPinRequestUseCaseProvider;
    this.iGetIdentifyDataRequestProvider = iGetIdentifyDataRequestProvider;
  }

  @Override
  public void injectMembers(ChipPresenter instance) {
    // A null instance fails fast, before any field is written, so no partly injected presenter is
    // left behind.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before the subclass's own fields.
    supertypeInjector.injectMembers(instance);
    instance.getResetPinRequestUseCaseProvider = getResetPinRequestUseCaseProvider;
    instance.iGetIdentifyDataRequestProvider = iGetIdentifyDataRequestProvider;
  }

  public static MembersInjector<ChipPresenter> create(
      MembersInjector<ActivityPresenter<ChipCommand, ChipVu>> supertypeInjector,
      Provider<IGetResetPinRequest> getResetPinRequestUseCaseProvider,
      Provider<IGetIdentifyDataRequest> iGetIdentifyDataRequestProvider) {  
      return new ChipPresenter_MembersInjector(supertypeInjector, getResetPinRequestUseCaseProvider, iGetIdentifyDataRequestProvider);
  }
}
