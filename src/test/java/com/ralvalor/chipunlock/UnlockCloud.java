package com.ralvalor.chipunlock;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.chip.ChipOperate;
import com.ralvalor.multichip.MultiJniApiConfig;
import com.ralvalor.multichip.process.coveredcard.CCChipForCall;
import com.ralvalor.safekeyservice.ChipManagerDelegate;
import com.ralvalor.testing.CardClients;
import com.ralvalor.safekeyservice.ChipManagerDelegate;
import com.ralvalor.testing.CardClients;
import com.ralvalor.testing.Singletons;
import com.ralvalor.shadows.ShadowJNIAPI;

import com.google.gson.Gson;
import com.ralvalor.chipunlock.data.SocCloudApi;
import com.ralvalor.chipunlock.data.SocCloudApi_MembersInjector;
import com.ralvalor.scs_data.cache.ConfigCache2Impl;
import com.ralvalor.scs_data.exector.ThreadExecutorImp2;
import com.ralvalor.scs_data.exector.UIThreadImp2;
import com.ralvalor.scs_data.net.ApiFactory2;
import com.ralvalor.scs_data.net.ErrorHandler2Imp;
import com.ralvalor.scs_data.net.FastJsonConverter2;
import com.ralvalor.scs_data.net.HttpsBuilder;
import com.ralvalor.scs_data.net.RestsAdapterBuilder2;
import com.ralvalor.scs_data.persistent.PropertyUtil2;
import com.ralvalor.scs_data.respository.BinDingRepositoryImp;
import com.ralvalor.scs_data.respository.IdentityRepositoryImp;
import com.ralvalor.scs_data.respository.cloud.BinDingCloudStoreImp;
import com.ralvalor.scs_data.respository.cloud.IdentifyCloudStoreImp;
import com.ralvalor.scs_data.standin.SocCloudServer;
import com.ralvalor.scs_domain.interactor.BindIdentifyUseCase;
import com.ralvalor.scs_domain.interactor.GetIdentifyDataUseCase;
import com.ralvalor.scs_domain.interactor.GetUnlockCodeUseCase;
import com.ralvalor.scs_domain.interactor.MultiBinDingPhoneNumUseCase;
import com.ralvalor.scs_domain.interactor.MultiSendYanZhengMaRequestUseCase;
import com.ralvalor.scs_domain.interactor.ResolveIdentifyUseCase;

import java.time.Duration;

import javax.inject.Provider;

/**
 * The unlock screens' SOC cloud client pointed at the stand-in: SocCloudApi's use cases, wired as
 * DaggerIApplication2Component wires them (that component waits on AndroidApplication).
 */
final class UnlockCloud {
    private UnlockCloud() {
    }

    static <T> Provider<T> one(final T value) {
        return () -> value;
    }

    /** The chip's unlock key (key id 09), as its maker put it on the chip and recorded it. */
    static final byte[] UNLOCK_KEY = "unlock-key-0x09!".getBytes();

    /**
     * The onboard chip (JNIAPI's stand-in, fresh) as the broker lists it, made as its maker makes
     * it: its unlock key and its certificate (file 0056, whose serial number is the chip's SN).
     */
    static SafeChipDetail onboardChip(Application app) throws Exception {
        CardClients.reset();
        Singletons.reset("com.ralvalor.multichip.jniapi.JarMultiJniApiManager", "com.ralvalor.multichip.GetMultiJniApiBinder",
                "com.ralvalor.multichip.MultiJniApiConfig", "com.ralvalor.multichip.process.board.OnboardJniApiBinder");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        MultiJniApiConfig.getInstance(app).setChipCanUseFlag(CCChipForCall.NAME_PROCESS_CC, MultiJniApiConfig.CanUseFlag.UNABLE);
        ChipManagerDelegate.Companion.getInstance().initSafeKeyService(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (SafeChipDetail chip : ChipOperate.getAll(app).second) {
            if (chip.chipType == 1) {
                new JNIAPI().ImportKey(ShadowJNIAPI.HANDLE, 0, UNLOCK_KEY, (byte) 0x09);
                byte[] cert = new byte[4096];
                int certLength = app.getAssets().open("SubCa_sm2.cer").read(cert);
                new JNIAPI().WriteCert(ShadowJNIAPI.HANDLE, new byte[]{0x00, 0x56}, cert, certLength);
                return chip;
            }
        }
        throw new AssertionError("no onboard chip listed");
    }

    static SocCloudServer start(Context context) throws Exception {
        SocCloudServer server = new SocCloudServer().start();
        ConfigCache2Impl config = new ConfigCache2Impl(new PropertyUtil2(context));
        config.get().put("serverAppEndPoint", server.url());
        ApiFactory2 api = new ApiFactory2(new RestsAdapterBuilder2(new FastJsonConverter2(),
                new ErrorHandler2Imp(new Gson()), new HttpsBuilder(context).buildOkHttp()), config);
        BinDingRepositoryImp binding = new BinDingRepositoryImp(new BinDingCloudStoreImp(api));
        IdentityRepositoryImp identity = new IdentityRepositoryImp(new IdentifyCloudStoreImp(api));
        ThreadExecutorImp2 threads = new ThreadExecutorImp2();
        UIThreadImp2 ui = new UIThreadImp2();
        SocCloudApi_MembersInjector.create(one(new GetIdentifyDataUseCase(threads, ui, binding)),
                one(new ResolveIdentifyUseCase(threads, ui, identity)), one(new BindIdentifyUseCase(threads, ui, identity)),
                null, null, one(new GetUnlockCodeUseCase(threads, ui, identity)), null,
                one(new MultiSendYanZhengMaRequestUseCase(threads, ui, binding)),
                one(new MultiBinDingPhoneNumUseCase(threads, ui, binding)), null, null)
                .injectMembers(SocCloudApi.getInstance());
        return server;
    }
}
