/*
 * Runs the certificate reapply flow end to end under Robolectric against a VhsmInitServer on a
 * local port. A registered stand-alone VHSM's card id opens the device info screen, and a PIN
 * dialog gates the reapply. Polling, text reads, registration and refresh come from VhsmInitTest
 * and VhsmStandAloneRegisterTest. The server is closed by try-with-resources once the main screen
 * has been checked again.
 */
package com.ralvalor.vhsm;

import static com.ralvalor.vhsm.VhsmInitTest.waitFor;
import static com.ralvalor.vhsm.VhsmStandAloneRegisterTest.refresh;
import static com.ralvalor.vhsm.VhsmStandAloneRegisterTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.activity.DeviceInfoActivity;
import com.ralvalor.mcvhsm_view.activity.VHSMMainActivity;
import com.ralvalor.servers.VhsmInitServer;
import com.ralvalor.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A registered stand-alone VHSM holds no certificates, so its main screen shows the certificate hint.
 * DeviceInfoActivity (opened from the card id) reapplies them with the user's PIN (a wrong one is
 * refused): the support server issues them, writeCert opens the enveloped keys on the card, and the
 * four certificates are listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VhsmCertReapplyTest {

    /**
     * Fills and confirms whichever dialog was shown last, so it must run after the reapply click
     * has put the PIN dialog on screen. A dialog that stays open after a wrong PIN is reused by
     * the next call.
     */
    private static void enterPin(String pin) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_pin)).setText(pin);
        dialog.findViewById(R.id.btn_positive).performClick();
    }

    @Test
    public void deviceInfoReappliesTheCertificates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (VhsmInitServer server = new VhsmInitServer()) {
            // Registration returns the main screen's controller, so the same activity can be
            // refreshed at the end instead of being built again.
            ActivityController<VHSMMainActivity> main = VhsmStandAloneRegisterTest.register(app, server);
            String hint = app.getString(R.string.mc_dev_apply_cert_err_show);
            waitFor(() -> hint.equals(text(main.get(), R.id.tv_apply_status)));

            // Robolectric does not launch the started activity, so the intent from the card id
            // click is checked and then used to build the screen by hand.
            main.get().findViewById(R.id.tv_cardId).performClick();
            Intent toInfo = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(DeviceInfoActivity.class.getName(), toInfo.getComponent().getClassName());
            Activity info = Robolectric.buildActivity(DeviceInfoActivity.class, toInfo).setup().get();
            LinearLayout certs = info.findViewById(R.id.ll_cert_list);
            View reapply = info.findViewById(R.id.apply_reApplyCert);
            waitFor(() -> certs.getChildCount() == 1); // the empty-list view
            assertEquals(View.VISIBLE, reapply.getVisibility());
            reapply.performClick();

            // a wrong PIN is refused in the dialog; 111111 reapplies
            enterPin("222222");
            // A wrong PIN leaves the dialog up with this warning, which is why the next enterPin
            // finds the same dialog.
            assertEquals(app.getString(R.string.mc_activity_self_check_pin_error),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn)).getText().toString());
            // Cleared so that the wait below only ends on a toast raised by the right PIN.
            ShadowToast.reset();
            enterPin("111111");
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(R.string.mc_reapply_cert_succ), ShadowToast.getTextOfLatestToast());
            // Four rows replace the single empty-list view once the issued certificates are
            // written.
            waitFor(() -> certs.getChildCount() == 4);
            assertEquals(View.GONE, reapply.getVisibility());
            Screens.save(info, "vhsm_DeviceInfoActivity_certs");

            // Refreshing the main screen shows the effect: the certificate hint is hidden and the
            // forgot-PIN entry appears.
            refresh(main);
            waitFor(() -> main.get().findViewById(R.id.tv_apply_status).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_forgetPin).getVisibility());
        }
    }
}
