/*
 * Dagger members injector for MainPresenter: it first runs the supertype injector for the
 * ActivityPresenter fields, then assigns the identity-data request provider. A null instance
 * throws NullPointerException before anything is injected. The static create method is the factory
 * that builds it from the two dependencies.
 */
package com.ralvalor.scservice.presenter.activity;

import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scs_domain.interactor.def.IGetIdentifyDataRequest;
import com.ralvalor.scservice.presenter.command.MainCommand;
import com.ralvalor.scservice.presenter.ui.MainVu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final MembersInjector<ActivityPresenter<MainCommand, MainVu>> supertypeInjector;
  private final Provider<IGetIdentifyDataRequest> getIdentifyDataRequestProvider;

  public MainPresenter_MembersInjector(
      MembersInjector<ActivityPresenter<MainCommand, MainVu>> supertypeInjector,
      Provider<IGetIdentifyDataRequest> getIdentifyDataRequestProvider) {
    this.supertypeInjector = supertypeInjector;
    this.getIdentifyDataRequestProvider = getIdentifyDataRequestProvider;
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The field is package-private, so this injector, in the same package, can assign it directly.
    instance.getIdentifyDataRequestProvider = getIdentifyDataRequestProvider;
  }

  public static MembersInjector<MainPresenter> create(
      MembersInjector<ActivityPresenter<MainCommand, MainVu>> supertypeInjector,
      Provider<IGetIdentifyDataRequest> getIdentifyDataRequestProvider) {
    return new MainPresenter_MembersInjector(supertypeInjector, getIdentifyDataRequestProvider);
  }
}
