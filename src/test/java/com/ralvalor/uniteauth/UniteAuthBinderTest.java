/*
 * Robolectric tests of the path another app takes through the module's content provider and
 * binder. Each test sets the caller package the provider sees, fetches an IUniteAuth binder with
 * GetBinder, and sets the binder's calling uid before calling it with getAuthCode. That call
 * starts AuthLoginActivity; once the screen finishes, it reports through the IRealCallback, which
 * stores the random and error code in answer. tearDown clears the caller package, the binder
 * shadow and the binder singleton, so each test starts clean.
 */
package com.ralvalor.uniteauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.ralvalor.shadows.AndroidKeyStoreProvider;
import com.ralvalor.testing.Apps;
import com.ralvalor.testing.ShadowCallerContentResolver;
import com.ralvalor.testing.Singletons;
import com.ralvalor.uniteauth.jar.IRealCallback;
import com.ralvalor.uniteauth.jar.IUniteAuth;
import com.ralvalor.uniteauth.presenter.AuthLoginActivity;
import com.ralvalor.uniteauth.standin.UacServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBinder;

/** Another app gets the UAC binder from UniteAuthProvider and asks it for an auth code. */
@RunWith(RobolectricTestRunner.class)
public class UniteAuthBinderTest {
    private static final String CALLER = "com.example.binderapp";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the callback: index 0 holds the random echoed back, index 1 the boxed error code.
     */
    private final Object[] answer = new Object[2];

    @After
    public void tearDown() throws Exception {
        // Static, so cleared to keep the next test from seeing this caller.
        ShadowCallerContentResolver.callingPackage = null;
        ShadowBinder.reset();
        // The binder keeps the first test's application; the next test's app starts it afresh.
        Singletons.reset("com.ralvalor.uniteauth.UniteAuthBinder");
    }

    @Test
    public void anAppGetsTheBinderAndTheLoginScreenAnswersItsCallback() throws Exception {
        AndroidKeyStoreProvider.install();
        Apps.sign(CALLER, "0a0b");
        // The server is never started; it is used here only to issue the chip's certificate.
        UacLoginTest.provisionChip(new UacServer(), "alice");
        // The provider takes this as the package calling GetBinder.
        ShadowCallerContentResolver.callingPackage = CALLER;
        Bundle extras = new Bundle();
        extras.putInt("version", 1);
        Uri uri = Uri.parse("content://com.ralvalor.safekeyservice.uniteauth");
        Bundle ret = app.getContentResolver().call(uri, "GetBinder", "UniteAuthBinder", extras);
        // With version 1, ret 0 comes back with the binder under "Binder".
        assertEquals(0, ret.getInt("ret"));
        IUniteAuth uniteAuth = IUniteAuth.Stub.asInterface(ret.getBinder("Binder"));
        extras.putInt("version", 2);
        // Version 2 is refused with -2.
        assertEquals(-2, app.getContentResolver().call(uri, "GetBinder", "UniteAuthBinder", extras).getInt("ret"));

        Bundle request = new Bundle();
        request.putString("method", "getAuthCode");
        request.putString("random", "r-1");
        request.putBinder("callbackBinder", new IRealCallback.Stub() {
            @Override
            public void callback(String random, int errCode, String code, String extra) {
                answer[0] = random;
                answer[1] = errCode;
            }
        });
        // A process the provider did not record is refused.
        assertEquals(-5, uniteAuth.call(request).getInt("ret"));
        // Sets the calling uid to CALLER's, the process recorded when it fetched the binder, so
        // the next call is accepted.
        ShadowBinder.setCallingUid(app.getPackageManager().getApplicationInfo(CALLER, 0).uid);
        assertEquals(0, uniteAuth.call(request).getInt("ret"));
        // Runs the posted start of AuthLoginActivity so its intent is in the queue.
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthLoginActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AuthLoginActivity> login = Robolectric.buildActivity(AuthLoginActivity.class, intent).setup();
        // Polls for up to 300 rounds of 10 ms until the login screen finishes; it does not fail on
        // timeout, and the asserts below decide.
        for (int i = 0; i < 300 && !login.get().isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The chip and its certificate are found; then the calling app must show a token that the issuer
        // signed for it (assets/token.pro, checked against this app's auth.cer), which no app here has: -6.
        login.pause().stop().destroy();
        // The random sent in the request comes back unchanged.
        assertEquals("r-1", answer[0]);
        assertEquals(-6, answer[1]);
    }

    @Test
    public void aRequestWithoutItsRandomIsAnsweredWithAParameterError() throws Exception {
        AndroidKeyStoreProvider.install();
        Apps.sign(CALLER, "0a0b");
        ShadowCallerContentResolver.callingPackage = CALLER;
        Bundle extras = new Bundle();
        extras.putInt("version", 1);
        Bundle ret = app.getContentResolver().call(Uri.parse("content://com.ralvalor.safekeyservice.uniteauth"), "GetBinder", "UniteAuthBinder", extras);
        IUniteAuth uniteAuth = IUniteAuth.Stub.asInterface(ret.getBinder("Binder"));

        // The app leaves out its "random": the login screen reports the bad parameters and answers -103.
        Bundle request = new Bundle();
        request.putString("method", "getAuthCode");
        request.putBinder("callbackBinder", new IRealCallback.Stub() {
            @Override
            public void callback(String random, int errCode, String code, String extra) {
                answer[1] = errCode;
            }
        });
        ShadowBinder.setCallingUid(app.getPackageManager().getApplicationInfo(CALLER, 0).uid);
        // The call is still accepted with 0; the parameter error arrives later through the
        // callback.
        assertEquals(0, uniteAuth.call(request).getInt("ret"));
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<AuthLoginActivity> login = Robolectric.buildActivity(AuthLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        for (int i = 0; i < 300 && !login.get().isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        login.pause().stop().destroy();
        // -103 is the error code the login screen reports for the missing random.
        assertEquals(-103, answer[1]);
    }
}
