package com.ralvalor.scservice.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.ralvalor.scservice.v1.SksBinder;
import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.scservice_domain.modules.TokenData;
import com.ralvalor.sks.SksCallBack;
import com.ralvalor.sks.SksService;
import com.ralvalor.testing.Apps;
import com.ralvalor.testing.ShadowCallerContentResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A calling app gets the CKMS SDK binders from SksProvider and passes the challenge. */
@RunWith(RobolectricTestRunner.class)
public class SksProviderTest {
    private static final String APP = "com.example.sdkapp";
    private final Context context = RuntimeEnvironment.getApplication();

    private IBinder getBinder(String version) {
        Apps.sign(APP, "0e0f");
        ShadowCallerContentResolver.callingPackage = APP;
        try {
            Bundle bundle = context.getContentResolver().call(
                    Uri.parse("content://com.ralvalor.scservice.cp.SksProvider"), "getBinder", version, null);
            return bundle == null ? null : bundle.getBinder("binder");
        } finally {
            ShadowCallerContentResolver.callingPackage = null;
        }
    }

    private static ClientToken token(String signature) {
        TokenData data = new TokenData();
        data.setAppId("sdkapp");
        data.setPackageName(APP);
        ClientToken token = new ClientToken();
        token.setToken_data(data);
        token.setSignature_alg("SM2");
        token.setSignature(signature);
        return token;
    }

    @Test
    public void v1AppPassesTheChallengeAndIsGivenAnAccessToken() throws Exception {
        SksService sks = SksService.Stub.asInterface(getBinder(""));
        String[] refused = {"0", null, null, null};
        assertNull(sks.getChallenge(token(null), refused));
        assertFalse("0".equals(refused[0]));

        String[] errorInfo = {"0", null, null, null};
        String challenge = sks.getChallenge(token("c2lnbmF0dXJl"), errorInfo);
        assertEquals("0", errorInfo[0]);
        assertFalse(challenge.isEmpty());

        final AccessToken[] result = new AccessToken[1];
        final CountDownLatch done = new CountDownLatch(1);
        sks.initSdk(token("c2lnbmF0dXJl"), challenge, new SksCallBack.Stub() {
            @Override
            public void onInitComplete(AccessToken accessToken) {
                result[0] = accessToken;
                done.countDown();
            }

            @Override
            public void onInitError(String[] error) {
                done.countDown();
            }
        }, new String[]{"0", null, null, null});
        // The app id is not configured to skip the PIN screen: the screen is started, and its
        // dialog hands the verified PIN to the binder.
        Intent pinScreen = null;
        for (int i = 0; i < 100 && pinScreen == null && done.getCount() > 0; i++) {
            pinScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals("com.ralvalor.scservice.VerifySafePinActivity", pinScreen.getComponent().getClassName());
        SksBinder.getInstance(context).initSdk2("111111");
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("sdkapp", result[0].getApp_id());
        assertFalse(result[0].getTicket().isEmpty());
    }
}
