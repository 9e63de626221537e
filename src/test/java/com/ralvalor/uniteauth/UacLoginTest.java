package com.ralvalor.uniteauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.ralvalor.shadows.AndroidKeyStoreProvider;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.multichip.MultiJniApiConfig;
import com.ralvalor.multichip.jniapi.Arithmetic;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.multichip.process.coveredcard.CCChipForCall;
import com.ralvalor.multichip.process.tfcard.TFChipForCall;
import com.ralvalor.shadows.ShadowJNIAPI;
import com.ralvalor.testing.Apps;
import com.ralvalor.testing.Screens;
import com.ralvalor.testing.Singletons;
import com.ralvalor.uniteauth.data.ApiGen;
import com.ralvalor.uniteauth.presenter.CertLoginActivity;
import com.ralvalor.uniteauth.presenter.ChangeUserActivity;
import com.ralvalor.uniteauth.presenter.GestureLoginActivity;
import com.ralvalor.uniteauth.presenter.IdpChangedActivity;
import com.ralvalor.uniteauth.presenter.GestureSettingActivity;
import com.ralvalor.uniteauth.presenter.RiskWarningActivity;
import com.ralvalor.uniteauth.presenter.UacInitActivity;
import com.ralvalor.uniteauth.presenter.UacSettingActivity;
import com.ralvalor.uniteauth.presenter.UserPwdLoginActivity;
import com.ralvalor.uniteauth.presenter.VerifyUserPwdActivity;
import com.ralvalor.uniteauth.standin.UacServer;
import com.ralvalor.uniteauth.utils.SafeCardUtil;
import com.ralvalor.uniteauth.utils.UserInfoUtil;
import com.ralvalor.uniteauth.view.UacCommonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.Callable;

