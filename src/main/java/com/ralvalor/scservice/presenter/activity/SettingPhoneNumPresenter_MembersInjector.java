/*
 * Dagger members injector for SettingPhoneNumPresenter. It first runs the injector for the
 * ActivityPresenter base, then assigns the two request providers directly to the presenter's
 * package-visible fields. The presenter obtains this injection through its application component
 * in preBindView.
 */
package com.ralvalor.scservice.presenter.activity;

import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scs_domain.interactor.def.IDeletePhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IGetIdentifyDataRequest;
import com.ralvalor.scservice.presenter.command.ISettingPhoneNumCommand;
import com.ralvalor.scservice.presenter.ui.ISettingPhoneNumVu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingPhoneNumPresenter_MembersInjector
    implements MembersInjector<SettingPhoneNumPresenter> {
  private final MembersInjector<
          ActivityPresenter<ISettingPhoneNumCommand, ISettingPhoneNumVu>>
      supertypeInjector;
  private final Provider<IGetIdentifyDataRequest> getIdentifyDataRequestProvider;
  private final Provider<IDeletePhoneNumRequest> deletePhoneNumRequestProvider;

  public SettingPhoneNumPresenter_MembersInjector(
      MembersInjector<ActivityPresenter<ISettingPhoneNumCommand, ISettingPhoneNumVu>>
          supertypeInjector,
      Provider<IGetIdentifyDataRequest> getIdentifyDataRequestProvider,
      Provider<IDeletePhoneNumRequest> deletePhoneNumRequestProvider) {
    this.supertypeInjector = supertypeInjector;
    this.getIdentifyDataRequestProvider = getIdentifyDataRequestProvider;
    this.deletePhoneNumRequestProvider = deletePhoneNumRequestProvider;
  }

  @Override
  public void injectMembers(SettingPhoneNumPresenter instance) {
    // A null target fails immediately with a NullPointerException, before any injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, then this class's own provider fields.
    supertypeInjector.injectMembers(instance);
    instance.getIdentifyDataRequestProvider = getIdentifyDataRequestProvider;
    instance.deletePhoneNumRequestProvider = deletePhoneNumRequestProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor from the three dependencies.
   */
  public static MembersInjector<SettingPhoneNumPresenter> create(
      MembersInjector<ActivityPresenter<ISettingPhoneNumCommand, ISettingPhoneNumVu>>
          supertypeInjector,
      Provider<IGetIdentifyDataRequest> getIdentifyDataRequestProvider,
      Provider<IDeletePhoneNumRequest> deletePhoneNumRequestProvider) {
    return new SettingPhoneNumPresenter_MembersInjector(
        supertypeInjector, getIdentifyDataRequestProvider, deletePhoneNumRequestProvider);
  }
}
