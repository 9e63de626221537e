/*
 * Checks the SKF calls another app makes through SkfapiProxyJar, answered by the VHSM shadows, and
 * the -1 the app gets when no provider answers. The first test writes the three VHSM files under
 * external storage, then enumerates, connects, opens VHSM_APP and verifies PINs, reading the retry
 * count back through an array argument.
 */
package com.ralvalor.skfapi;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import com.ralvalor.shadows.ShadowVHSMBase;
import com.ralvalor.shadows.ShadowVHSMSkf;
import com.ralvalor.skfapi.jar.SkfapiProxyJar;
import com.ralvalor.vhsm.VHSMSkf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;

/**
 * Another app's SKF calls through SkfapiProxyJar, answered by SkfApiProxyBinder over the VHSM's SKF library.
 */
@RunWith(RobolectricTestRunner.class)
public class SkfApiProxyTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void anAppVerifiesTheVhsmPinThroughTheSkfProxy() throws Exception {
        // Both VHSM shadows are reset before this test's files are written.
        ShadowVHSMBase.reset();
        ShadowVHSMSkf.reset();
        File dir = new File(Environment.getExternalStorageDirectory(), "xdja/vhsm/net");
        dir.mkdirs();
        // Each file gets a short text naming it.
        for (String file : new String[]{"rand.bin", "wbox.lib", "vhsm.dat"}) {
            Files.write(new File(dir, file).toPath(), (file + " of this test's VHSM").getBytes());
        }
        SkfapiProxyJar skf = new SkfapiProxyJar.Builder().build(context);
        // size carries the buffer length in; EnumDev fills names, whose first four bytes must read
        // VHSM.
        byte[] names = new byte[64];
        int[] size = {names.length};
        assertEquals(0, skf.EnumDev(1, names, size));
        assertEquals("VHSM", new String(names, 0, 4));
        long[] dev = new long[1];
        // Device and application names go in as NUL-terminated byte strings.
        assertEquals(0, skf.ConnectDev("VHSM\0".getBytes(), dev));
        long[] app = new long[1];
        assertEquals(0, skf.OpenApplication(dev[0], "VHSM_APP\0".getBytes(), app));

        int[] retry = new int[1];
        // 000000 returns SAR_PIN_INCORRECT with 9 retries left; 111111 then returns 0 and a count
        // of 10.
        assertEquals(VHSMSkf.SAR_PIN_INCORRECT, skf.VerifyPIN(app[0], 1, "000000\0".getBytes(), retry));
        assertEquals(9, retry[0]);
        assertEquals(0, skf.VerifyPIN(app[0], 1, "111111\0".getBytes(), retry));
        assertEquals(10, retry[0]);
    }

    @Test
    public void anAppWithoutTheSkfServiceGetsMinusOne() {
        // a phone where the security service is not installed: nothing answers the proxy provider
        ShadowContentResolver.registerProviderInternal("com.ralvalor.safekeyservice.provider.GetProxyProvider", null);
        // With the provider authority mapped to null, OpenApplication returns -1 instead of
        // throwing.
        SkfapiProxyJar skf = new SkfapiProxyJar.Builder().build(context);
        assertEquals(-1, skf.OpenApplication(1, "VHSM_APP\0".getBytes(), new long[1]));
    }
}
