package com.ralvalor.uniteauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.ralvalor.shadows.AndroidKeyStoreProvider;
import com.ralvalor.testing.Apps;
import com.ralvalor.uniteauth.data.ApiGen;
import com.ralvalor.uniteauth.presenter.GestureLoginActivity;
import com.ralvalor.uniteauth.presenter.GestureSettingActivity;
import com.ralvalor.uniteauth.presenter.RiskWarningActivity;
import com.ralvalor.uniteauth.presenter.UacInitActivity;
import com.ralvalor.uniteauth.presenter.UacSettingActivity;
import com.ralvalor.uniteauth.presenter.UserPwdLoginActivity;
import com.ralvalor.uniteauth.standin.UacServer;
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

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.concurrent.Callable;

/** Another app sends its user here by the deep link; the user logs in by password, then by the gesture set up after it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UacLoginTest {
    private static final String CALLER = "com.example.uaccaller";
    private static final String REDIRECT = "democaller://logged-in";
    private static final int[] PATTERN = {0, 1, 2, 5, 8};

    private final Application app = RuntimeEnvironment.getApplication();
    private UacServer server;

    @Before
    public void setUp() throws Exception {
        server = new UacServer().start();
        server.addUser("alice", "secret");
        UniteAuthConfig config = UniteAuthConfig.getInstance(app);
        config.getUacServerAddress();
        Field field = UniteAuthConfig.class.getDeclaredField("properties");
        field.setAccessible(true);
        ((Properties) field.get(config)).setProperty("serverAppEndPoint_uac", server.url());
        AndroidKeyStoreProvider.install();
        // Android creates the app's providers when its process starts; UniteAuthProvider starts the module.
        app.getContentResolver().acquireContentProviderClient(Uri.parse("content://com.ralvalor.safekeyservice.uniteauth")).close();
        waitFor(() -> ApplicationContext.INSTANCE.getInitAppJob().isCompleted());
        ApiGen.initUnitAuthApi(app);
        UserInfoUtil.getInstance().clearUserInfo();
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
        save(login, "UserPwdLoginActivity");

        ((EditText) login.findViewById(R.id.et_user_name)).setText("alice");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UacCommonDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.codes.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(login::isFinishing);
        assertRedirectedWithCode("s1");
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
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_enable_gesture_login).performClick();
        UacSettingActivity setting = Robolectric.buildActivity(UacSettingActivity.class, next(UacSettingActivity.class)).setup().get();
        save(setting, "UacSettingActivity");
        Intent gestureSetup = next(GestureSettingActivity.class);
        GestureSettingActivity setup = Robolectric.buildActivity(GestureSettingActivity.class, gestureSetup).setup().get();
        draw(setup, PATTERN);
        draw(setup, PATTERN);
        assertTrue(setup.isFinishing());
        save(setup, "GestureSettingActivity");
        shadowOf(setting).receiveResult(gestureSetup, shadowOf(setup).getResultCode(), null);
        assertRedirectedWithCode("s2");

        // Next time the login screen goes straight to the gesture check.
        openLogin("gesture-client", "s3");
        GestureLoginActivity gesture = Robolectric.buildActivity(GestureLoginActivity.class, next(GestureLoginActivity.class)).setup().get();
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
        return new Intent(Intent.ACTION_VIEW, Uri.parse("uniteauth://authorize?client_id=" + clientId
                + "&scope=openid&response_type=code&state=" + state + "&redirect_uri=" + Uri.encode(REDIRECT)));
    }

    private UserPwdLoginActivity openLogin(String clientId, String state) throws Exception {
        Intent link = link(clientId, state);
        assertEquals(UacInitActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(UacInitActivity.class, link).setup();
        Intent next = waitForNext(UserPwdLoginActivity.class);
        return Robolectric.buildActivity(UserPwdLoginActivity.class, next).setup().get();
    }

    private void assertRedirectedWithCode(String state) throws Exception {
        Intent redirect = waitForNext(null);
        assertEquals(Intent.ACTION_VIEW, redirect.getAction());
        assertEquals(CALLER, redirect.getPackage());
        Uri uri = redirect.getData();
        assertTrue(uri.toString().startsWith(REDIRECT));
        assertEquals(state, uri.getQueryParameter("state"));
        assertEquals("alice", server.codes.get(uri.getQueryParameter("code")));
    }

    private Intent next(Class<? extends Activity> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(cls.getName()))) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotEquals(null, intent);
        return intent;
    }

    /** The next activity started (by the app context or any activity), of the given class, or a redirect when null. */
    private Intent waitForNext(Class<? extends Activity> cls) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            while (intent != null) {
                boolean match = cls == null ? intent.getComponent() == null
                        : intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName());
                if (match) {
                    found[0] = intent;
                    return true;
                }
                intent = shadowOf(app).getNextStartedActivity();
            }
            return false;
        });
        return found[0];
    }

    private static void draw(Activity activity, int[] cells) {
        PatternLockView view = activity.findViewById(R.id.pattern_lock_view);
        float w = view.getWidth() / 3f;
        float h = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = (cells[i] % 3 + 0.5f) * w;
            float y = (cells[i] / 3 + 0.5f) * h;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static void save(Activity activity, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        activity.getWindow().getDecorView().draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            View dv = dialog.getWindow().getDecorView();
            canvas.translate((720 - dv.getWidth()) / 2f, (1280 - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target/screens", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
