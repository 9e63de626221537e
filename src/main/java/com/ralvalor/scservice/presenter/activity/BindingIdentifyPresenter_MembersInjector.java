/*
 * Dagger members injector for BindingIdentifyPresenter: it holds the superclass injector and the
 * two interactor providers. On injectMembers it fills the superclass fields first, then assigns
 * the two provider fields directly on the presenter instance.
 */
package com.ralvalor.scservice.presenter.activity;

import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scs_domain.interactor.def.IMultiBinDingPhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiSendYanZhengMaRequest;
import com.ralvalor.scservice.presenter.command.IBindingIdentifyCommand;
import com.ralvalor.scservice.presenter.ui.IBindingIdentifyVu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindingIdentifyPresenter_MembersInjector implements MembersInjector<BindingIdentifyPresenter> {
  /**
   * Injects fields declared on ActivityPresenter; it runs before this class's own fields are set.
   */
  private final MembersInjector<ActivityPresenter<IBindingIdentifyCommand, IBindingIdentifyVu>>
      supertypeInjector;
  /**
   * Providers are stored, not resolved, so the presenter calls get() on each use.
   */
  private final Provider<IMultiSendYanZhengMaRequest> sendYanZhengMa_bind_multiProvider;
  private final Provider<IMultiBinDingPhoneNumRequest> binDingPhoneNumMultiProvider;

  public BindingIdentifyPresenter_MembersInjector(
      MembersInjector<ActivityPresenter<IBindingIdentifyCommand, IBindingIdentifyVu>>
          supertypeInjector,
      Provider<IMultiSendYanZhengMaRequest> sendYanZhengMa_bind_multiProvider,
      Provider<IMultiBinDingPhoneNumRequest> binDingPhoneNumMultiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.sendYanZhengMa_bind_multiProvider = sendYanZhengMa_bind_multiProvider;
    this.binDingPhoneNumMultiProvider = binDingPhoneNumMultiProvider;
  }

  @Override
  public void injectMembers(BindingIdentifyPresenter instance) {
    // A null target fails at once with NullPointerException rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.sendYanZhengMa_bind_multiProvider = sendYanZhengMa_bind_multiProvider;
    instance.binDingPhoneNumMultiProvider = binDingPhoneNumMultiProvider;
  }

  /**
   * Static factory that only forwards its three arguments to the constructor.
   */
  public static MembersInjector<BindingIdentifyPresenter> create(
      MembersInjector<ActivityPresenter<IBindingIdentifyCommand, IBindingIdentifyVu>>
          supertypeInjector,
      Provider<IMultiSendYanZhengMaRequest> sendYanZhengMa_bind_multiProvider,
      Provider<IMultiBinDingPhoneNumRequest> binDingPhoneNumMultiProvider) {
    return new BindingIdentifyPresenter_MembersInjector(
        supertypeInjector,
        sendYanZhengMa_bind_multiProvider,
        binDingPhoneNumMultiProvider);
  }
}
