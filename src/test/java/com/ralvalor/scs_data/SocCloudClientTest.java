package com.ralvalor.scs_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Pair;

import com.ralvalor.scs_data.cache.ConfigCache2Impl;
import com.ralvalor.scs_data.exector.ThreadExecutorImp2;
import com.ralvalor.scs_data.exector.UIThreadImp2;
import com.ralvalor.scs_data.net.ApiFactory2;
import com.ralvalor.scs_data.net.ErrorHandler2;
import com.ralvalor.scs_data.net.FastJsonConverter2;
import com.ralvalor.scs_data.net.HttpsBuilder;
import com.ralvalor.scs_data.net.RestsAdapterBuilder2;
import com.ralvalor.scs_data.persistent.PropertyUtil2;
import com.ralvalor.scs_data.respository.BinDingRepositoryImp;
import com.ralvalor.scs_data.respository.PinGroupRespositoryImpl;
import com.ralvalor.scs_data.respository.cloud.BinDingCloudStoreImp;
import com.ralvalor.scs_data.respository.cloud.PinGroupCloudStoreImpl;
import com.ralvalor.scs_data.standin.SocCloudServer;
import com.ralvalor.scs_domain.interactor.GetResetAuthotizedUseCase;
import com.ralvalor.scs_domain.interactor.MultiBinDingPhoneNumUseCase;
import com.ralvalor.scs_domain.interactor.MultiChangePhoneNumUseCase;
import com.ralvalor.scs_domain.interactor.MultiSendChangePhoneNumCodeUseCase;
import com.ralvalor.scs_domain.interactor.MultiSendYanZhengMaRequestUseCase;
import com.ralvalor.scs_domain.interactor.ResetRequestUseCase;
import com.ralvalor.scs_domain.interactor.SendResetCodeUseCase;
import com.ralvalor.scs_domain.interactor.def.IInteractor2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import retrofit.RetrofitError;
import rx.Subscriber;

import java.util.concurrent.TimeUnit;

/**
 * The SOC cloud client (scs_domain use cases over scs_data's stores and REST APIs) against the
 * stand-in, wired as DaggerIApplication2Component wires it (that component waits on
 * AndroidApplication, so the graph is built here by hand). ErrorHandler2Imp is not built yet
 * (BusinessException.getMark), so errors pass through as Retrofit's.
 */
@RunWith(RobolectricTestRunner.class)
public class SocCloudClientTest {

    private final SocCloudServer server = new SocCloudServer();
    private final Pair<String, String> card = new Pair<>("0123456789abcdef", "SN0001");
    private final ThreadExecutorImp2 threads = new ThreadExecutorImp2();
    private final UIThreadImp2 ui = new UIThreadImp2();
    private BinDingRepositoryImp binding;
    private PinGroupRespositoryImpl pins;

    @Before
    public void setUp() throws Exception {
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        ConfigCache2Impl config = new ConfigCache2Impl(new PropertyUtil2(context));
        config.get().put("serverAppEndPoint", server.url());
        ErrorHandler2 errors = cause -> cause;
        ApiFactory2 api = new ApiFactory2(new RestsAdapterBuilder2(new FastJsonConverter2(), errors,
                new HttpsBuilder(context).buildOkHttp()), config);
        binding = new BinDingRepositoryImp(new BinDingCloudStoreImp(api));
        pins = new PinGroupRespositoryImpl(new PinGroupCloudStoreImpl(api));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    /** Runs a use case as the presenters do (execute with a Subscriber), waiting for its answer. */
    private static <T> T run(IInteractor2<T> useCase) {
        final Object[] answer = new Object[3];
        useCase.execute(new Subscriber<T>() {
            @Override public void onCompleted() { answer[2] = true; }
            @Override public void onError(Throwable e) { answer[1] = e; }
            @Override public void onNext(T t) { answer[0] = t; }
        });
        for (int i = 0; i < 500 && answer[2] == null && answer[1] == null; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        if (answer[1] != null) {
            throw answer[1] instanceof RuntimeException ? (RuntimeException) answer[1] : new RuntimeException((Throwable) answer[1]);
        }
        return (T) answer[0];
    }

    private void bind(String phone) {
        run(new MultiSendYanZhengMaRequestUseCase(threads, ui, binding).sendYanZhengMaRequest(phone, card));
        run(new MultiBinDingPhoneNumUseCase(threads, ui, binding).binDingPhoneNumRequest(phone, server.lastCodeTo(phone), card));
    }

    @Test
    public void phoneBoundThenChangedWithTheCodesSentToEachNumber() {
        bind("13800000001");
        assertEquals("13800000001", server.mobileOf(card.first));

        run(new MultiSendChangePhoneNumCodeUseCase(threads, ui, binding).sendChangePhoneNumCode("13900000002", card));
        MultiChangePhoneNumUseCase change = new MultiChangePhoneNumUseCase(threads, ui, binding);
        String code = server.lastCodeTo("13900000002");
        String wrong = code.equals("000000") ? "000001" : "000000";
        try {
            run(change.changePhoneNum("13900000002", wrong, card));
            throw new AssertionError("a wrong SMS code was taken");
        } catch (RetrofitError expected) {
            assertEquals(400, expected.getResponse().getStatus());
        }
        assertEquals("13800000001", server.mobileOf(card.first));
        assertEquals(0, run(change.changePhoneNum("13900000002", code, card)
                ).getResult());
        assertEquals("13900000002", server.mobileOf(card.first));
    }

    @Test
    public void pinResetAuthorizedWithTheCodesTheCloudSent() {
        bind("13800000001");
        String dynamicCode = "5a3c9e0f11223344";
        run(new SendResetCodeUseCase(threads, ui, pins).addNameAndType("password", "reset", card));
        String smsCode = server.lastCodeTo("13800000001");
        run(new ResetRequestUseCase(threads, ui, pins).addDynamicAndSmsCode("password", "reset", dynamicCode, smsCode, card));
        String camouflage = server.lastCodeTo("13800000001");
        assertNotEquals(smsCode, camouflage);

        String authorization = run(new GetResetAuthotizedUseCase(threads, ui, pins)
                .addCodes("password", "reset", dynamicCode, camouflage, card)
                ).getCode();
        assertEquals(server.authorizer.apply(dynamicCode), authorization);
        assertTrue(server.smsTo("13800000001").size() == 3);
    }
}
