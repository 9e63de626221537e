/*
 * Calls SafePinProvider through the application's content resolver, as another package would.
 * setUp resets the card clients, signs one package with the app's own signature and another with a
 * different one, and sets the calling package that ShadowCallerContentResolver reports. tearDown
 * clears that package so later tests see no caller. Each call answers a Bundle whose ret is the
 * result.
 */
package com.ralvalor.safepin;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Bundle;

import com.ralvalor.testing.Apps;
import com.ralvalor.testing.CardClients;
import com.ralvalor.testing.ShadowCallerContentResolver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another app verifies and changes the safe card's PIN through SafePinProvider. */
@RunWith(RobolectricTestRunner.class)
public class SafePinProviderTest {
    private static final Uri SAFE_PIN = Uri.parse("content://com.ralvalor.safepin.SafePinProvider");
    private static final String TRUSTED_APP = "com.example.pinclient";
    private static final String OTHER_SIGNER_APP = "com.example.stranger";

    @Before
    public void setUp() {
        CardClients.reset();
        Apps.sign(TRUSTED_APP, Apps.APP_SIGNATURE);
        Apps.sign(OTHER_SIGNER_APP, "0102");
        ShadowCallerContentResolver.callingPackage = TRUSTED_APP;
    }

    @After
    public void tearDown() {
        ShadowCallerContentResolver.callingPackage = null;
    }

    /**
     * Reads only ret. getInt answers 0 for a missing key, so a Bundle without ret would look like
     * success.
     */
    private static int call(String method, Bundle extras) {
        return RuntimeEnvironment.getApplication().getContentResolver().call(SAFE_PIN, method, null, extras).getInt("ret");
    }

    /**
     * Builds VerifyPin extras: the role, the PIN bytes and their count.
     */
    private static Bundle verify(String pin) {
        Bundle extras = new Bundle();
        extras.putInt("role", SafePinInfo.ROLE_A);
        extras.putByteArray("pin", pin.getBytes());
        extras.putInt("pinLen", pin.length());
        return extras;
    }

    @Test
    public void verifiesAndChangesThePin() {
        // A wrong PIN answers the tries left, 9; the right PIN then answers 0.
        assertEquals("a wrong PIN answers the tries left", 9, call("VerifyPin", verify("000000")));
        assertEquals(0, call("VerifyPin", verify("111111")));

        // ChangePin takes both the old and the new PIN, each with its length.
        Bundle change = new Bundle();
        change.putInt("role", SafePinInfo.ROLE_A);
        change.putByteArray("oldPin", "111111".getBytes());
        change.putInt("oldPinLen", 6);
        change.putByteArray("pin", "246810".getBytes());
        change.putInt("pinLen", 6);
        assertEquals(0, call("ChangePin", change));

        assertEquals(0, call("VerifyPin", verify("246810")));
        Bundle role = new Bundle();
        role.putInt("role", SafePinInfo.ROLE_A);
        assertEquals("the verified PIN is kept for trusted apps", "246810",
                RuntimeEnvironment.getApplication().getContentResolver().call(SAFE_PIN, "GetPin", null, role).getString("pin"));
        // The old PIN is now wrong and answers 9 again, not 8, after the successful verifies in
        // between.
        assertEquals(9, call("VerifyPin", verify("111111")));
    }

    @Test
    public void refusesAnAppSignedByAnotherCertificate() {
        ShadowCallerContentResolver.callingPackage = OTHER_SIGNER_APP;
        // A package signed with a different signature is refused with -3007 before any PIN check.
        assertEquals(-3007, call("VerifyPin", verify("111111")));
    }
}
