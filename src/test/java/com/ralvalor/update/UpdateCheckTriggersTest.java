/*
 * Robolectric tests that the update checks outside the update screen reach the same update server.
 * The about page in settings shows the newer version, and shows a failure toast when the server is
 * down. The periodic check started by NewUpdateManager posts a notification and marks
 * CmUpdateManager as having a new version. startServerAsTheAppNamesIt and waitFor are shared with
 * UpdateCheckDownloadTest.
 */
package com.ralvalor.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.os.Looper;
import android.widget.TextView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.activity.MainActivity;
import com.ralvalor.safekeyservice.activity.SettingActivity;
import com.ralvalor.scservice.autoupdate.NewUpdateManager;
import com.ralvalor.safekeyservice.update.CmUpdateManager;
import com.ralvalor.testing.CardClients;
import com.ralvalor.update.standin.UpdateServerStandIn;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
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
import org.robolectric.shadows.ShadowToast;

import java.security.Security;
import java.util.function.BooleanSupplier;

/**
 * The update checks of settings, about, and of the periodic work that the app's start schedules reach the update
 * server that the asset ClientVer.xml names (its stand-in), as UpdateCheckDownloadTest's screen does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpdateCheckTriggersTest {

    private UpdateServerStandIn server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = startServerAsTheAppNamesIt(app);
    }

    /** The update server's stand-in at the port the app's ClientVer.xml names, and the device as the checks need it. */
    static UpdateServerStandIn startServerAsTheAppNamesIt(Application app) throws Exception {
        // The "\A" delimiter makes Scanner return the whole asset as one token.
        String clientVer = new java.util.Scanner(app.getAssets().open("ClientVer.xml"), "UTF-8").useDelimiter("\\A").next();
        // (?s) lets the dots match across lines, so the whole text is replaced by the port's
        // digits; for example "<ServerPort>1234</ServerPort>" gives 1234. Without that tag the
        // text stays unchanged and parseInt throws.
        UpdateServerStandIn server = new UpdateServerStandIn(Integer.parseInt(clientVer.replaceAll("(?s).*<ServerPort>(\\d+)</ServerPort>.*", "$1")));
        // the device's default KeyStore type, as Android's: BKS (BouncyCastle), the type of the app's trust store
        Security.addProvider(new BouncyCastleProvider());
        // Java's default keystore type is not BKS, so it is set after the BouncyCastle provider is
        // added.
        Security.setProperty("keystore.type", "BKS");
        // the chips listed, as before any screen: the check names the first chip's card
        CardClients.listChipsAsTheSplashDoes();
        return server;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void settingsAboutFindsTheNewerVersion() throws Exception {
        // 100 zero bytes; only the version matters for this check.
        server.publish(app.getPackageName(), "1.1", new byte[100]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.setting_layout_about).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.setting_about_check_new).performClick();
        // The dialog must belong to settings and contain update_version, so an earlier dialog
        // cannot satisfy the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getOwnerActivity() == settings
                && ShadowDialog.getLatestDialog().findViewById(R.id.update_version) != null);
        Dialog found = ShadowDialog.getLatestDialog();
        assertEquals("1.1", ((TextView) found.findViewById(R.id.update_version)).getText().toString().replaceAll("[^0-9.]", ""));
    }

    @Test
    public void withTheUpdateServerDownSettingsAboutSaysTheCheckFailed() throws Exception {
        // Stopped before any check, so the check cannot connect. tearDown stops it again.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.setting_layout_about).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.setting_about_check_new).performClick();
        String failed = settings.getString(R.string.cm_update_fail);
        // The toast uses a custom view, so its text is read from toast_text.
        waitFor(() -> ShadowToast.getLatestToast() != null && failed.equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString()));
        // waitFor does not fail on timeout, so the assertion checks the toast text again.
        assertEquals(failed, ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
    }

    @Test
    public void thePeriodicCheckNotifiesTheNewerVersion() throws Exception {
        server.publish(app.getPackageName(), "1.1", new byte[100]);
        // Schedules the periodic check; the wait below idles until a notification is posted.
        NewUpdateManager.getInstance().initUpdate(app); // as the app's start schedules it
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(notifications).size() > 0);
        assertEquals(app.getString(com.ralvalor.scservice.R.string.update_notification_msg),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());
        // Besides the notification, the update manager records that a newer version exists.
        assertTrue(CmUpdateManager.getInstance().isHasNewVersion());
    }

    /**
     * Polls for up to 10 seconds of wall time, idling the main looper every 20 ms. It returns
     * silently on timeout or interrupt, so callers assert after it.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }
}
