/*
 * Tests the multi-chip service's binders from the client side, without any chip enumeration. setUp
 * resets the service singletons by class name and sets multiUnitePin back to null in both the
 * client-side and the inside PIN manager, so each test gets its binders from a fresh service. Chip
 * events are injected with sendCardStatus, and PIN results with handlePinResult, the way a chip
 * process reports them. waitFor pumps the main looper while callbacks arrive. The last test runs
 * RelateStart.confirm on a worker thread and lets it finish by building the activity it starts.
 */
package com.ralvalor.multichip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import com.ralvalor.multi.unitepin.jar.MultiChipUnitePinManager;
import com.ralvalor.multichip.jniapi.JarMultiChipStatusManager;
import com.ralvalor.multichip.jniapi.RelateStart;
import com.ralvalor.multichip.process.RelateStartActivity;
import com.ralvalor.multichip.utils.GetCallUri;

import com.ralvalor.testing.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The multi-chip service's binders as their clients reach them: chip add/remove events through
 * CardStatusProvider, the unified PIN cache and access control through GetProxyProvider, and the
 * service app woken by RelateStart.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiChipServicesTest {
    /**
     * This id serves only as a key for the PIN cache and the binder call; no chip has to be
     * enumerated under it.
     */
    private static final String VHSM_CARD_ID = "78646A617668736D0123456789ABCDEF"; // "xdjavhsm" in hex, then the rest
    private static final byte[] PIN = "111111".getBytes();

    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The service's singletons outlive a test's application; each test starts them afresh.
        Singletons.reset(JarMultiChipStatusManager.class.getName(), MultiChipUnitePinBinder.class.getName(),
                AccessControlManager.class.getName(), MultiJniApiConfig.class.getName(),
                "com.ralvalor.multichip.process.cardstatus.CardStatusBinderService", "com.ralvalor.datapersistence.DataPersistence");
        // Both managers keep a multiUnitePin field; setting it to null makes their next call
        // obtain it again from the service that was just reset.
        for (Object manager : new Object[]{MultiChipUnitePinManager.getInstance(), InsideMultiChipUnitePinManager.getInstance()}) {
            Field binder = manager.getClass().getDeclaredField("multiUnitePin");
            binder.setAccessible(true);
            binder.set(manager, null);
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls about two seconds at most (100 × 20 ms), idling the main looper each time, then
        // fails if the condition still does not hold.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    @Test
    public void aListenerHearsEachChipComeAndGoOnce() throws Exception {
        final List<String> events = new ArrayList<>();
        // registerListener answers 0 on success; the listener records only add and remove events,
        // in order of arrival.
        assertEquals(0, JarMultiChipStatusManager.getInstance().registerListener(context, new JarMultiChipStatusManager.MultiChipStatusListener() {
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
        }));
        // As the TF card's process reports the card it found, twice, and then its removal.
        JarMultiChipStatusManager.getInstance().sendCardStatus(context, "TFCARD0001", 2, 1);
        // The same add is reported twice, and the exact list check at the end requires that the
        // listener hears it once.
        JarMultiChipStatusManager.getInstance().sendCardStatus(context, "TFCARD0001", 2, 1);
        waitFor(() -> events.contains("add 2 TFCARD0001"));
        // A removal carries an empty card id and status -1; the listener receives only the type.
        JarMultiChipStatusManager.getInstance().sendCardStatus(context, "", 2, -1);
        waitFor(() -> events.contains("remove 2"));
        // Comparing the exact list checks both the order of events and that there is no second
        // add.
        assertEquals(Arrays.asList("add 2 TFCARD0001", "remove 2"), events);
    }

    @Test
    public void theUnifiedPinCacheKeepsOnlyAPinThatVerified() {
        MultiChipUnitePinManager client = MultiChipUnitePinManager.getInstance();
        assertEquals(-1, (int) client.getPin(context, VHSM_CARD_ID, 0x11).first);

        // As a chip process reports its VerifyPIN results.
        InsideMultiChipUnitePinManager.getInstance().handlePinResult(context, VHSM_CARD_ID, 0x11, PIN, 0, "VerifyPIN", "JNIAPI");
        // A VerifyPIN result of 0 caches the PIN for this card and role only; role 0x01 on the
        // same card still answers -1.
        Pair<Integer, String> cached = client.getPin(context, VHSM_CARD_ID, 0x11);
        assertEquals(0, (int) cached.first);
        assertEquals("111111", cached.second);
        assertEquals(-1, (int) client.getPin(context, VHSM_CARD_ID, 0x01).first);

        // A later failed result (-10) with a different PIN removes the entry instead of keeping
        // the earlier correct PIN.
        InsideMultiChipUnitePinManager.getInstance().handlePinResult(context, VHSM_CARD_ID, 0x11, "000000".getBytes(), -10, "VerifyPIN", "JNIAPI");
        assertEquals(-1, (int) client.getPin(context, VHSM_CARD_ID, 0x11).first);
    }

    @Test
    public void anotherAppCannotReportAPinResult() throws Exception {
        // The binder comes from the provider's GetBinder call, the way a client in another app
        // obtains it.
        Bundle got = context.getContentResolver().call(GetCallUri.getUri(context), "GetBinder", "MultiChipUnitePinBinder", null);
        IMultiChipUnitePin binder = IMultiChipUnitePin.Stub.asInterface(got.getBinder("Binder"));
        // While the calling uid is 54321 the binder sees a call from another app and must drop the
        // reported result; ShadowBinder.reset restores this app's uid before the cache is read
        // back.
        ShadowBinder.setCallingUid(54321);
        binder.handlePinResult(VHSM_CARD_ID, 0x11, PIN, 0, "JNIAPI", 0, -1, VHSM_CARD_ID);
        ShadowBinder.reset();
        assertEquals(-1, (int) MultiChipUnitePinManager.getInstance().getPin(context, VHSM_CARD_ID, 0x11).first);
    }

    @Test
    public void accessControlAnswersByPackageAndByUid() {
        // By package, this app and an unrelated package both get 0; by uid, only this process's
        // uid gets 0, and uid 54321 gets -1.
        AccessControlManager manager = AccessControlManager.getInstance(context);
        assertEquals(0, manager.checkByPkgName(context.getPackageName(), "ChangePIN"));
        assertEquals(0, manager.checkByPkgName("com.example.other", "VerifyPIN"));
        assertEquals(0, manager.checkByUidPid(android.os.Process.myUid(), 1, "ReloadPIN"));
        assertEquals(-1, manager.checkByUidPid(54321, 1, "ChangePIN"));
    }

    @Test
    public void relateStartWakesTheServiceAppThroughItsActivity() throws Exception {
        // No provider is registered under this authority, so confirm cannot reach the service that
        // way and has to start it through its activity.
        Uri absent = Uri.parse("content://" + context.getPackageName() + ".provider.NotRunning");
        // confirm does not return until it gets an answer, so it runs on a separate thread while
        // this thread looks for the activity it starts.
        Future<Integer> ret = Executors.newSingleThreadExecutor().submit(
                () -> RelateStart.confirm(context, context.getPackageName(), absent));
        Intent started = null;
        // Polls for about one second (50 × 20 ms) until confirm's activity launch is recorded.
        for (int i = 0; i < 50 && started == null; i++) {
            started = shadowOf(context).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(started);
        // Building the activity from confirm's intent runs its lifecycle; it finishes itself, and
        // confirm then returns 0.
        RelateStartActivity activity = Robolectric.buildActivity(RelateStartActivity.class, started).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(0, (int) ret.get());
    }
}
