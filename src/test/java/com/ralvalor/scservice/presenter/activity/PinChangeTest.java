/*
 * Changes a chip's PIN from its "more" items, then verifies the PIN the way the phone screens ask
 * for it. A second test checks that a wrong old PIN on a VHSM chip is reported as wrong. Screens
 * are started from a plain host activity, and each intent is read from a shadow before the screen
 * is built with it. Results are read back through the last toast and through the replies that
 * VerifyPinManager sends to a Messenger.
 */
package com.ralvalor.scservice.presenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.widget.EditText;

import com.ralvalor.chip_service.ChipServiceManager;
import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.ckms.common.view.InputComponent;
import com.ralvalor.safekeyservice.activity.ChipMoreDetailActivity;
import com.ralvalor.safekeyservice.vhsm.net.VhsmFileConfig;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.utils.VerifyPinManager;
import com.ralvalor.testing.CardClients;
import com.ralvalor.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The PIN changed from the chip's "more" items, then verified with the new one as the phone screens ask for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PinChangeTest {

    /**
     * The id names an InputComponent; the text goes into the EditText it wraps.
     */
    private static void type(Activity activity, int id, String text) {
        ((InputComponent) activity.findViewById(id)).getInput().setText(text);
    }

    /** The text of the last toast; the app's toasts (ToastCommon) carry it in their own view. */
    static String toast() {
        // Assumes a toast has been shown since the last reset, since the latest toast is used
        // without a null check.
        return ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void pinChangedThenVerifiedWithTheNewOne() throws Exception {
        CardClients.reset();
        CardClients.listChipsAsTheSplashDoes();
        SafeChipDetail chip = ChipServiceManager.Companion.getInstance().getCacheSafeChipList().get(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // Item 1 of the chip's "more" items opens ChangePinPresenter, checked on the next lines.
        ChipMoreDetailActivity.Companion.startChipMoreDetailActivity(host, chip, 1);
        Intent toChange = shadowOf(host).getNextStartedActivity();
        assertEquals(ChangePinPresenter.class.getName(), toChange.getComponent().getClassName());
        ChangePinPresenter change = Robolectric.buildActivity(ChangePinPresenter.class, toChange).setup().get();
        // "111111" is accepted as the old PIN, so the change to "246810" goes through and the
        // screen finishes.
        type(change, R.id.change_password_old, "111111");
        type(change, R.id.change_password_new, "246810");
        type(change, R.id.change_password_new1, "246810");
        Screens.save(change, "ChangePinPresenter");
        change.findViewById(R.id.nick_ok).performClick();
        assertEquals(change.getString(R.string.modify_security_password_successfully), toast());
        assertTrue(change.isFinishing());

        final List<Integer> answers = new ArrayList<>();
        // Every reply VerifyPinManager sends is posted to the main looper, and its what is
        // recorded in order.
        Messenger caller = new Messenger(new Handler(Looper.getMainLooper(), msg -> answers.add(msg.what)));
        VerifyPinManager.getInstance().startVerifyPin(host, chip, "", caller);
        Intent toVerify = shadowOf(host).getNextStartedActivity();
        ActivityController<VerifySafePinPresenter> verify = Robolectric.buildActivity(VerifySafePinPresenter.class, toVerify).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.verify_safe_dialog_input);
        Screens.save(verify.get(), dialog, "VerifySafePinPresenter");
        // The loop runs for tries 9 down to 4, six wrong entries of the old PIN, and each one only
        // toasts the error.
        for (int tries = 9; tries > 3; tries--) {
            input.setText("111111");
            dialog.findViewById(R.id.btn_positive).performClick();
            assertEquals(verify.get().getString(R.string.security_password_error), toast());
        }
        // The seventh wrong entry starts the error screen instead, with 3 tries left in "ret".
        input.setText("111111");
        dialog.findViewById(R.id.btn_positive).performClick();
        Intent toError = shadowOf(verify.get()).getNextStartedActivity();
        assertEquals(VerifySafePinErrorPresenter.class.getName(), toError.getComponent().getClassName());
        assertEquals(3, toError.getIntExtra("ret", 0));

        // A fresh verify screen is built from the same intent, since the first one has moved on to
        // the error screen.
        verify = Robolectric.buildActivity(VerifySafePinPresenter.class, toVerify).setup();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.verify_safe_dialog_input)).setText("246810");
        dialog.findViewById(R.id.btn_positive).performClick();
        assertTrue(verify.get().isFinishing());
        // Destroying the screen and idling deliver its reply; the last reply must be 0 once the
        // new PIN is accepted.
        verify.destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(0), answers.get(answers.size() - 1));
    }

    @Test
    public void aWrongOldVhsmPinIsToldAsWrong() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // These permissions and the four init files below are there so the chip list includes the
        // VHSM.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a VHSM whose init files are there
        for (java.io.File file : new java.io.File[]{VhsmFileConfig.getRandFile(app), VhsmFileConfig.getWboxFile(app),
                VhsmFileConfig.getKdatFile(app), VhsmFileConfig.getInitConfigFile(app)}) {
            file.getParentFile().mkdirs();
            // Each file only needs to exist, so it gets its own name as content.
            java.nio.file.Files.write(file.toPath(), file.getName().getBytes());
        }
        CardClients.reset();
        CardClients.listChipsAsTheSplashDoes();
        SafeChipDetail vhsm = null;
        for (SafeChipDetail chip : ChipServiceManager.Companion.getInstance().getCacheSafeChipList()) {
            // Keeps the last listed chip whose chipType is 32; vhsm stays null if none has that
            // type.
            vhsm = chip.chipType == 32 ? chip : vhsm;
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChipMoreDetailActivity.Companion.startChipMoreDetailActivity(host, vhsm, 1);
        ChangePinPresenter change = Robolectric.buildActivity(ChangePinPresenter.class, shadowOf(host).getNextStartedActivity()).setup().get();
        type(change, R.id.change_password_old, "222222");
        type(change, R.id.change_password_new, "246810");
        type(change, R.id.change_password_new1, "246810");
        // Clears earlier toasts so the wait below ends only on a toast from this click.
        ShadowToast.reset();
        change.findViewById(R.id.nick_ok).performClick();
        // Polls for up to 10 s of real time, idling the main looper each round until a toast
        // appears.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        assertEquals(change.getString(R.string.security_password_error), toast());
        // A wrong old PIN must not send the user on to another screen, and the change screen must
        // stay open.
        assertEquals(null, shadowOf(change).getNextStartedActivity()); // not sent to the main screen as locked
        assertTrue(!change.isFinishing());
    }
}
