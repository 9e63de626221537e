/*
 * Robolectric test that runs the update screen's check against an update server started at the
 * port named in ClientVer.xml, then downloads the newer build. setUp and waitFor come from
 * UpdateCheckTriggersTest. check() opens UpdatePresener through UpdateActivity and waits for its
 * answer. The test publishes the installed version, then a newer one, downloads it, and compares
 * the saved file with the published bytes.
 */
package com.ralvalor.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ralvalor.update.UpdateCheckTriggersTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.scservice.activity.UpdateActivity;
import com.ralvalor.scservice.presenter.activity.UpdatePresener;
import com.ralvalor.testing.Screens;
import com.ralvalor.update.standin.UpdateServerStandIn;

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
import java.nio.file.Files;
import java.time.Duration;

/**
 * The update screen's check reaches the update server that the asset ClientVer.xml names (its stand-in, on this
 * machine, over HTTPS trusted through assets/safecenter.bks) as the app installs the update library
 * (CmUpdateManager), and downloads the newer version. UpdateCheckTriggersTest: the other checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpdateCheckDownloadTest {

    private UpdateServerStandIn server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Also lists the chips and sets the keystore type that the HTTPS trust store needs.
        server = UpdateCheckTriggersTest.startServerAsTheAppNamesIt(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the update screen as UpdateActivity does and waits for the check's answer. */
    private UpdatePresener check() {
        // UpdateActivity only starts the UpdatePresener screen; that intent is taken from the
        // queue and built here.
        Robolectric.buildActivity(UpdateActivity.class).setup();
        Intent screen = shadowOf(app).getNextStartedActivity();
        UpdatePresener update = Robolectric.buildActivity(UpdatePresener.class, screen).setup().get();
        // The dialog showing right after setup is the loading one; check waits until a different
        // dialog shows or the screen finishes.
        Dialog loading = ShadowDialog.getLatestDialog();
        // Advances the looper clock by one second, so tasks posted with a delay of up to a second
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This waitFor returns after 10 seconds without failing, so the callers' asserts decide
        // the outcome.
        waitFor(() -> update.isFinishing() || ShadowDialog.getLatestDialog() != loading);
        return update;
    }

    @Test
    public void checkFindsNewerVersionAndDownloadsIt() throws Exception {
        byte[] apk = new byte[5000];
        // Fills the bytes with i*31 so a mismatch would show; the byte cast wraps, for example i=9
        // gives 279, stored as 23.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31);

        server.publish(app.getPackageName(), "1.0", apk); // the installed version: nothing newer
        // With nothing newer, the screen finishes without offering an update.
        assertTrue(check().isFinishing());

        server.publish(app.getPackageName(), "1.1", apk);
        UpdatePresener update = check();
        Dialog found = ShadowDialog.getLatestDialog();
        // Strips all but digits and dots, so only the version number is compared.
        assertEquals("1.1", ((TextView) found.findViewById(R.id.update_version)).getText().toString().replaceAll("[^0-9.]", ""));
        Screens.save(update, found, "UpdatePresener");

        found.findViewById(R.id.btn_positive).performClick();
        // The second positive click accepts downloading over the mobile network.
        Dialog mobileNetwork = ShadowDialog.getLatestDialog(); // not on Wi-Fi: the user agrees to download
        mobileNetwork.findViewById(R.id.btn_positive).performClick();
        waitFor(() -> update.isFinishing());
        // The install intent's data ends with the downloaded file's name, which is found in the
        // app's external Downloads folder.
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        File downloaded = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS),
                installer.getData().getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
    }
}
