/*
 * Launches the app through RunApp with a provisioned chip whose activation flag is cleared. One
 * test runs it with an ActivationServer listening at config.properties' activateUrl and the other
 * with none. freshChip prepares the card clients, the device id, the Dagger component and a CKMS
 * server. With the server, the test checks that it saw the card, that the chip reports XKR_OK and
 * that the main activity shows. Without it, the chip stays XKR_NOT_ACTIVATED, another screen
 * stays, and the toast starts with active_failed.
 */
package com.ralvalor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.activatechip.standin.ActivationServer;
import com.ralvalor.scservice.CKMSModule;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.di.component.v2.DaggerIApplicationComponent;
import com.ralvalor.scservice.di.module.ApplicationModule;
import com.ralvalor.scservie_data.utils.GetValueFromProperties;
import com.ralvalor.shadows.ShadowJNIAPI;
import com.ralvalor.stubs.ckms.CkmsServer;
import com.ralvalor.testing.CardClients;
import com.ralvalor.testing.CardIssuer;
import com.ralvalor.testing.CkmsStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A fresh (not activated) chip at the start: the splash activates it at the activation server that
 * config.properties' activateUrl names (its stand-in, on this machine), then goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivateOnStartTest {

    private static Context freshChip() throws Exception {
        CardClients.reset();
        CardIssuer.provision();
        // Cleared after provisioning, so the chip starts out not activated whatever provisioning
        // left.
        ShadowJNIAPI.setActivated(false);
        Context app = RuntimeEnvironment.getApplication();
        // Set on the telephony shadow before the launch, so the device id is in place for the
        // splash.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000017");
        // after the activation the splash reports the chip's certificates to the CKMS server
        CKMSModule.getInstance().setComponentV2(DaggerIApplicationComponent.builder().applicationModule(new ApplicationModule(app)).build());
        CkmsStandIn.pointAt(new CkmsServer().start(), null);
        return app;
    }

    @Test
    public void theSplashActivatesAFreshChipAtTheActivationServer() throws Exception {
        Context app = freshChip();
        // Started at the address the app reads from config.properties, and stopped in finally even
        // when an assertion fails.
        ActivationServer server = new ActivationServer().start(GetValueFromProperties.getValue(app, "config.properties", "activateUrl"));
        try {
            Activity shown = RunApp.launch();
            assertTrue(server.isActivated(ShadowJNIAPI.CARD_ID));
            assertEquals(JNIAPI.XKR_OK, new JNIAPI().GetActivateState(ShadowJNIAPI.HANDLE));
            assertEquals(RunApp.MAIN_ACTIVITY, shown.getClass().getName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withNoActivationServerTheChipStaysFreshAndTheSplashSaysSo() throws Exception {
        // No server is started here, so activation has nothing to reach.
        freshChip();
        Activity shown = RunApp.launch();
        assertEquals(JNIAPI.XKR_NOT_ACTIVATED, new JNIAPI().GetActivateState(ShadowJNIAPI.HANDLE));
        assertFalse(RunApp.MAIN_ACTIVITY.equals(shown.getClass().getName()));
        String toast = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
        assertTrue(toast, toast.startsWith(shown.getString(R.string.active_failed)));
    }
}
