package com.ralvalor.scservice.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralvalor.chiptools.chipClass;
import com.ralvalor.safekeyservice.MethodID;
import com.ralvalor.scservice.autoupdate.AboutCosUpdateManager;
import com.ralvalor.scservice.presenter.activity.CosNeedUpdatePresenter;
import com.ralvalor.scservice.presenter.activity.CosUpdateCompletePresenter;
import com.ralvalor.scservice.presenter.activity.CosUpdateFailedPresenter;
import com.ralvalor.scservice.presenter.activity.CosUpdatingPresenter;
import com.ralvalor.testing.Apps;
import com.ralvalor.testing.Screens;
import com.ralvalor.testing.ShadowCallerContentResolver;
import com.ralvalor.testing.Singletons;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A chip that starts in its ROM mode gets its COS update: the app's start (AndroidApplication's COS
 * check) disables the card and starts CosUpdateService; another app's card call then opens the
 * updating screen, and the service's download ends on the complete or the failed screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CosUpdateTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Singletons.reset("com.ralvalor.chiptools.CosUpgradeManager"); // a new start of the app's process
        // the chip boots in its ROM (download) mode: its COS has to be written again
        chipClass chip = new chipClass();
        int[] fd = new int[1];
        assertEquals(0, chip.openChip("/dev/block/mmcblk1", fd));
        assertEquals(0, chip.setChipMode(fd[0], new int[]{AboutCosUpdateManager.ROM}));
        assertEquals(0, chip.closeChip(fd[0]));
        // then the app starts: its check of the COS disables the card and starts CosUpdateService
        app = RuntimeEnvironment.getApplication();
        Apps.sign("com.example.client", "0102");
        assertEquals(AboutCosUpdateManager.CARD_DISABLED, AboutCosUpdateManager.getSafeCardStatus(app));
    }

    @Test
    public void updateRunsToTheCompleteScreen() throws Exception {
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CosUpdateService.class.getName(), service.getComponent().getClassName());
        Activity updating = openUpdatingScreenByACardCall();

        Robolectric.buildService(CosUpdateService.class, service).create().startCommand(0, 1);
        Intent next = awaitScreen(updating, "CosUpdatingPresenter");
        assertEquals(CosUpdateCompletePresenter.class.getName(), next.getComponent().getClassName());
        assertEquals(AboutCosUpdateManager.NROMAL, AboutCosUpdateManager.getChipMode(app));
        Screens.save(Robolectric.buildActivity(CosUpdateCompletePresenter.class, next).setup().get(), "CosUpdateCompletePresenter");
    }

    @Test
    public void chipLeavingItsRomModeFailsTheUpdate() throws Exception {
        Intent service = shadowOf(app).getNextStartedService();
        Activity updating = openUpdatingScreenByACardCall();
        // the chip is back in its normal mode before the download: it refuses the image
        assertEquals(0, AboutCosUpdateManager.setChipMode(app, AboutCosUpdateManager.NROMAL));

        Robolectric.buildService(CosUpdateService.class, service).create().startCommand(0, 1);
        Intent next = awaitScreen(updating, null);
        assertEquals(CosUpdateFailedPresenter.class.getName(), next.getComponent().getClassName());
        Screens.save(Robolectric.buildActivity(CosUpdateFailedPresenter.class, next).setup().get(), "CosUpdateFailedPresenter");

        // the card stays disabled; the next card call brings the notice that the COS needs an update
        callTheCard();
        Notification notice = null;
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            Intent target = shadowOf(n.contentIntent).getSavedIntent();
            if (CosNeedUpdatePresenter.class.getName().equals(target.getComponent().getClassName())) notice = n;
        }
        Screens.save(Robolectric.buildActivity(CosNeedUpdatePresenter.class,
                shadowOf(notice.contentIntent).getSavedIntent()).setup().get(), "CosNeedUpdatePresenter");
    }

    private void callTheCard() {
        ShadowCallerContentResolver.callingPackage = "com.example.client";
        assertEquals(-11223301, app.getContentResolver().call(MethodID.SAFETF_URI, "GetVersion", null, null).getInt("ret"));
        ShadowCallerContentResolver.callingPackage = null;
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.ralvalor.safekeyservice.cos_need_update", sent.get(sent.size() - 1).getAction());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity openUpdatingScreenByACardCall() {
        callTheCard();
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(CosUpdatingPresenter.class.getName(), screen.getComponent().getClassName());
        return Robolectric.buildActivity(CosUpdatingPresenter.class, screen).setup().get();
    }

    /** Follows the service's progress on the updating screen until it starts the next screen. */
    private Intent awaitScreen(Activity updating, String progressShot) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (progressShot != null && AboutCosUpdateManager.getChipMode(app) == AboutCosUpdateManager.NROMAL) {
                Screens.save(updating, progressShot);
                progressShot = null;
            }
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }
}
