/*
 * Drives the multi-chip broker end to end under Robolectric. setUp clears the shared singletons,
 * grants the phone and storage permissions, and writes four small text files into a private
 * directory that it registers as the VHSM path. Each test enumerates chips through getAll, which
 * first advances the main looper so the broker queries again rather than replying from its last
 * result, and then opens proxies by card id with make. The tests cover listing and its timing, PIN
 * and certificate calls on the VHSM, add and remove events reaching a listener, the unified PIN
 * cache and access-control answers. clearSingletons runs both from setUp and as @After, so each
 * test starts and ends with cleared state.
 */
package com.ralvalor.multichip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.Pair;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.multi.unitepin.jar.MultiChipUnitePinManager;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.multichip.jniapi.JarMultiJniApiVhsmManager;
import com.ralvalor.multichip.param.JniApiParam;
import com.ralvalor.shadows.ShadowJNIAPI;
import com.ralvalor.shadows.ShadowVHSMBase;
import com.ralvalor.shadows.ShadowVHSMSkf;
import com.ralvalor.vhsm.base.VHSMBase;

import com.ralvalor.testing.Singletons;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The multi-chip broker as a client app reaches it: the client jars ask GetProxyProvider for the
 * broker, which enumerates the onboard chip (JNIAPI's stand-in) and the network VHSM (VHSMBase's).
 */
@RunWith(RobolectricTestRunner.class)
public class MultiChipBrokerTest {
    /**
     * Every VHSM card id the broker reports must begin with this prefix;
     * aClientListsTheChipsAndCallsOne checks it on the id that vhsmCardId returns.
     */
    private static final String VHSM_ID_PREFIX = "78646A617668736D"; // "xdjavhsm" in hex
    /**
     * The VHSM accepts PIN in these tests; with WRONG_PIN, VerifyPIN returns the tries-left count
     * instead of 0.
     */
    private static final byte[] PIN = "111111".getBytes();
    private static final byte[] WRONG_PIN = "000000".getBytes();

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * aListenerHearsChipsComeAndGo deletes vhsm.lib from this directory to make the VHSM fail.
     */
    private File vhsmDir;

    @Before
    public void setUp() throws Exception {
        // Clearing here as well as after each test means even the first test in this class starts
        // clear, whatever an earlier class in the same JVM left set.
        clearSingletons();

        // The permissions are granted before any broker call, so every call in the test runs with
        // them held.
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        vhsmDir = new File(context.getFilesDir(), "vhsm");
        vhsmDir.mkdirs();
        // Each file gets content that names it, for example rand.bin holds "rand.bin of this
        // test's VHSM", so all four exist before the path is registered.
        for (String file : new String[]{"rand.bin", "wbox.lib", "vhsm.dat", "vhsm.lib"}) {
            Files.write(new File(vhsmDir, file).toPath(), (file + " of this test's VHSM").getBytes());
        }
        // A return of 0 means the directory was accepted; every later VHSM call depends on this
        // path.
        assertEquals(0, JarMultiJniApiVhsmManager.getInstance().setVhsmCustomPath(context, vhsmDir.getPath()));
    }

    /** The service's singletons outlive a test's application; each test starts and leaves them clear. */
    @After
    public void clearSingletons() throws Exception {
        // These names are relative to com.ralvalor.multichip, and the loop adds that prefix; any
        // other service class that keeps a singleton has to be listed here too, or its state
        // carries into the next test.
        for (String name : new String[]{"jniapi.JarMultiJniApiManager", "jniapi.JarMultiChipStatusManager",
                "GetMultiJniApiBinder", "MultiJniApiConfig", "MultiChipUnitePinBinder", "AccessControlManager",
                "process.cardstatus.CardStatusBinderService", "process.board.OnboardJniApiBinder",
                "process.vhsm.net.NetVhsmJniapiBinder"}) {
            Singletons.reset("com.ralvalor.multichip." + name);
        }
        Singletons.reset("com.ralvalor.datapersistence.DataPersistence");
        // The multiUnitePin field of MultiChipUnitePinManager is not covered by Singletons.reset,
        // so reflection sets it back to null; left set, it would carry over into the next test.
        Field unitePin = MultiChipUnitePinManager.class.getDeclaredField("multiUnitePin");
        unitePin.setAccessible(true);
        unitePin.set(MultiChipUnitePinManager.getInstance(), null);
        // The shadows keep the chip state, including PINs, tries and files, in statics; resetting
        // them gives each test a fresh card.
        ShadowJNIAPI.reset();
        ShadowVHSMBase.reset();
        ShadowVHSMSkf.reset();
    }

