/*
 * Runs ActivateChip.activateChip against a local activation server and the shadowed JNIAPI card
 * opened in setUp, then checks the return value and what each side recorded.
 */
package com.ralvalor.activatechip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.activatechip.standin.ActivationServer;
import com.ralvalor.shadows.ShadowJNIAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivateChipTest {

    private ActivationServer server;
    private long handle;

    @Before
    public void setUp() throws Exception {
        server = new ActivationServer().start();
        long[] h = new long[1];
        // Device type 0 must open with status 0; h[0] then holds the handle both tests pass on.
        assertEquals(0, new JNIAPI().OpenDev(0, h));
        handle = h[0];
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anActivatedCardIsLeftAloneWithoutAskingTheServer() {
        // The shadow card starts activated, so 1 comes back and the server never records this
        // card.
        assertEquals(1, new ActivateChip().activateChip(RuntimeEnvironment.getApplication(), handle, server.url()));
        assertFalse(server.isActivated(ShadowJNIAPI.CARD_ID));
    }

    @Test
    public void anErrorStatusFromTheServerIsANetworkErrorAndTheChipStaysFresh() {
        // Marks the shadow card unactivated, so activateChip has to call the server.
        ShadowJNIAPI.setActivated(false);
        // the server has nothing at this path and answers 404
        String url = server.url().replace("/activate", "/nothing-here");
        assertEquals(51, new ActivateChip().activateChip(RuntimeEnvironment.getApplication(), handle, url));
        // The failed request leaves the card state as it was.
        assertEquals(JNIAPI.XKR_NOT_ACTIVATED, new JNIAPI().GetActivateState(handle));
    }
}
