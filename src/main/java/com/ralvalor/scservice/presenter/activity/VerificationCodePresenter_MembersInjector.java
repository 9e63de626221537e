/*
 * Injects a VerificationCodePresenter. It first runs the injector for the ActivityPresenter
 * supertype, then stores the two interactor providers in the presenter's package-visible fields.
 * create is a static factory that takes the same three arguments as the constructor.
 */
package com.ralvalor.scservice.presenter.activity;

import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scs_domain.interactor.def.IResetRequest;
import com.ralvalor.scs_domain.interactor.def.ISendResetCode;
import com.ralvalor.scservice.presenter.command.VerificationCodeCommand;
import com.ralvalor.scservice.presenter.ui.VerificationCodeVu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationCodePresenter_MembersInjector implements MembersInjector<VerificationCodePresenter> {
  private final MembersInjector<ActivityPresenter<VerificationCodeCommand, VerificationCodeVu>>
      supertypeInjector;
  private final Provider<ISendResetCode> iSendResetCodeProvider;
  private final Provider<IResetRequest> iResetRequestProvider;

  public VerificationCodePresenter_MembersInjector(
      MembersInjector<ActivityPresenter<VerificationCodeCommand, VerificationCodeVu>>
          supertypeInjector,
      Provider<ISendResetCode> iSendResetCodeProvider,
      Provider<IResetRequest> iResetRequestProvider) {
    this.supertypeInjector = supertypeInjector;
    this.iSendResetCodeProvider = iSendResetCodeProvider;
    this.iResetRequestProvider = iResetRequestProvider;
  }

  @Override
  public void injectMembers(VerificationCodePresenter instance) {
    // Fails fast on null before any supertype injection takes place.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, then this subclass's own fields, so base-class state is ready.
    supertypeInjector.injectMembers(instance);
    // Assigns the Provider objects themselves; the presenter calls get() whenever it needs an
    // interactor.
    instance.iSendResetCodeProvider = iSendResetCodeProvider;
    instance.iResetRequestProvider = iResetRequestProvider;
  }

  public static MembersInjector<VerificationCodePresenter> create(
      MembersInjector<ActivityPresenter<VerificationCodeCommand, VerificationCodeVu>>
          supertypeInjector,
      Provider<ISendResetCode> iSendResetCodeProvider,
      Provider<IResetRequest> iResetRequestProvider) {
    return new VerificationCodePresenter_MembersInjector(
        supertypeInjector, iSendResetCodeProvider, iResetRequestProvider);
  }
}
