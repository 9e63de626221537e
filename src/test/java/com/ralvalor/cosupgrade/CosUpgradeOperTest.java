/*
 * Opens the manual COS upgrade screen under Robolectric for ShadowJNIAPI.CARD_ID against a local
 * CosOtaServer, and checks its version texts, its toasts and how the upgrade ends. setUp points
 * the app's cosota_config.properties at the server through an added asset path. It also resets the
 * two singletons that read that file, so each test's screen reaches this server. Each test
 * publishes versions before the screen opens, because opening the screen starts the version check.
 * Waiting is done by idling the main looper until a toast or the expected view appears.
 */
package com.ralvalor.cosupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.ralvalor.cosupgrade.presenter.CosUpgradeOperActivity;
import com.ralvalor.cosupgrade.standin.CosOtaServer;
import com.ralvalor.shadows.ShadowJNIAPI;
import com.ralvalor.testing.Screens;
import com.ralvalor.testing.Singletons;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The manual COS upgrade screen (as KnowMorePresenter opens it for the chip) checks the COS OTA server
 * that cosota_config.properties names (its stand-in) and upgrades the chip's vice COS with the image
 * published there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CosUpgradeOperTest {
    private static final String MAIN_VER = "2017/01/06"; // the date of ShadowJNIAPI.COS_VERSION

    private final Application app = RuntimeEnvironment.getApplication();
    private CosOtaServer server;

    @Before
    public void setUp() throws Exception {
        // The server is built first because its url goes into the config below.
        server = new CosOtaServer();
        // a new start of the app's process, which reads the asset afresh
        Singletons.reset("com.ralvalor.cosupgrade.data.config.CosUpgradeConfigCache",
                "com.ralvalor.cosupgrade.data.net.api.CosUpgradeApiFactory");
        // the app's asset cosota_config.properties with its serverEndPoint naming the stand-in, laid over the apk's
        Properties config = new Properties();
        // Loading the apk's own file keeps its other keys; only serverEndPoint is replaced.
        try (InputStream in = app.getAssets().open("cosota_config.properties")) {
            config.load(in);
        }
        config.setProperty("serverEndPoint", server.url());
        File overlay = File.createTempFile("cosota", ".zip");
        overlay.deleteOnExit();
        // The try block closes the zip, which writes its central directory, before addAssetPath
        // reads the file.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(overlay))) {
            // The entry sits under assets/ so the added path answers the same asset name the app
            // opens.
            zip.putNextEntry(new ZipEntry("assets/cosota_config.properties"));
            config.store(zip, null);
        }
        app.getAssets().addAssetPath(overlay.getPath());
        // Granted here so the screen can start its check at once; the third test withdraws it
        // again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void upgradeRunsOnTheChipToItsEnd() throws Exception {
        // ISO-8859-1 keeps one byte per character, and the image's header date matches the version
        // it is published under below.
        byte[] image = "SIMCOS.date=2017/03/01\nvice COS body".getBytes(StandardCharsets.ISO_8859_1);
        server.publish(MAIN_VER, "2017/02/01", "older", image);
        // Of the two versions published for MAIN_VER, the screen is expected to offer the later
        // one, 2017/03/01, with its text Faster SM2.
        server.publish(MAIN_VER, "2017/03/01", "Faster SM2", image);

        CosUpgradeOperActivity screen = open();
        assertEquals("Current version: " + MAIN_VER, text(screen, R.id.cosota_tv_current_ver));
        assertEquals("New version: 2017/03/01", text(screen, R.id.cosota_tv_new_ver));
        assertEquals("Faster SM2", text(screen, R.id.cosota_tv_new_ver_info));

        screen.findViewById(R.id.cosota_btn_cos_oper).performClick();
        // The operate button shows a confirmation dialog, and the upgrade starts only from its
        // positive button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cm_dialog_positive).performClick();
        // The toast comes at the upgrade's end, after which the current version reads the new
        // date.
        waitFor(() -> toast() != null);

        assertEquals("Update complete", toast());
        assertEquals("Current version: 2017/03/01", text(screen, R.id.cosota_tv_current_ver));
        Screens.save(screen, "CosUpgradeOperActivity");
    }

    @Test
    public void nothingNewerPublishedNeedsNoUpgrade() throws Exception {
        // The only published version equals the chip's own, so the check finds nothing newer and
        // says so in a toast.
        server.publish(MAIN_VER, MAIN_VER, "the chip's own", "SIMCOS.date=2017/01/06\n".getBytes(StandardCharsets.ISO_8859_1));
        CosUpgradeOperActivity screen = open();
        assertEquals("No upgrade required", toast());
        assertEquals("Current version: " + MAIN_VER, text(screen, R.id.cosota_tv_current_ver));
    }

    @Test
    public void allowingThePhoneStateStartsTheCheckThoughStorageIsRefused() throws Exception {
        server.publish(MAIN_VER, MAIN_VER, "the chip's own", "SIMCOS.date=2017/01/06\n".getBytes(StandardCharsets.ISO_8859_1));
        // Denied so that opening the screen makes it request permissions, and that request is read
        // back below.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(app, CosUpgradeOperActivity.class).putExtra("cardId", ShadowJNIAPI.CARD_ID);
        CosUpgradeOperActivity screen = Robolectric.buildActivity(CosUpgradeOperActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // the user allows the phone state; storage is refused, as Android 13 and later always do
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Each requested permission is answered in the order asked: READ_PHONE_STATE is granted
        // and every other one denied.
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = Manifest.permission.READ_PHONE_STATE.equals(asked.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // The results go straight to the screen, with the request code it used.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        waitFor(() -> toast() != null);
        assertEquals("No upgrade required", toast());
        // A refusal of the other permissions does not close the screen.
        assertFalse(screen.isFinishing());
    }

    /** Opens the screen as KnowMorePresenter.handleCosUpgrade does and waits for the check's answer. */
    private CosUpgradeOperActivity open() {
        Intent intent = new Intent(app, CosUpgradeOperActivity.class).putExtra("cardId", ShadowJNIAPI.CARD_ID);
        CosUpgradeOperActivity screen = Robolectric.buildActivity(CosUpgradeOperActivity.class, intent).setup().get();
        // Returns once either a toast shows, as when nothing is newer, or the new version row is
        // shown.
        waitFor(() -> toast() != null || screen.findViewById(R.id.cosota_tv_new_ver).isShown());
        return screen;
    }

    private static String text(CosUpgradeOperActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Reads the text of the toast's custom view; null means no toast has been shown yet.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) {
        // The deadline is ten seconds of wall time; on timeout waitFor just returns, and the
        // caller's next assertion fails.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the screen's background work time to post its result, and an
            // interrupt ends the wait early.
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }
}