/** Another app sends its user here by the deep link; the user logs in by password, then by the gesture set up after it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UacLoginTest {
    /**
     * Package the redirect intent must name. Apps.sign registers it in setUp, and
     * assertRedirectedWithCode checks it.
     */
    private static final String CALLER = "com.example.uaccaller";
    /**
     * Sent as redirect_uri in every link; assertRedirectedWithCode requires the returned URI to
     * start with it.
     */
    private static final String REDIRECT = "democaller://logged-in";
    /**
     * Cells of the 3x3 pattern grid, numbered row by row from 0 to 8. draw puts cell n in column
     * n%3 and row n/3, so this pattern runs along the top row and then down the right column.
     */
    private static final int[] PATTERN = {0, 1, 2, 5, 8};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server for each test; tearDown stops it.
     */
    private UacServer server;

    @Before
    public void setUp() throws Exception {
        server = new UacServer().start();
        // Most tests log in with this account, and assertRedirectedWithCode expects its name in
        // the server's codes.
        server.addUser("alice", "secret");
        UniteAuthConfig config = UniteAuthConfig.getInstance(app);
        config.getUacServerAddress();
        // The properties field is private, so reflection sets serverAppEndPoint_uac to the local
        // server's URL, which sends the module's UAC requests to this test's server.
        Field field = UniteAuthConfig.class.getDeclaredField("properties");
        field.setAccessible(true);
        ((Properties) field.get(config)).setProperty("serverAppEndPoint_uac", server.url());
        AndroidKeyStoreProvider.install();
        // Android creates the app's providers when its process starts; UniteAuthProvider starts the module.
        app.getContentResolver().acquireContentProviderClient(Uri.parse("content://com.ralvalor.safekeyservice.uniteauth")).close();
        // The init job runs in the background; waitFor keeps idling the main looper until it
        // completes, or fails after about 3 seconds.
        waitFor(() -> ApplicationContext.INSTANCE.getInitAppJob().isCompleted());
        ApiGen.initUnitAuthApi(app);
        // Clears any remembered user so each test starts logged out. The re-login screen in the
        // idp test relies on this to show an empty user name.
        UserInfoUtil.getInstance().clearUserInfo();
        // Registers CALLER as a signed installed package so the redirect can name it.
        Apps.sign(CALLER, "0a0b");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndHandsTheCodeToTheApp() throws Exception {
        server.addClient("pwd-client", "2", "", "Demo", CALLER);
        UserPwdLoginActivity login = openLogin("pwd-client", "s1");
        logIn(login, "alice", "wrong");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UacCommonDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.save(login, ShadowDialog.getLatestDialog(), "UserPwdLoginActivity");
        assertTrue(server.codes.isEmpty());
        // Nothing may have been started after the failure, so no redirect reaches the app.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Dismissed so the error dialog is closed before the retry.
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        login.findViewById(R.id.bt_login).performClick();
        // Finishing the screen marks the end of a successful login; only then is the redirect
        // read.
        waitFor(login::isFinishing);
        assertRedirectedWithCode("s1");
    }

    @Test
    public void certificateLoginSignsTheServersChallengeOnTheChipAfterAWrongPinIsRefused() throws Exception {
        server.addClient("cert-client", "1", "", "Demo", CALLER);
        // Provisioned before the link opens, so that CertLoginActivity finds a card with a
        // certificate.
        provisionChip(server, "alice");
        Robolectric.buildActivity(UacInitActivity.class, link("cert-client", "s5")).setup();
        // UacInitActivity chooses the next screen in the background, so waitForNext polls until
        // the certificate login screen is started.
        CertLoginActivity login = Robolectric.buildActivity(CertLoginActivity.class, waitForNext(CertLoginActivity.class)).setup().get();
        // The card name is filled in once the chip has been read; waiting for it makes the
        // screenshot show it.
        waitFor(() -> ((TextView) login.findViewById(R.id.tv_safe_card_name)).length() > 0);
        save(login, "CertLoginActivity");

        ((EditText) login.findViewById(R.id.et_pin)).setText("000000");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UacCommonDialog);
        // The refused PIN used up exactly one try, so the count left is one below
        // ShadowJNIAPI.MAX_TRIES.
        assertEquals(ShadowJNIAPI.MAX_TRIES - 1, SafeCardUtil.getInstance().getJniApiProxy().GetPinTryCount(0x11));
        assertTrue(server.codes.isEmpty());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) login.findViewById(R.id.et_pin)).setText(ShadowJNIAPI.DEFAULT_PIN);
        login.findViewById(R.id.bt_login).performClick();
        // No wait on isFinishing is needed here, because assertRedirectedWithCode polls for the
        // redirect itself.
        assertRedirectedWithCode("s5");
    }

    /** As the card issuer does: an SM2 key pair made on the chip, and the CA's certificate of it written beside it (container 6). */
    static void provisionChip(UacServer server, String user) throws Exception {
        // Static singletons would otherwise keep the chip state and application of an earlier
        // test; resetting them makes the chip manager find the chips again in this test's
        // application.
        Singletons.reset("com.ralvalor.multichip.jniapi.JarMultiJniApiManager", "com.ralvalor.multichip.jniapi.JarMultiChipStatusManager",
                "com.ralvalor.multichip.GetMultiJniApiBinder", "com.ralvalor.multichip.process.board.OnboardJniApiBinder",
                "com.ralvalor.multichip.MultiJniApiConfig");
        // Drops the cached proxy so SafeCardUtil picks up the chip that is set up below.
        ReflectionHelpers.setField(SafeCardUtil.getInstance(), "highestPriorityJarJniApiProxy", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The simulated card is the onboard chip: no covered card or TF card here (the app's own switches).
        for (String other : new String[]{CCChipForCall.NAME_PROCESS_CC, TFChipForCall.NAME_PROCESS_TF}) {
            // Runs once for each of the two other chip kinds, so only the onboard chip remains
            // usable.
            MultiJniApiConfig.getInstance(RuntimeEnvironment.getApplication()).setChipCanUseFlag(other, MultiJniApiConfig.CanUseFlag.UNABLE);
        }
        // The broker answers an enumeration within a second of its last one (of the clock's start too) from that one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // make returns a pair; its second member is the proxy for the simulated card
        // ShadowJNIAPI.CARD_ID.
        JarJniApiProxy chip = JarMultiJniApiManager.getInstance().make(RuntimeEnvironment.getApplication(), ShadowJNIAPI.CARD_ID).second;
        XDJA_SM2_PUBKEY key = new XDJA_SM2_PUBKEY();
        // 0 means success. The pair goes into container 6's sign key files; the public key's
        // coordinates fill key, and the private key object is not used afterwards.
        assertEquals(0, chip.GenSM2KeyPair(Arithmetic.getSignPubKeyFid(6), Arithmetic.getSignPriKeyFid(6), key, new XDJA_SM2_PRIKEY()));
        // The server certifies the public key's x and y for user, so a login signed with this chip
        // maps its code to that user.
        byte[] cert = server.issueChipCertificate(key.x, key.y, user);
        // The certificate goes into container 6's certificate file, beside the key pair.
        assertEquals(0, chip.WriteCert(Arithmetic.getSignCertFid(6), cert, cert.length));
    }

    @Test
    public void anotherUserTakesOverByChangeUser() throws Exception {
        server.addClient("pwd-client", "2", "", "Demo", CALLER);
        server.addUser("bob", "bobs");
        logIn(openLogin("pwd-client", "s6"), "alice", "secret");
        assertRedirectedWithCode("s6");

        UserPwdLoginActivity login = openLogin("pwd-client", "s7");
        ((CheckBox) login.findViewById(R.id.cb_change_delete_user)).setChecked(true);
        // Checking the box shows a popup; idling lets it appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the change-user row in the most recent popup window.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ly_change_user).performClick();
        ChangeUserActivity change = Robolectric.buildActivity(ChangeUserActivity.class, next(ChangeUserActivity.class)).setup().get();
        save(change, "ChangeUserActivity");
        logIn(change, "bob", "bobs");
        // After bob's login a dialog with a skip button appears; the wait also needs the dialog to
        // exist before findViewById is called.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_skip) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_skip).performClick();
        Intent redirect = waitForNext(null);
        // The code must map to bob. assertRedirectedWithCode expects alice, so it cannot be used
        // here.
        assertEquals("bob", server.codes.get(redirect.getData().getQueryParameter("code")));
    }

    @Test
    public void aClientOfAnotherIdpSendsTheUserToLogInAgain() throws Exception {
        server.addClient("pwd-client", "2", "", "Demo", CALLER);
        server.addClient("idp2-client", "2", "", "Other", CALLER);
        // Puts idp2-client under idp id 2; pwd-client keeps the server's own setting.
        server.setIdpId("idp2-client", 2);
        logIn(openLogin("pwd-client", "s8"), "alice", "secret");
        assertRedirectedWithCode("s8");

        Robolectric.buildActivity(UacInitActivity.class, link("idp2-client", "s9")).setup();
        IdpChangedActivity changed = Robolectric.buildActivity(IdpChangedActivity.class, waitForNext(IdpChangedActivity.class)).setup().get();
        save(changed, "IdpChangedActivity");
        changed.findViewById(R.id.tv_re_login).performClick();
        UserPwdLoginActivity login = Robolectric.buildActivity(UserPwdLoginActivity.class, next(UserPwdLoginActivity.class)).setup().get();
        // The re-login screen must not carry over alice's name from the earlier session.
        assertEquals("", ((EditText) login.findViewById(R.id.et_user_name)).getText().toString());
        logIn(login, "alice", "secret");
        assertRedirectedWithCode("s9");
    }

    @Test
    public void turningGestureOnFromTheLoginScreenFirstVerifiesThePassword() throws Exception {
        server.addClient("gesture-client", "2", "2", "Demo", CALLER);
        UserPwdLoginActivity login = openLogin("gesture-client", "s10");
        GridView otherModes = login.findViewById(R.id.grid_view);
        // Position 0 of the grid of other login modes is the gesture mode, as the dialog that
        // follows shows.
        otherModes.performItemClick(null, 0, 0);
        // "Gesture login is not on": the user goes to turn it on, which needs the account's password.
        ShadowDialog.getLatestDialog().findViewById(R.id.uac_dialog_confirm).performClick();
        // The settings screen is only built, so that its setup starts VerifyUserPwdActivity.
        Robolectric.buildActivity(UacSettingActivity.class, next(UacSettingActivity.class)).setup();
        VerifyUserPwdActivity verify = Robolectric.buildActivity(VerifyUserPwdActivity.class, next(VerifyUserPwdActivity.class)).setup().get();
        save(verify, "VerifyUserPwdActivity");
        ((EditText) verify.findViewById(R.id.et_user_name)).setText("alice");
        ((EditText) verify.findViewById(R.id.et_pin)).setText("wrong");
        verify.findViewById(R.id.bt_commit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UacCommonDialog);
        assertTrue(server.codes.isEmpty());
        ((EditText) verify.findViewById(R.id.et_pin)).setText("secret");
        verify.findViewById(R.id.bt_commit).performClick();
        waitFor(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // The verification goes to the server as a login for alice, which records a code for her.
        assertTrue(server.codes.containsValue("alice"));
    }

    @Test
    public void gestureLoginAcceptsThePatternItWasSetUpWith() throws Exception {
        server.addClient("gesture-client", "2", "2", "Demo", CALLER);
        UserPwdLoginActivity login = openLogin("gesture-client", "s2");
        ((EditText) login.findViewById(R.id.et_user_name)).setText("alice");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        login.findViewById(R.id.bt_login).performClick();
        // After the login the app recommends gesture login; the user turns it on.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bt_enable_gesture_login) != null);
        Screens.save(login, ShadowDialog.getLatestDialog(), "UacRecommendGestureSheet");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_enable_gesture_login).performClick();
        UacSettingActivity setting = Robolectric.buildActivity(UacSettingActivity.class, next(UacSettingActivity.class)).setup().get();
        save(setting, "UacSettingActivity");
        // Kept, because receiveResult below must be given the same intent that started the setup
        // screen.
        Intent gestureSetup = next(GestureSettingActivity.class);
        GestureSettingActivity setup = Robolectric.buildActivity(GestureSettingActivity.class, gestureSetup).setup().get();
        draw(setup, PATTERN);
        // Drawn twice, once to enter the pattern and once to confirm it; the setup screen then
        // finishes.
        draw(setup, PATTERN);
        assertTrue(setup.isFinishing());
        save(setup, "GestureSettingActivity");
        // Robolectric does not deliver results between built activities, so the setup screen's
        // result code is passed to the settings screen by hand, which lets the flow go on to the
        // redirect.
        shadowOf(setting).receiveResult(gestureSetup, shadowOf(setup).getResultCode(), null);
        assertRedirectedWithCode("s2");

        // Next time the login screen goes straight to the gesture check.
        openLogin("gesture-client", "s3");
        GestureLoginActivity gesture = Robolectric.buildActivity(GestureLoginActivity.class, next(GestureLoginActivity.class)).setup().get();
        // A wrong 4-cell pattern; the tip text is the wrong-gesture string formatted with 4.
        draw(gesture, new int[]{0, 3, 6, 7});
        assertEquals(app.getString(R.string.uac_gesture_pwd_wrong, 4), ((TextView) gesture.findViewById(R.id.tv_gesture_tips)).getText().toString());
        save(gesture, "GestureLoginActivity");
        draw(gesture, PATTERN);
        waitFor(gesture::isFinishing);
        assertRedirectedWithCode("s3");
    }

    @Test
    public void aSchemeThatNoInstalledAppAnswersEndsInTheRiskWarning() throws Exception {
        server.addClient("scheme-client", "2", "", "Demo", CALLER);
        server.setRedirectUri("scheme-client", REDIRECT);
        Robolectric.buildActivity(UacInitActivity.class, link("scheme-client", "s4")).setup();
        Intent warning = waitForNext(RiskWarningActivity.class);
        RiskWarningActivity activity = Robolectric.buildActivity(RiskWarningActivity.class, warning).setup().get();
        assertEquals(app.getString(R.string.uac_app_verify_failed),
                ((TextView) activity.findViewById(R.id.tv_risk_description)).getText().toString());
        save(activity, "RiskWarningActivity");
        assertTrue(server.codes.isEmpty());
    }

    private static Intent link(String clientId, String state) {
        // Uri.encode escapes the redirect URI so its "://" does not break the query; the server
        // echoes state back in the redirect.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("uniteauth://authorize?client_id=" + clientId
                + "&scope=openid&response_type=code&state=" + state + "&redirect_uri=" + Uri.encode(REDIRECT)));
    }

    private UserPwdLoginActivity openLogin(String clientId, String state) throws Exception {
        Intent link = link(clientId, state);
        // Checks that the manifest routes this VIEW link to UacInitActivity, as it would when
        // another app sends it.
        assertEquals(UacInitActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(UacInitActivity.class, link).setup();
        // Waits for the password screen, skipping and dropping any other intents queued before it.
        Intent next = waitForNext(UserPwdLoginActivity.class);
        return Robolectric.buildActivity(UserPwdLoginActivity.class, next).setup().get();
    }

    /**
     * Works for both UserPwdLoginActivity and ChangeUserActivity, whose layouts use the same view
     * ids.
     */
    private static void logIn(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
    }

    private void assertRedirectedWithCode(String state) throws Exception {
        // With null, waitForNext matches the first intent with no component, which is the implicit
        // VIEW redirect.
        Intent redirect = waitForNext(null);
        assertEquals(Intent.ACTION_VIEW, redirect.getAction());
        // The redirect names CALLER as its package, so only that app can receive the code.
        assertEquals(CALLER, redirect.getPackage());
        Uri uri = redirect.getData();
        assertTrue(uri.toString().startsWith(REDIRECT));
        assertEquals(state, uri.getQueryParameter("state"));
        // The code in the URI must be one the server issued, and it must map to alice.
        assertEquals("alice", server.codes.get(uri.getQueryParameter("code")));
    }

    private Intent next(Class<? extends Activity> cls) {
        // Takes queued intents until one names cls; the ones before it are thrown away. It does
        // not idle or wait, and the assert fails when the queue runs out.
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(cls.getName()))) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotEquals(null, intent);
        return intent;
    }

    /** The next activity started (by the app context or any activity), of the given class, or a redirect when null. */
    private Intent waitForNext(Class<? extends Activity> cls) throws Exception {
        // A one-element array lets the lambda pass the matched intent out.
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            while (intent != null) {
                // For null cls, only an intent without a component matches. For a class, the
                // component's class name must equal it.
                boolean match = cls == null ? intent.getComponent() == null
                        : intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName());
                if (match) {
                    found[0] = intent;
                    return true;
                }
                // Intents that do not match are consumed from the queue and are lost.
                intent = shadowOf(app).getNextStartedActivity();
            }
            return false;
        });
        // waitFor throws on timeout, so a returned intent is always the one matched.
        return found[0];
    }

    private static void draw(Activity activity, int[] cells) {
        PatternLockView view = activity.findViewById(R.id.pattern_lock_view);
        // Each cell's center lies half a cell in from its edges. For example, on a 300x300 view
        // w=h=100, and cell 5 gives x=(2+0.5)*100=250, y=(1+0.5)*100=150.
        float w = view.getWidth() / 3f;
        float h = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // The first cell gets DOWN, the last UP, the rest MOVE. With one cell only DOWN is
            // sent, because i==0 is tested first.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = (cells[i] % 3 + 0.5f) * w;
            float y = (cells[i] / 3 + 0.5f) * h;
            // Event times step by 1 ms from t, so the events stay in order.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
        // Runs what the pattern view's listener posted, so the screen has reacted before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 300 rounds with a 10 ms sleep, so about 3 seconds plus idle time. Each round idles
        // the main looper first, so callbacks posted by background work run before the condition
        // is checked.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // Fails the test rather than returning, so callers can rely on the condition holding.
        throw new AssertionError("timed out");
    }

    private static void save(Activity activity, String name) throws Exception {
        Screens.save(activity, name);
    }
}