    /** The broker answers a repeated enumeration within a second from its last result. */
    private Pair<Integer, List<JniApiParam>> getAll() {
        // Skipping two seconds of main-looper time puts the last enumeration outside the
        // one-second window; without this, a getAll made a moment after another would return the
        // earlier list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return JarMultiJniApiManager.getInstance().getAll(context);
    }

    /**
     * Returns the card id of the first listed chip of type 32. The test fails if enumeration does
     * not return 0 or if no chip of that type is listed.
     */
    private String vhsmCardId() {
        Pair<Integer, List<JniApiParam>> all = getAll();
        assertEquals(0, (int) all.first);
        for (JniApiParam param : all.second) {
            if (param.chipType == 32) {
                return param.cardId;
            }
        }
        throw new AssertionError("no VHSM chip listed");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 100 times, idling the main looper and sleeping 20 ms between tries (about
        // two seconds in all), so callbacks posted from the broker's threads reach the main
        // thread; the final assertTrue fails the test if the condition never held.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    @Test
    public void aClientListsTheChipsAndCallsOne() {
        // Only the first enumeration is timed; the second one, made inside vhsmCardId, falls
        // outside the measured span.
        long start = System.nanoTime();
        Pair<Integer, List<JniApiParam>> all = getAll();
        long millis = (System.nanoTime() - start) / 1000000;
        assertEquals(0, (int) all.first);
        List<String> listed = new ArrayList<>();
        for (JniApiParam param : all.second) {
            // Each chip becomes a "type:cardId" string, for example "1:" followed by
            // ShadowJNIAPI.CARD_ID for the onboard chip, so the checks can use contains and
            // startsWith and the whole list prints on failure.
            listed.add(param.chipType + ":" + param.cardId);
        }
        assertTrue(listed.toString(), listed.contains("1:" + ShadowJNIAPI.CARD_ID));
        // The covered card (type 8) is probed through both TMC implementations, and found absent
        // (no SIM subscription, no secure element reader) well before the broker's waits run out.
        assertFalse(listed.toString(), listed.stream().anyMatch(chip -> chip.startsWith("8:")));
        // Three seconds bounds the whole first enumeration, including the type-8 probes.
        assertTrue(millis + " ms", millis < 3000);
        String vhsmId = vhsmCardId();
        assertTrue(vhsmId, vhsmId.startsWith(VHSM_ID_PREFIX));

        // make returns a pair whose second element is the proxy; the first element is not checked
        // here.
        JarJniApiProxy onboard = JarMultiJniApiManager.getInstance().make(context, ShadowJNIAPI.CARD_ID).second;
        XDJA_DEVINFO info = new XDJA_DEVINFO();
        assertEquals(0, onboard.GetDevInfo(info));
        // cardid is a fixed-size byte array, so trim drops the trailing bytes at or below space,
        // such as NUL padding, before the comparison.
        assertEquals(ShadowJNIAPI.CARD_ID, new String(info.cardid).trim());

        JarJniApiProxy vhsm = JarMultiJniApiManager.getInstance().make(context, vhsmId).second;
        byte[] cert = "DER of a certificate made by this test".getBytes();
        byte[] fid = {0x00, 0x2C};
        // The tries count is read before the correct PIN below, because a successful verify
        // changes what the card reports.
        assertEquals(9, vhsm.VerifyPIN(0x11, WRONG_PIN, WRONG_PIN.length)); // the tries left, as the card answers
        assertEquals(9, vhsm.GetPinTryCount(0x11));
        // WriteCert is refused with VHSM_RET_NO_POWER until a correct VerifyPIN, and the same call
        // succeeds two lines later, so the order of these steps is what the test checks.
        assertEquals(VHSMBase.VHSM_RET_NO_POWER, vhsm.WriteCert(fid, cert, cert.length));
        assertEquals(0, vhsm.VerifyPIN(0x11, PIN, PIN.length));
        assertEquals(0, vhsm.WriteCert(fid, cert, cert.length));
        // The 2048-byte buffer leaves room for the certificate; readLen receives the real length,
        // which trims the buffer before the comparison.
        byte[] read = new byte[2048];
        int[] readLen = new int[1];
        assertEquals(0, vhsm.ReadCert(fid, read, readLen));
        assertArrayEquals(cert, java.util.Arrays.copyOf(read, readLen[0]));
    }

    @Test
    public void aListenerHearsChipsComeAndGo() throws Exception {
        final List<String> events = new ArrayList<>();
        // The listener is registered before vhsmCardId enumerates, so the add events from that
        // enumeration can reach it; only chipAdd and chipRemove record anything.
        JarMultiChipStatusManager.getInstance().registerListener(context, new JarMultiChipStatusManager.MultiChipStatusListener() {
            @Override
            public void chipAdd(String cardId, int cardType) {
                events.add("add " + cardType + " " + cardId);
            }

            @Override
            public void chipRemove(int cardType) {
                events.add("remove " + cardType);
            }

            @Override
            public void serviceDeath() {
            }

            @Override
            public void serviceStart() {
            }
        });
        final String vhsmId = vhsmCardId();
        // Both chips must be reported as added: the VHSM under type 32 and the onboard chip under
        // type 1.
        waitFor(() -> events.contains("add 32 " + vhsmId) && events.contains("add 1 " + ShadowJNIAPI.CARD_ID));

        JarJniApiProxy vhsm = JarMultiJniApiManager.getInstance().make(context, vhsmId).second;
        // Deleting vhsm.lib from the registered directory makes the next VHSM call fail with -97,
        // and the broker must then report a type-32 removal.
        assertTrue(new File(vhsmDir, "vhsm.lib").delete());
        assertEquals(-97, vhsm.GetPinTryCount(0x11));
        waitFor(() -> events.contains("remove 32"));
    }

    @Test
    public void theUnifiedPinCacheKeepsOnlyAVerifiedPin() {
        String vhsmId = vhsmCardId();
        JarJniApiProxy vhsm = JarMultiJniApiManager.getInstance().make(context, vhsmId).second;
        assertNotNull(vhsm);
        // Before any VerifyPIN, the cache holds nothing for role 0x11 on this card and answers -1.
        assertEquals(-1, (int) MultiChipUnitePinManager.getInstance().getPin(context, vhsmId, 0x11).first);

        // A successful verify through the proxy stores the PIN, which the cache returns as the
        // string "111111".
        assertEquals(0, vhsm.VerifyPIN(0x11, PIN, PIN.length));
        Pair<Integer, String> cached = MultiChipUnitePinManager.getInstance().getPin(context, vhsmId, 0x11);
        assertEquals(0, (int) cached.first);
        assertEquals("111111", cached.second);

        // A failed verify clears the entry, so the correct PIN cached above is no longer returned.
        assertEquals(9, vhsm.VerifyPIN(0x11, WRONG_PIN, WRONG_PIN.length)); // the tries left, as the card answers
        assertEquals(-1, (int) MultiChipUnitePinManager.getInstance().getPin(context, vhsmId, 0x11).first);
    }

    @Test
    public void accessControlAnswersByPackageAndByUid() {
        // By package name, both this app and an unrelated package get 0 for the PIN operations
        // tried here; by uid, this process's own uid gets 0 and the arbitrary uid 54321 gets -1.
        AccessControlManager manager = AccessControlManager.getInstance(context);
        assertEquals(0, manager.checkByPkgName(context.getPackageName(), "ChangePIN"));
        assertEquals(0, manager.checkByPkgName("com.example.other", "VerifyPIN"));
        assertEquals(0, manager.checkByUidPid(android.os.Process.myUid(), 1, "ReloadPIN"));
        assertEquals(-1, manager.checkByUidPid(54321, 1, "ChangePIN"));
    }
}
