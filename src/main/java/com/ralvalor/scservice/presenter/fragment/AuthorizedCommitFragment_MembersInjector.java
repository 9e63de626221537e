/*
 * Injects members into AuthorizedCommitFragment using the dagger MembersInjector interface. It
 * runs the injector for the BasePresenterFragment supertype first, then assigns the fragment's two
 * interactor Provider fields. The static create method is the factory that builds it from those
 * three dependencies.
 */
package com.ralvalor.scservice.presenter.fragment;

import com.ralvalor.ckms.common.BasePresenterFragment;
import com.ralvalor.scs_domain.interactor.def.IGetResetAuthorizedCode;
import com.ralvalor.scs_domain.interactor.def.IResetAgainRequest;
import com.ralvalor.scservice.presenter.command.AuthorizedCommand;
import com.ralvalor.scservice.presenter.ui.AuthorizedVu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorizedCommitFragment_MembersInjector implements MembersInjector<AuthorizedCommitFragment> {
  private final MembersInjector<BasePresenterFragment<AuthorizedCommand, AuthorizedVu>> supertypeInjector;
  private final Provider<IGetResetAuthorizedCode> getResetAuthorizedCodeProvider;
  private final Provider<IResetAgainRequest> resetAgainRequestProvider;

  public AuthorizedCommitFragment_MembersInjector(
      MembersInjector<BasePresenterFragment<AuthorizedCommand, AuthorizedVu>> supertypeInjector,
      Provider<IGetResetAuthorizedCode> getResetAuthorizedCodeProvider,
      Provider<IResetAgainRequest> resetAgainRequestProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.getResetAuthorizedCodeProvider = getResetAuthorizedCodeProvider;
    this.resetAgainRequestProvider = resetAgainRequestProvider;
  }

  @Override
  public void injectMembers(AuthorizedCommitFragment instance) {  
    // A null instance fails fast with a NullPointerException, before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's members are filled before this class's own fields, matching the order of the
    // class hierarchy.
    supertypeInjector.injectMembers(instance);
    // The Provider itself is stored, not an instance, so the fragment calls get() at each use.
    instance.getResetAuthorizedCodeProvider = getResetAuthorizedCodeProvider;
    instance.resetAgainRequestProvider = resetAgainRequestProvider;
  }

  public static MembersInjector<AuthorizedCommitFragment> create(
      MembersInjector<BasePresenterFragment<AuthorizedCommand, AuthorizedVu>> supertypeInjector,
      Provider<IGetResetAuthorizedCode> getResetAuthorizedCodeProvider,
      Provider<IResetAgainRequest> resetAgainRequestProvider) {  
      return new AuthorizedCommitFragment_MembersInjector(supertypeInjector, getResetAuthorizedCodeProvider, resetAgainRequestProvider);
  }
}
