/*
 * Checks JarForLog's calls into log capture. Starting capture sets a flag and starts ForLogService
 * once; zipping takes only recent log files and answers an error code when there are none.
 * ForLogJobScheduleService deletes files older than three days, and ShellUtils reads long command
 * output in full. The tests share the application context and the JarForLog singleton, so state
 * set by one call, such as the capture flag, is seen by the next.
 */
package com.ralvalor.safekeyservice.forlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;

import com.ralvalor.safekeyservice.forlog.error.ErrorBean;
import com.ralvalor.safekeyservice.forlog.jar.JarForLog;
import com.ralvalor.safekeyservice.forlog.utils.ShellUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

/** Log capture for other apps: JarForLog calls ForLogProvider through the authority in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class ForLogProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startingACaptureStartsTheLogServiceOnceAndTheFlagFollows() {
        JarForLog jar = JarForLog.getInstance();
        // -1 is the value while no capture is running.
        assertEquals(-1, jar.getIsOnceLogging(context));

        jar.startOnceLog(context);
        assertEquals(1, jar.getIsOnceLogging(context));
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ForLogService.class.getName(), started.getComponent().getClassName());
        // The service receives the method name under KEY_method.
        assertEquals("startOnceLog", started.getStringExtra(ForLogJobScheduleService.KEY_method));

        // a second start while capturing starts nothing more
        jar.startOnceLog(context);
        // getNextStartedService already consumed the first start, so null here shows the second
        // call started nothing.
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        jar.stopOnceLog(context);
        assertEquals(-1, jar.getIsOnceLogging(context));
    }

    @Test
    public void recentLogFilesAreZippedAndAnEmptyDirectoryIsReported() throws IOException {
        JarForLog jar = JarForLog.getInstance();
        String dir = jar.getLogFilePath(context);
        assertTrue(new File(dir).isDirectory());

        Pair<Integer, String> none = jar.zipNeedUploadLogFiles(context);
        // An empty directory answers code_log_file_not_exist with an empty path.
        assertEquals(ErrorBean.code_log_file_not_exist, (int) none.first);
        assertEquals("", none.second);

        File log = new File(dir, "log-20261217-010000-1.log");
        try (FileWriter w = new FileWriter(log)) {
            w.write("12-17 01:00:00.000 D/forLog( 1): captured line\n");
        }
        File old = new File(dir, "log-20261201-010000-2.log");
        try (FileWriter w = new FileWriter(old)) {
            w.write("old\n");
        }
        // Backdates the file by 4 × 24 × 60 × 60 × 1000 = 345,600,000 ms, four days, past the
        // three-day limit.
        assertTrue(old.setLastModified(System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000));

        Pair<Integer, String> zipped = jar.zipNeedUploadLogFiles(context);
        // Code 0 is success, and second is the zip path. Only the recent file goes in, so the
        // four-day-old one is left out by age.
        assertEquals(0, (int) zipped.first);
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zipped.second)) {
            zip.stream().forEach(e -> names.add(e.getName()));
        }
        assertEquals(1, names.size());
        // endsWith allows a directory prefix on the entry name.
        assertTrue(names.get(0).endsWith(log.getName()));

        // the clean-up service removes only the files older than three days
        jar.autoDelLogFile(context);
        // autoDelLogFile only starts the service, so the test builds the service from the recorded
        // intent and runs startCommand itself.
        Intent clean = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ForLogJobScheduleService service = Robolectric.buildService(ForLogJobScheduleService.class, clean)
                .create().startCommand(0, 1).get();
        // The service works on its own looper, held in mServiceLooper. It is read by reflection
        // and idled so the deletion runs before the assertions.
        Looper worker = (Looper) ReflectionHelpers.getField(service, "mServiceLooper");
        Shadows.shadowOf(worker).idle();
        assertFalse(old.exists());
        assertTrue(log.exists());
    }

    @Test
    public void aCommandWithMoreOutputThanThePipeHoldsEndsWithAllOfIt() throws Exception {
        // some 590 KB of output, far past the pipe buffer
        ShellUtils.CommandResult r = CompletableFuture.supplyAsync(
                () -> ShellUtils.execCommand(Collections.singletonList("seq 100000"), false)).get(60, TimeUnit.SECONDS);
        // Running the command on another thread with a 60 s limit turns a hang into a failure.
        // result 0 is the exit code.
        assertEquals(0, r.result);
        // seq prints 1 to 100000, one per line. The message ends with "99999100000", so the lines
        // are joined without separators and the final one is present, meaning no output was lost.
        assertTrue(r.successMsg.endsWith("99999100000"));
    }
}
