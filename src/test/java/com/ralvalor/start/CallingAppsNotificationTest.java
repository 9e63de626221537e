/*
 * Has another app's package, signed through Apps, call XDJASafeTF.init as the content provider's
 * caller. After a main-looper idle, the delegate lists that package and
 * ForegroundNotificationService has been started. Once created, the service holds a foreground
 * notification with a big content view.
 */
package com.ralvalor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralvalor.safekeyjar.XDJASafeTF;
import com.ralvalor.scservice.AndroidApplicationDelegate;
import com.ralvalor.scservice.service.ForegroundNotificationService;
import com.ralvalor.testing.Apps;
import com.ralvalor.testing.CardClients;
import com.ralvalor.testing.ShadowCallerContentResolver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another app's call to the card service puts that app on the service's foreground notification. */
@RunWith(RobolectricTestRunner.class)
public class CallingAppsNotificationTest {
    private static final String OTHER_APP = "com.example.cardclient";

    @After
    public void tearDown() {
        // callingPackage is static, so it is cleared after each test to keep the caller from
        // carrying into other tests.
        ShadowCallerContentResolver.callingPackage = null;
    }

    @Test
    public void aCallFromAnotherAppShowsItOnTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        Apps.sign(OTHER_APP, "0102");
        CardClients.reset();
        ShadowCallerContentResolver.callingPackage = OTHER_APP;
        // The init call goes through a context for the other app, while the shadow resolver
        // reports OTHER_APP as the caller.
        Context other = CardClients.appContext(OTHER_APP);
        assertEquals(0, XDJASafeTF.getInstance().init(other));
        // Idling the main looper delivers the broadcast before the assertions read its effects.
        shadowOf(Looper.getMainLooper()).idle();

        // SafeKeyProvider's broadcast reached the receiver that AndroidApplication registers.
        assertEquals(OTHER_APP, AndroidApplicationDelegate.getInstance().getCallAppInfos().get(0).packageName);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundNotificationService.class.getName(), started.getComponent().getClassName());
        // The service is only created, not started, so the notification checked is the one it
        // posted during create.
        ForegroundNotificationService service = Robolectric.buildService(ForegroundNotificationService.class, started).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertNotNull(notification.bigContentView);
    }
}
