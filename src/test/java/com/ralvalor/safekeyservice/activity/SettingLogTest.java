/*
 * Exercises the log upload end to end and the zip helper on its own. The upload test reads the log
 * server URL and credentials from the app's configuration and registers them with LogServer. It
 * makes BKS the default KeyStore type, then drives the about screen: it turns capture on, writes a
 * log file where capture would, submits a report and polls the main looper until the success toast
 * shows. The report LogServer received must carry the typed text and an attachment whose zip holds
 * that log file. LogServer is stopped in a finally block whatever the outcome.
 */
package com.ralvalor.safekeyservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.forlog.ForLogService;
import com.google.gson.JsonObject;
import com.ralvalor.safekeyservice.forlog.jar.JarForLog;
import com.ralvalor.safekeyservice.forlog.report.util.ConfigurationServer;
import com.ralvalor.safekeyservice.forlog.report.util.RetrofitManager;
import com.ralvalor.safekeyservice.forlog.report.util.ZipUtilRaw;
import com.ralvalor.safekeyservice.forlog.standin.LogServer;
import com.ralvalor.testing.Screens;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.security.Security;
import java.util.Collections;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Settings, about, log upload configuration: log capture is switched on for the app, the captured logs are zipped and
 * uploaded to the log server that assets/report_config.properties names (its stand-in on this machine), and reported.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingLogTest {

    /**
     * Returns the text of the latest toast's custom view. It assumes a toast was shown and that
     * its layout contains toast_text; otherwise it throws.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void logsAreCapturedFromAboutZippedAndUploadedToTheLogServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // url both starts LogServer and is the key for looking up the user id and secret, so the
        // server and the app agree on the account.
        String url = RetrofitManager.getBaseUrl(app, RetrofitManager.FASTDFS_URL_TAG);
        LogServer server = new LogServer(url);
        // the app's accounts at the log server, as its operator registered them
        server.registerUser(RetrofitManager.getUserId(app, url), RetrofitManager.getUsersecret(app, url));
        ConfigurationServer config = ConfigurationServer.getAssetsConfig(app);
        // read takes a key, an empty-string default and the value type.
        server.registerApp(config.read("appId", "", String.class), config.read("appKey", "", String.class));
        // the device's default KeyStore type, as Android's: BKS (BouncyCastle), the type of the app's trust store
        Security.addProvider(new BouncyCastleProvider());
        Security.setProperty("keystore.type", "BKS");
        // The finally block stops LogServer even when an assertion in the upload fails, so no
        // server is left running.
        try {
            uploadFromTheLogScreen(server);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aShortLogIsZippedAsItIs() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File log = new File(dir, "log-20261217-010000-1.log");
        try (FileWriter w = new FileWriter(log)) {
            w.write("12-17 01:00:00.000 D/forLog( 1): captured line\n");
        }
        File zip = new File(dir, "chipManagerShell.zip");
        // zipCompress takes the source paths and the target path and answers true on success.
        assertTrue(ZipUtilRaw.zipCompress(Collections.singletonList(log.getPath()), zip.getPath()));
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            // The entry is named by the bare file name, not the cache path, and its content is
            // unchanged. The \A delimiter makes next() read the whole entry at once.
            assertEquals("log-20261217-010000-1.log", in.getNextEntry().getName());
            assertEquals("12-17 01:00:00.000 D/forLog( 1): captured line\n", new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private void uploadFromTheLogScreen(LogServer server) throws Exception {
        SettingActivity settings = SettingActivityTest.openSettings();
        SettingActivityTest.open(settings, R.id.setting_layout_about);
        Screens.save(settings, "setting_about");
        SettingActivityTest.open(settings, R.id.setting_about_promotion);
        ((CheckBox) settings.findViewById(R.id.slipBtn_logcat)).performClick();
        // getIsOnceLogging answers 1 while capture is on; ForLogProviderTest shows -1 when it is
        // off.
        assertEquals(1, JarForLog.getInstance().getIsOnceLogging(settings));
        assertTrue(shadowOf(settings.getApplication()).getAllStartedServices().stream()
                .anyMatch(i -> ForLogService.class.getName().equals(i.getComponent().getClassName())));
        // what the capture writes (the host has no logcat for ForLogService to run)
        File dir = new File(JarForLog.getInstance().getLogFilePath(settings));
        // The file follows the log-date-time-sequence name pattern and sits in the directory
        // JarForLog reports for capture.
        try (FileWriter w = new FileWriter(new File(dir, "log-20261217-010000-1.log"))) {
            w.write("12-17 01:00:00.000 D/forLog( 1): captured line\n");
        }

        // The first submit has an empty description and must be refused with the content-null
        // toast.
        settings.findViewById(R.id.btn_promotion).performClick();
        assertEquals(settings.getString(R.string.cm_log_content_null_error), toast());
        ((EditText) settings.findViewById(R.id.ed_log_content)).setText("the chip list is empty");
        // Marks a connected Wi-Fi network as active before the second submit.
        shadowOf(settings.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        settings.findViewById(R.id.btn_promotion).performClick();
        String ok = settings.getString(R.string.cm_msg_upload_log_ok);
        // The upload finishes off the main thread. The loop sleeps 10 ms and idles the main looper
        // up to 1000 times, about 10 s, until the success toast appears; on timeout the assertion
        // below fails.
        for (int i = 0; i < 1000 && !ok.equals(toast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ok, toast());
        Screens.save(settings, "setting_log");
        // the report names the uploaded zip, which holds the captured log
        assertEquals(1, server.reports().size());
        JsonObject message = server.reports().get(0).getAsJsonObject("message");
        // endsWith is used because the content may carry text before what was typed.
        assertTrue(message.getAsJsonObject("data").get("content").getAsString().endsWith("the chip list is empty"));
        // The attachment is the name LogServer stored the zip under; file returns its bytes.
        byte[] zip = server.file(message.getAsJsonArray("attachments").get(0).getAsString());
        // Entry names are joined with spaces so the failure message lists them all.
        String entries = "";
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                entries += e.getName() + " ";
            }
        }
        assertTrue(entries, entries.contains("log-20261217-010000-1.log"));
        assertFalse(new File(dir, "chipManagerShell.zip").exists()); // sent, so no longer kept
    }
}
