package com.ralvalor.scservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.ralvalor.safeinputmethod.SafeEditText;
import com.ralvalor.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VerifySafePinActivityTest {

    private static void type(SafeEditText input, String pin) {
        input.clearSafeText();
        for (char c : pin.toCharArray()) {
            input.onKey(c, null);
        }
        input.onKey(-3, null);
    }

    /**
     * The PIN check that SksBinder opens for an outside caller. Verifying a PIN on the chip
     * (CKMSChip) waits on com.ralvalor.multichip.GetMultiJniApiBinder; here an empty PIN is refused
     * before the chip is asked, and the dialog stays for another try.
     */
    @Test
    public void pinDialogOpensForAVerifiedCallerAndRefusesAnEmptyPin() throws Exception {
        // as SksBinder starts it once the caller's challenge was verified
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifySafePinActivity.class)
                .putExtra("VerifyResult", true).putExtra("binder_ver", "1");
        VerifySafePinActivity activity = Robolectric.buildActivity(VerifySafePinActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SafeEditText input = dialog.findViewById(R.id.verify_safe_passwd_input);
        Screens.save(activity, dialog, "VerifySafePinActivity");

        type(input, "");
        assertEquals(activity.getString(R.string.pin_cannot_null), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // typed keys are kept, and each shows as the one mask character (keyboard_safe_code)
        input.clearSafeText();
        for (char c : "246810".toCharArray()) {
            input.onKey(c, null);
        }
        assertEquals("246810", input.getSafeText().toString());
        assertEquals("\u2022\u2022\u2022\u2022\u2022\u2022", input.getText().toString());

        dialog.cancel();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** A key typed at the length limit (32) with the cursor moved left is refused and never shows in plain. */
    @Test
    public void aKeyTypedAtTheLimitBeforeTheEndStaysHidden() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifySafePinActivity.class)
                .putExtra("VerifyResult", true).putExtra("binder_ver", "1");
        Robolectric.buildActivity(VerifySafePinActivity.class, intent).setup();
        SafeEditText input = ShadowDialog.getLatestDialog().findViewById(R.id.verify_safe_passwd_input);

        String pin = "12345678901234567890123456789012";
        input.clearSafeText();
        for (char c : pin.toCharArray()) {
            input.onKey(c, null);
        }
        input.onKey(57419, null); // the cursor one to the left
        input.onKey('9', null);
        assertEquals(pin, input.getSafeText().toString());
        assertEquals(pin.replaceAll(".", "\u2022"), input.getText().toString());
    }
}
