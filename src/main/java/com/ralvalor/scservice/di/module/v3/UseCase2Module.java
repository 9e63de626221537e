/*
 * Binds each domain use-case interface to its concrete use-case class for Dagger. Every provides
 * method takes the concrete class, which Dagger must supply from elsewhere in the graph, and
 * returns that same object typed as the interface, so consumers depend only on the interface. Each
 * binding is marked Singleton, so within a component of that scope the first object returned is
 * reused for every later request of that interface. The module has no fields, so one instance can
 * serve all of its factories.
 */
package com.ralvalor.scservice.di.module.v3;

import com.ralvalor.scs_domain.interactor.BindIdentifyUseCase;
import com.ralvalor.scs_domain.interactor.DeletePhoneNumUseCase;
import com.ralvalor.scs_domain.interactor.GetIdentifyDataUseCase;
import com.ralvalor.scs_domain.interactor.GetResetAuthotizedUseCase;
import com.ralvalor.scs_domain.interactor.GetResetPinRequestUseCase;
import com.ralvalor.scs_domain.interactor.GetUnlockCodeUseCase;
import com.ralvalor.scs_domain.interactor.ModifyIdentifyUseCase;
import com.ralvalor.scs_domain.interactor.MultiBinDingPhoneNumUseCase;
import com.ralvalor.scs_domain.interactor.MultiChangePhoneNumUseCase;
import com.ralvalor.scs_domain.interactor.MultiSendChangePhoneNumCodeUseCase;
import com.ralvalor.scs_domain.interactor.MultiSendYanZhengMaRequestUseCase;
import com.ralvalor.scs_domain.interactor.ResetAgainRequestUseCase;
import com.ralvalor.scs_domain.interactor.ResetRequestUseCase;
import com.ralvalor.scs_domain.interactor.ResolveIdentifyUseCase;
import com.ralvalor.scs_domain.interactor.SendResetCodeUseCase;
import com.ralvalor.scs_domain.interactor.UnBindIdentifyUseCase;
import com.ralvalor.scs_domain.interactor.def.IBindIdentify;
import com.ralvalor.scs_domain.interactor.def.IDeletePhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IGetIdentifyDataRequest;
import com.ralvalor.scs_domain.interactor.def.IGetResetAuthorizedCode;
import com.ralvalor.scs_domain.interactor.def.IGetResetPinRequest;
import com.ralvalor.scs_domain.interactor.def.IGetUnlockCode;
import com.ralvalor.scs_domain.interactor.def.IModifyIdentify;
import com.ralvalor.scs_domain.interactor.def.IMultiBinDingPhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiChangePhoneNumRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiSendChangePhoneNumCodeRequest;
import com.ralvalor.scs_domain.interactor.def.IMultiSendYanZhengMaRequest;
import com.ralvalor.scs_domain.interactor.def.IResetAgainRequest;
import com.ralvalor.scs_domain.interactor.def.IResetRequest;
import com.ralvalor.scs_domain.interactor.def.IResolveIdentifyInfo;
import com.ralvalor.scs_domain.interactor.def.ISendResetCode;
import com.ralvalor.scs_domain.interactor.def.IUnBindIdentify;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * UseCase2 通过Dagger2 提供依赖
 */
@SuppressWarnings("unused")
@dagger.Module
public class UseCase2Module {

  /**
   * Returns the use case unchanged, with no wrapping or setup, so any configuration has to live in
   * GetIdentifyDataUseCase itself.
   */
  @Provides @Singleton IGetIdentifyDataRequest provideGetIdentifyData(GetIdentifyDataUseCase giduc){
    return giduc;
  }
  @Provides @Singleton IBindIdentify provideIBindIdentify(BindIdentifyUseCase biuc){
    return biuc;
  }
  @Provides @Singleton IUnBindIdentify provideIUnBindIdentify(UnBindIdentifyUseCase ubiuc){
    return ubiuc;
  }
  @Provides @Singleton IModifyIdentify provideIModifyIdentify(ModifyIdentifyUseCase miuc){
    return miuc;
  }
  @Provides @Singleton IResolveIdentifyInfo provideIResolveIdentifyInfo(ResolveIdentifyUseCase riuc){
    return riuc;
  }
  /**
   * The phone-number bindings below follow the same pass-through rule; changing a parameter type
   * here changes which concrete class the interface resolves to.
   */
  @Provides @Singleton IMultiBinDingPhoneNumRequest provideMultiBinDingPhoneNum(MultiBinDingPhoneNumUseCase mbdpnuc){
    return mbdpnuc;
  }
  @Provides @Singleton IMultiChangePhoneNumRequest provideMultiChangePhoneNum(MultiChangePhoneNumUseCase mcpnuc){
    return mcpnuc;
  }
  @Provides @Singleton IDeletePhoneNumRequest provideDeletePhoneNum(DeletePhoneNumUseCase dpnuc){
    return dpnuc;
  }
  /**
   * Exposes MultiSendYanZhengMaRequestUseCase as IMultiSendYanZhengMaRequest; the method name
   * differs from the type name, but Dagger matches bindings by return type, not by method name.
   */
  @Provides @Singleton IMultiSendYanZhengMaRequest provideSendYanZhengMaMulti(MultiSendYanZhengMaRequestUseCase msyzmruc){
    return msyzmruc;
  }
  @Provides @Singleton IMultiSendChangePhoneNumCodeRequest provideMultiSendChangePhoneNumCode(MultiSendChangePhoneNumCodeUseCase mscpncuc){
    return mscpncuc;
  }
  /**
   * Returns the IGetResetPinRequest interface even though the method name ends in UseCase.
   */
  @Provides @Singleton IGetResetPinRequest provideGetResetPinRequestUseCase(GetResetPinRequestUseCase grpruc){
    return grpruc;
  }
  @Provides @Singleton IGetUnlockCode provideIGetUnlockCode(GetUnlockCodeUseCase gucuc){
    return  gucuc;
  }
  /**
   * GetResetAuthotizedUseCase is bound to IGetResetAuthorizedCode; the class name must stay as
   * spelled here for the import to resolve.
   */
  @Provides @Singleton IGetResetAuthorizedCode provideResetAuthorized(GetResetAuthotizedUseCase grauc){
    return grauc;
  }
  @Provides @Singleton IResetRequest provideResetRequest(ResetRequestUseCase rruc){
    return rruc;
  }
  @Provides @Singleton ISendResetCode provideSendResetCode(SendResetCodeUseCase srcuc){
    return srcuc;
  }
  /**
   * Adding a binding for any of these interfaces in another module of the same component would
   * give Dagger a duplicate binding for that type.
   */
  @Provides @Singleton IResetAgainRequest provideResetAgainRequest(ResetAgainRequestUseCase raruc){
    return raruc;
  }
}
