package com.ralvalor.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.scservice.activity.UpdateActivity;
import com.ralvalor.scservice.presenter.activity.UpdatePresener;
import com.ralvalor.testing.CardClients;
import com.ralvalor.testing.Screens;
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

import java.io.File;
import java.nio.file.Files;
import java.security.Security;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
        // the update server's port as the app's ClientVer.xml names it
        String clientVer = new java.util.Scanner(app.getAssets().open("ClientVer.xml"), "UTF-8").useDelimiter("\\A").next();
        server = new UpdateServerStandIn(Integer.parseInt(clientVer.replaceAll("(?s).*<ServerPort>(\\d+)</ServerPort>.*", "$1")));
        // the device's default KeyStore type, as Android's: BKS (BouncyCastle), the type of the app's trust store
        Security.addProvider(new BouncyCastleProvider());
        Security.setProperty("keystore.type", "BKS");
        // the chips listed, as before any screen: the check names the first chip's card
        CardClients.listChipsAsTheSplashDoes();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the update screen as UpdateActivity does and waits for the check's answer. */
    private UpdatePresener check() {
        Robolectric.buildActivity(UpdateActivity.class).setup();
        Intent screen = shadowOf(app).getNextStartedActivity();
        UpdatePresener update = Robolectric.buildActivity(UpdatePresener.class, screen).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> update.isFinishing() || ShadowDialog.getLatestDialog() != loading);
        return update;
    }

    @Test
    public void checkFindsNewerVersionAndDownloadsIt() throws Exception {
        byte[] apk = new byte[5000];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31);

        server.publish(app.getPackageName(), "1.0", apk); // the installed version: nothing newer
        assertTrue(check().isFinishing());

        server.publish(app.getPackageName(), "1.1", apk);
        UpdatePresener update = check();
        Dialog found = ShadowDialog.getLatestDialog();
        assertEquals("1.1", ((TextView) found.findViewById(R.id.update_version)).getText().toString().replaceAll("[^0-9.]", ""));
        Screens.save(update, found, "UpdatePresener");

        found.findViewById(R.id.btn_positive).performClick();
        Dialog mobileNetwork = ShadowDialog.getLatestDialog(); // not on Wi-Fi: the user agrees to download
        mobileNetwork.findViewById(R.id.btn_positive).performClick();
        waitFor(() -> update.isFinishing());
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        File downloaded = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS),
                installer.getData().getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }
}
