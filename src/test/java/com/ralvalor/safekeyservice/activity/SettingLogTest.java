package com.ralvalor.safekeyservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.forlog.ForLogService;
import com.ralvalor.safekeyservice.forlog.jar.JarForLog;
import com.ralvalor.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

/** Settings, about, log upload configuration: log capture is switched on for the app and the captured logs are zipped for upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingLogTest {

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void logsAreCapturedFromAboutAndZippedButNotUploadedWithoutALogServer() throws Exception {
        SettingActivity settings = SettingActivityTest.openSettings();
        SettingActivityTest.open(settings, R.id.setting_layout_about);
        Screens.save(settings, "setting_about");
        SettingActivityTest.open(settings, R.id.setting_about_promotion);
        ((CheckBox) settings.findViewById(R.id.slipBtn_logcat)).performClick();
        assertEquals(1, JarForLog.getInstance().getIsOnceLogging(settings));
        assertTrue(shadowOf(settings.getApplication()).getAllStartedServices().stream()
                .anyMatch(i -> ForLogService.class.getName().equals(i.getComponent().getClassName())));
        // what the capture writes (the host has no logcat for ForLogService to run)
        File dir = new File(JarForLog.getInstance().getLogFilePath(settings));
        try (FileWriter w = new FileWriter(new File(dir, "log-20261217-010000-1.log"))) {
            w.write("12-17 01:00:00.000 D/forLog( 1): captured line\n");
        }

        settings.findViewById(R.id.btn_promotion).performClick();
        assertEquals(settings.getString(R.string.cm_log_content_null_error), toast());
        ((EditText) settings.findViewById(R.id.ed_log_content)).setText("the chip list is empty");
        shadowOf(settings.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        settings.findViewById(R.id.btn_promotion).performClick();
        String failed = settings.getString(R.string.cm_msg_upload_log_fail, -1);
        for (int i = 0; i < 300 && !failed.equals(toast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(failed, toast()); // no log server is named: the app's assets hold no report configuration
        assertTrue(((CheckBox) settings.findViewById(R.id.slipBtn_logcat)).isChecked()); // capture goes on
        assertTrue(new File(dir, "chipManagerShell.zip").isFile()); // zipped, and kept for another try
        Screens.save(settings, "setting_log");
    }
}
