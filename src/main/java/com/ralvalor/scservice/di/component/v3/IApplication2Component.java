/*
 * Declares the singleton root component built from ten modules. It exposes an
 * "application"-qualified Context and fifteen inject methods, one each for a presenter, a
 * fragment, SocCloudApi and ChipManager. Each inject method fills that object's injectable fields
 * from the module bindings. Activity components list this interface as a dependency, and a Dagger
 * dependency can see only the provision methods declared here, which in this interface is
 * getContext alone.
 */
package com.ralvalor.scservice.di.component.v3;

import android.content.Context;

import com.ralvalor.chipunlock.data.SocCloudApi;
import com.ralvalor.scs_data.di.annotation.Scoped2;
import com.ralvalor.scservice.bean.ChipManager;
import com.ralvalor.scservice.di.module.v3.Application2Module;
import com.ralvalor.scservice.di.module.v3.Assist2Module;
import com.ralvalor.scservice.di.module.v3.Cache2Module;
import com.ralvalor.scservice.di.module.v3.Executor2Module;
import com.ralvalor.scservice.di.module.v3.Http2Module;
import com.ralvalor.scservice.di.module.v3.Https2Module;
import com.ralvalor.scservice.di.module.v3.Respository2Module;
import com.ralvalor.scservice.di.module.v3.Store2Module;
import com.ralvalor.scservice.di.module.v3.UseCase2Module;
import com.ralvalor.scservice.di.module.v3.Util2Module;
import com.ralvalor.scservice.presenter.activity.BindingIdentifyPresenter;
import com.ralvalor.scservice.presenter.activity.ChangePhonenumPresenter;
import com.ralvalor.scservice.presenter.activity.ChipPresenter;
import com.ralvalor.scservice.presenter.activity.MainPresenter;
import com.ralvalor.scservice.presenter.activity.PhoneManagerPresenter;
import com.ralvalor.scservice.presenter.activity.SettingPhoneNumPresenter;
import com.ralvalor.scservice.presenter.activity.VerificationCodePresenter;
import com.ralvalor.scservice.presenter.fragment.AuthorizedCommitFragment;
import com.ralvalor.scservice.presenter.fragment.ChipFragment;
import com.ralvalor.scservice.presenter.fragment.IBKeyFragment;
import com.ralvalor.scservice.presenter.fragment.OverCardFragment;
import com.ralvalor.scservice.presenter.fragment.TfFragment;
import com.ralvalor.scservice.presenter.fragment.UnlockSecurityChipFragment;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton-scoped bindings in the listed modules are held once per component instance; building a
 * second component yields a second set of those objects.
 */
@Singleton
@Component(
        modules = {
                Application2Module.class,
                Cache2Module.class,
                Executor2Module.class,
                Http2Module.class,
                Https2Module.class,
                Respository2Module.class,
                Store2Module.class,
                UseCase2Module.class,
                Util2Module.class,
                Assist2Module.class
        }
)
public interface IApplication2Component {
    // The only provision method, so it is the one binding that dependent components such as the
    // activity component can read.
    @Scoped2("application")
    Context getContext();

    // Dagger selects an inject method by the argument's static type, so passing a subclass through
    // a superclass reference fills only the superclass's members.
    void inject(SocCloudApi socCloudApi);

    void inject(ChipManager chipManager);

    // Presenters receive their dependencies through this call rather than through their
    // constructors, so their injected fields stay unset until it runs.
    void inject(BindingIdentifyPresenter bindingIdentifyPresenter);

    void inject(ChangePhonenumPresenter changePhonenumPresenter);

    void inject(ChipPresenter chipPresenter);

    void inject(MainPresenter mainPresenter);

    void inject(PhoneManagerPresenter phoneManagerPresenter);

    void inject(SettingPhoneNumPresenter settingPhoneNumPresenter);

    void inject(VerificationCodePresenter verificationCodePresenter);

    // Fragment entries follow the same rule: each concrete fragment type needs its own method here
    // to be injected.
    void inject(AuthorizedCommitFragment authorizedCommitFragment);

    void inject(ChipFragment chipFragment);

    void inject(IBKeyFragment iBKeyFragment);

    void inject(OverCardFragment overCardFragment);

    void inject(TfFragment tfFragment);

    void inject(UnlockSecurityChipFragment unlockSecurityChipFragment);
}
