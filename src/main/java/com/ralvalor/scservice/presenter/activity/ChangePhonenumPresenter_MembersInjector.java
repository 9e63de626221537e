/*
 * Populates a ChangePhonenumPresenter with its dependencies. The injector is built once from a
 * supertype injector and four request providers. injectMembers first runs the supertype injector
 * for the inherited ActivityPresenter members, then assigns the four Provider objects themselves,
 * not request instances, to the presenter's own fields.
 */
package com.ralvalor.scservice.presenter.activity;

import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scs_domain.interactor.def.IMultiBinDingPhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiChangePhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiSendChangePhoneNumCodeRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiSendYanZhengMaRequest;
import com.ralvalor.scservice.presenter.command.IChangePhonenumCommand;
import com.ralvalor.scservice.presenter.ui.IChangePhonenumVu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePhonenumPresenter_MembersInjector implements MembersInjector<ChangePhonenumPresenter> {
  /**
   * Handles the members declared on the ActivityPresenter base, which this class never assigns
   * itself.
   */
  private final MembersInjector<ActivityPresenter<IChangePhonenumCommand, IChangePhonenumVu>> supertypeInjector;
  private final Provider<IMultiSendYanZhengMaRequest> sendYanZhengMa_bind_multiProvider;
  private final Provider<IMultiBinDingPhoneNumRequest> binDingPhoneNumMultiProvider;
  private final Provider<IMultiSendChangePhoneNumCodeRequest> sendChangePhoneNumCodeMultiProvider;
  private final Provider<IMultiChangePhoneNumRequest> changePhoneNumMultiProvider;

  /**
   * Stores each argument as given, without null checks; the same instances are handed to every
   * presenter this injector fills.
   */
  public ChangePhonenumPresenter_MembersInjector(
      MembersInjector<ActivityPresenter<IChangePhonenumCommand, IChangePhonenumVu>> supertypeInjector,
      Provider<IMultiSendYanZhengMaRequest> sendYanZhengMa_bind_multiProvider,
      Provider<IMultiBinDingPhoneNumRequest> binDingPhoneNumMultiProvider,
      Provider<IMultiSendChangePhoneNumCodeRequest> sendChangePhoneNumCodeMultiProvider,
      Provider<IMultiChangePhoneNumRequest> changePhoneNumMultiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.sendYanZhengMa_bind_multiProvider = sendYanZhengMa_bind_multiProvider;
    this.binDingPhoneNumMultiProvider = binDingPhoneNumMultiProvider;
    this.sendChangePhoneNumCodeMultiProvider = sendChangePhoneNumCodeMultiProvider;
    this.changePhoneNumMultiProvider = changePhoneNumMultiProvider;
  }

  @Override
  public void injectMembers(ChangePhonenumPresenter instance) {
    // A null target fails with NullPointerException before anything is injected, so a presenter is
    // never left half-filled by this call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are populated first, and only then are the four subclass provider
    // fields assigned.
    supertypeInjector.injectMembers(instance);
    instance.sendYanZhengMa_bind_multiProvider = sendYanZhengMa_bind_multiProvider;
    instance.binDingPhoneNumMultiProvider = binDingPhoneNumMultiProvider;
    instance.sendChangePhoneNumCodeMultiProvider = sendChangePhoneNumCodeMultiProvider;
    instance.changePhoneNumMultiProvider = changePhoneNumMultiProvider;
  }

  /**
   * Static factory that forwards its five arguments unchanged to the constructor. Callers get the
   * result typed as the MembersInjector interface.
   */
  public static MembersInjector<ChangePhonenumPresenter> create(
      MembersInjector<ActivityPresenter<IChangePhonenumCommand, IChangePhonenumVu>> supertypeInjector,
      Provider<IMultiSendYanZhengMaRequest> sendYanZhengMa_bind_multiProvider,
      Provider<IMultiBinDingPhoneNumRequest> binDingPhoneNumMultiProvider,
      Provider<IMultiSendChangePhoneNumCodeRequest> sendChangePhoneNumCodeMultiProvider,
      Provider<IMultiChangePhoneNumRequest> changePhoneNumMultiProvider) {
    return new ChangePhonenumPresenter_MembersInjector(
        supertypeInjector,
        sendYanZhengMa_bind_multiProvider,
        binDingPhoneNumMultiProvider,
        sendChangePhoneNumCodeMultiProvider,
        changePhoneNumMultiProvider);
  }
}
