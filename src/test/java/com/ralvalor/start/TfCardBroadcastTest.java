package com.ralvalor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ralvalor.scservice.CKMSModule;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.di.component.v2.DaggerIApplicationComponent;
import com.ralvalor.scservice.di.module.ApplicationModule;
import com.ralvalor.scservice.utils.Utils;
import com.ralvalor.stubs.ckms.CkmsServer;
import com.ralvalor.testing.Broadcasts;
import com.ralvalor.testing.CardIssuer;
import com.ralvalor.testing.CkmsStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The TF card taken out and put back after the start reached the main screen, as Android tells it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TfCardBroadcastTest {

    @Test
    public void removingAndInsertingTheCardIsToldAndSaved() throws Exception {
        CardIssuer.provision();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000017");
        CkmsServer server = new CkmsServer();
        String url = server.start();
        try {
            // The graph is set before pointAt, so pointAt skips its provider call and rewrites the
            // settings in this graph's config cache.
            CKMSModule.getInstance().setComponentV2(DaggerIApplicationComponent.builder().applicationModule(new ApplicationModule(app)).build());
            CkmsStandIn.pointAt(url, null);
            // launch returns the last activity it started, so this check fails if the hops stopped
            // early: after 8 hops, or after 600 polls with no new start.
            Activity main = RunApp.launch();
            assertEquals(RunApp.MAIN_ACTIVITY, main.getClass().getName());
            // The card must count as present before the eject, so the false read after it can only
            // come from the broadcast.
            assertTrue(Utils.getChipIsExistBean(app).isTfExist());
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

            // Android delivers these to the manifest's receivers (Robolectric's own sendBroadcast reaches only
            // receivers registered in code, which is why a plain sendBroadcast changed nothing here)
            Broadcasts.send(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///storage/sdcard1")));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(Utils.getChipIsExistBean(app).isTfExist());
            // Both checks read notification id 65555, so the card-in title can only match once the
            // mounted broadcast has posted under that same id.
            assertEquals(app.getString(R.string.notification_tf_card_out_title),
                    shadowOf(notifications).getNotification(65555).extras.getString(Notification.EXTRA_TITLE));

            Broadcasts.send(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/sdcard1")));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Utils.getChipIsExistBean(app).isTfExist());
            assertEquals(app.getString(R.string.notification_tf_card_in_title),
                    shadowOf(notifications).getNotification(65555).extras.getString(Notification.EXTRA_TITLE));
        } finally {
            server.stop();
        }
    }
}
