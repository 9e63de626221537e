/*
 * Runs the public-cloud VHSM registration and a PIN reset against a VhsmInitServer on a local
 * port, driving real activities under Robolectric and reading SMS codes straight from the server.
 * Each test first fixes the device id, grants permissions and points VhsmFileConfig at the server.
 * registerAndInit then walks the register screen. After that, one test checks that the main screen
 * shows the VHSM as normal, and the other changes the card PIN and resets it by SMS code. Every
 * asynchronous step is awaited through waitFor, which other test classes share.
 */
package com.ralvalor.vhsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.ChipManagerDelegate;
import com.ralvalor.safekeyservice.vhsm.VhsmInitActivity;
import com.ralvalor.safekeyservice.vhsm.VhsmMainActivity;
import com.ralvalor.safekeyservice.vhsm.VhsmOperateWithCodeActivity;
import com.ralvalor.safekeyservice.vhsm.net.VhsmFileConfig;
import com.ralvalor.safekeyservice.vhsm.view.VhsmMainView;
import com.ralvalor.servers.VhsmInitServer;
import com.ralvalor.testing.Screens;

import com.ralvalor.testing.CardClients;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * The public-cloud VHSM from VhsmMainActivity: an unregistered device is sent to VhsmInitActivity, which
 * gets an SMS code, binds the person (a wrong code refused) and inits against the init server stand-in;
 * VhsmMainActivity then shows the VHSM as usable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VhsmInitTest {
    /**
     * The mobile used to register; the server's codes are looked up by it, and the registered
     * device is expected to hold it.
     */
    private static final String MOBILE = "13800000000";

    /**
     * Polls for up to 20 seconds, running queued main-looper work on each turn so callbacks posted
     * from network threads reach the UI. If the condition still does not hold, the test fails.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The text of the app's own toast (ToastCommon draws it in its own view). */
    private static String toast() {
        // Null when no toast has been shown, so expected.equals(toast()) inside a wait stays false
        // instead of throwing.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** The message of the dialog on top. */
    static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so a wait on its text only ends while the dialog is
        // showing.
        TextView content = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_content);
        return content == null ? null : content.getText().toString();
    }

    private static Activity main(Application app) {
        // Chips are listed first so the main screen finds the card when it starts.
        CardClients.listChipsAsTheSplashDoes();
        Intent intent = new Intent(app, VhsmMainActivity.class).putExtra("param", VhsmMainView.class.getName());
        return Robolectric.buildActivity(VhsmMainActivity.class, intent).setup().get();
    }

    /** From VhsmMainActivity's "register": the SMS code (a wrong one refused), the person bound, the init files. */
    private static void registerAndInit(Application app, VhsmInitServer server) throws Exception {
        Activity main = main(app);
        TextView next = main.findViewById(R.id.btn_next);
        // The button reading register shows the main screen has settled on the unregistered state;
        // waiting for it makes the click below start registration.
        waitFor(() -> main.getString(R.string.sh_btn_to_register).contentEquals(next.getText()));
        next.performClick();
        Intent register = shadowOf(main).getNextStartedActivity();
        Activity init = Robolectric.buildActivity(VhsmInitActivity.class, register).setup().get();

        ((EditText) init.findViewById(R.id.et_phone)).setText(MOBILE);
        init.findViewById(R.id.tv_get_code).performClick();
        // The server only holds a code once the send has succeeded, so lastCode is read after this
        // toast.
        waitFor(() -> init.getString(R.string.sh_code_send_sucess).equals(toast()));
        String code = server.lastCode(MOBILE);
        EditText codeField = init.findViewById(R.id.et_verify_code);
        // Picks a code that surely differs from the real one: 111111 when the server sent 000000,
        // otherwise 000000.
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        init.findViewById(R.id.btn_operate).performClick();
        waitFor(() -> init.getString(R.string.sh_code_invalid).equals(toast()));
        Screens.save(init, "vhsm_VhsmInitActivity");

        codeField.setText(code);
        init.findViewById(R.id.btn_operate).performClick();
        // Binding with the right code goes on to init; the test waits until all init files are
        // written.
        waitFor(() -> VhsmFileConfig.isAllInitFileExist(app));
        // The server recorded the registration under the device id that each test puts into
        // Settings.
        assertEquals(MOBILE, server.device("a1b2c3d4e5f6a7b8").mobile);
    }

    @Test
    public void aForgottenPinIsResetWithTheSmsCodeFromItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChipManagerDelegate.Companion.getInstance().initSafeKeyService(app);
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // Fixes the device id that the server keys its records on, as the later server.device
        // lookups expect.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6a7b8");
        try (VhsmInitServer server = new VhsmInitServer()) {
            // Points VHSM init at the local server: address type, loopback address, and the port
            // the server picked.
            VhsmFileConfig.saveType(app, VhsmFileConfig.KEY_initAddress);
            VhsmFileConfig.saveAddress(app, "127.0.0.1");
            VhsmFileConfig.saveAddressPort(app, server.getPort());
            registerAndInit(app, server);

            // the user set another PIN, and forgot it; the chip's "more": forgot the PIN
            CardClients.listChipsAsTheSplashDoes();
            com.ralvalor.multichip.jniapi.JarJniApiProxy vhsm =
                    com.ralvalor.multichip.jniapi.JarMultiJniApiManager.getInstance().make(app, 32).second;
            // Moves the card PIN from 111111 to 246810, both six bytes long, so the old PIN no
            // longer verifies until the reset; 0 is success.
            assertEquals(0, vhsm.ChangePIN(0x11, "111111".getBytes(), 6, "246810".getBytes(), 6));
            Intent intent = new Intent(app, VhsmMainActivity.class).putExtra("param", VhsmMainView.class.getName())
                    .setAction(VhsmMainView.KEY_ACTION_FORGETPIN);
            Activity main = Robolectric.buildActivity(VhsmMainActivity.class, intent).setup().get();
            // peek waits without consuming the intent, then getNextStartedActivity takes it to
            // build the code screen.
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Activity verify = Robolectric.buildActivity(VhsmOperateWithCodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            // Asks for a code; the wait below ends once the server has issued one for the
            // registered mobile.
            verify.findViewById(R.id.tv_retry).performClick();
            // the countdown starts at once; the app's socket polling moves the host's clock, so it may be over below
            assertFalse(verify.findViewById(R.id.tv_retry).isEnabled());
            waitFor(() -> server.lastCode(MOBILE) != null);
            // a wrong code shows the tip, the right one resets the PIN
            String code = server.lastCode(MOBILE);
            EditText codeField = verify.findViewById(R.id.et_verify_code);
            TextView tip = verify.findViewById(R.id.tv_code_tip);
            codeField.setText(code.equals("000000") ? "111111" : "000000");
            // No button is pressed: entering the code is enough for the screen to check it and
            // show the tip.
            waitFor(() -> tip.getVisibility() == View.VISIBLE);
            assertEquals(verify.getString(R.string.sh_verify_code_error), tip.getText().toString());
            Screens.save(verify, "vhsm_VhsmOperateWithCodeActivity");
            codeField.setText(code);
            String done = verify.getString(R.string.sh_resetpin_by_code_success);
            // The reset reports success in a dialog; afterwards 111111 verifies again on the card.
            waitFor(() -> done.equals(dialogText()));
            assertEquals(0, vhsm.VerifyPIN(0x11, "111111".getBytes(), 6));
        }
    }

    @Test
    public void registerAndInitBySmsCodeThenTheVhsmIsUsable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChipManagerDelegate.Companion.getInstance().initSafeKeyService(app);
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6a7b8");
        try (VhsmInitServer server = new VhsmInitServer()) {
            VhsmFileConfig.saveType(app, VhsmFileConfig.KEY_initAddress);
            VhsmFileConfig.saveAddress(app, "127.0.0.1");
            VhsmFileConfig.saveAddressPort(app, server.getPort());

            registerAndInit(app, server);

            // A main screen built after init shows the normal state, and the server holds a person
            // id for the device.
            Activity usable = main(app);
            TextView content = usable.findViewById(R.id.text_content);
            waitFor(() -> usable.getString(R.string.sh_vhsm_normal).contentEquals(content.getText()));
            Screens.save(usable, "vhsm_VhsmMainActivity");
            assertNotNull(server.device("a1b2c3d4e5f6a7b8").personId);
        }
    }
}
