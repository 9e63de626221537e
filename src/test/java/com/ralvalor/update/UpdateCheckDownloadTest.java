package com.ralvalor.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ralvalor.update.bean.CheckResult;
import com.ralvalor.update.enums.DownLoadFileError;
import com.ralvalor.update.standin.UpdateServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** The update check of ClientVer.xml against the update server's stand-in, and the download of the newer file. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckDownloadTest {

    private UpdateServerStandIn server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new UpdateServerStandIn();
        context = RuntimeEnvironment.getApplication();
        // The setting that points the check at the stand-in: substitute the asset's ServerIP/ServerPort.
        UpdateManager.getInstance().install(context, UpdateManager.HTTP_SCHEME.HTTP, "127.0.0.1",
                String.valueOf(server.port()), "CARD0001", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CheckResult check() {
        AtomicReference<CheckResult> result = new AtomicReference<>();
        UpdateManager.getInstance().checkUpdate(new CheckCallback() {
            @Override public void onChecking() { }
            @Override public void onCheckResult(CheckResult checkResult) { result.set(checkResult); }
        });
        waitFor(result);
        return result.get();
    }

    @Test
    public void checkFindsNewerVersionAndDownloadsIt() throws Exception {
        String pkg = context.getPackageName();
        byte[] apk = new byte[5000];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31);

        server.publish(pkg, "1.0", apk); // the installed version: nothing newer
        assertEquals("1", check().getResult());

        server.publish(pkg, "1.1", apk);
        CheckResult result = check();
        assertEquals("0", result.getResult());
        CheckResult.Update update = result.getUpdates().get(0);
        assertEquals("1.1", update.getVersion());

        File dir = Files.createTempDirectory("apk").toFile();
        AtomicReference<String> done = new AtomicReference<>();
        UpdateManager.getInstance().downloadFile(update.getFiles().get(0), new DownloadCallback() {
            @Override public int unit() { return 1024; }
            @Override public String downloadDir() { return dir.getPath(); }
            @Override public void onStart(String fileId) { }
            @Override public void onProgress(String fileId, long totalSize, long currentSize) { }
            @Override public void onStop(String fileId) { done.set("stopped"); }
            @Override public void onError(String fileId, DownLoadFileError error, Exception e) { done.set("error " + error); }
            @Override public void onComplete(String fileId, String filePath) { done.set(filePath); }
        });
        waitFor(done);
        assertArrayEquals(apk, Files.readAllBytes(new File(done.get()).toPath()));
    }

    private static void waitFor(AtomicReference<?> ref) {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }
}
