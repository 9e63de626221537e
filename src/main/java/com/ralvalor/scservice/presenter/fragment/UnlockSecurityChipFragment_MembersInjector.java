/*
 * Dagger members injector for UnlockSecurityChipFragment. It first runs the injector for the
 * BasePresenterFragment supertype, then assigns the reset-authorization provider directly to the
 * fragment's field, which is why that field cannot be private.
 */
package com.ralvalor.scservice.presenter.fragment;

import com.ralvalor.ckms.common.BasePresenterFragment;
import com.ralvalor.scs_domain.interactor.def.IGetResetAuthorizedCode;
import com.ralvalor.scservice.presenter.command.UnlockSecurityChipCommand;
import com.ralvalor.scservice.presenter.ui.UnlockSecurityChipVu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnlockSecurityChipFragment_MembersInjector
    implements MembersInjector<UnlockSecurityChipFragment> {
  private final MembersInjector<
          BasePresenterFragment<UnlockSecurityChipCommand, UnlockSecurityChipVu>>
      supertypeInjector;
  private final Provider<IGetResetAuthorizedCode> getResetAuthorizedCodeProvider;

  public UnlockSecurityChipFragment_MembersInjector(
      MembersInjector<BasePresenterFragment<UnlockSecurityChipCommand, UnlockSecurityChipVu>>
          supertypeInjector,
      Provider<IGetResetAuthorizedCode> getResetAuthorizedCodeProvider) {
    this.supertypeInjector = supertypeInjector;
    this.getResetAuthorizedCodeProvider = getResetAuthorizedCodeProvider;
  }

  @Override
  public void injectMembers(UnlockSecurityChipFragment instance) {
    // A null instance fails at once with a clear message instead of failing later inside the
    // supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so base-class fields are set before the subclass
    // field.
    supertypeInjector.injectMembers(instance);
    instance.getResetAuthorizedCodeProvider = getResetAuthorizedCodeProvider;
  }

  /**
   * Static factory equal to the constructor, taking the same two dependencies.
   */
  public static MembersInjector<UnlockSecurityChipFragment> create(
      MembersInjector<BasePresenterFragment<UnlockSecurityChipCommand, UnlockSecurityChipVu>>
          supertypeInjector,
      Provider<IGetResetAuthorizedCode> getResetAuthorizedCodeProvider) {
    return
        new UnlockSecurityChipFragment_MembersInjector(supertypeInjector,
            getResetAuthorizedCodeProvider);
  }
}
