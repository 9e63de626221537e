/*
 * Starts CardsWebSocketServer under Robolectric and acts as a page through WsClient. Each call
 * sends an id, a method name and JSON parameters, then reads ret_code and result from the answer.
 * setUp resets the singletons and the JNI shadow so each test starts from fresh chip state, grants
 * the phone-state and storage permissions, and idles the main looper two seconds so work posted at
 * startup has run. The tests cover listing chips, checking PINs, an unknown method, and getting
 * random bytes from a chip not yet activated.
 */
package com.ralvalor.safekeyservice.jsservercards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvalor.shadows.ShadowJNIAPI;
import com.ralvalor.testing.Singletons;
import com.ralvalor.testing.WsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A page's script talks to the chips over ws://127.0.0.1:PORT/callMultiChip, through the broker. */
@RunWith(RobolectricTestRunner.class)
public class CardsWebSocketServerTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Singletons.reset clears the held instances of the named classes, which would otherwise
        // carry chip and access state from one test to the next in the same JVM.
        Singletons.reset("com.ralvalor.multichip.jniapi.JarMultiJniApiManager",
                "com.ralvalor.multichip.jniapi.JarMultiChipStatusManager", "com.ralvalor.multichip.GetMultiJniApiBinder",
                "com.ralvalor.multichip.MultiJniApiConfig", "com.ralvalor.multichip.AccessControlManager",
                "com.ralvalor.multichip.process.board.OnboardJniApiBinder", "com.ralvalor.datapersistence.DataPersistence");
        ShadowJNIAPI.reset();
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aPageListsTheChipsAndVerifiesAPin() throws Exception {
        // start answers 0 on success.
        assertEquals(0, CardsWebSocketServer.getInstance(context).start());
        WsClient page = WsClient.connect(CardsWebSocketServer.WEBSOCKET_METHOD);

        JsonObject all = page.call("1", "getAll", "{}");
        assertEquals(all.toString(), 0, all.get("ret_code").getAsInt());
        boolean onboard = false;
        // The onboard chip from ShadowJNIAPI must be among the cards, whatever other chips are
        // listed.
        for (JsonElement chip : all.getAsJsonObject("result").getAsJsonArray("cards")) {
            onboard |= ShadowJNIAPI.CARD_ID.equals(chip.getAsJsonObject().get("cardId").getAsString());
        }
        assertTrue(all.toString(), onboard);

        String card = "{\"cardId\":\"" + ShadowJNIAPI.CARD_ID + "\",\"pinRole\":17,\"pin\":";
        // Any non-zero code is accepted for the wrong PIN. The shadow's default PIN must then
        // succeed with 0 for the same role.
        assertTrue(page.call("2", "verifyPin", card + "\"000000\"}").get("ret_code").getAsInt() != 0);
        assertEquals(0, page.call("3", "verifyPin", card + "\"" + ShadowJNIAPI.DEFAULT_PIN + "\"}").get("ret_code").getAsInt());

        // An unknown method answers the fixed code -10027 instead of failing the connection.
        assertEquals(-10027, page.call("4", "noSuchMethod", "{}").get("ret_code").getAsInt());
        page.close();
    }

    @Test
    public void aPageGetsRandomFromAChipNotYetActivated() throws Exception {
        // The chip is marked not activated before the server starts, so it is seen that way from
        // the first call.
        ShadowJNIAPI.setActivated(false);
        assertEquals(0, CardsWebSocketServer.getInstance(context).start());
        WsClient page = WsClient.connect(CardsWebSocketServer.WEBSOCKET_METHOD);

        JsonObject random = page.call("1", "genRandom", "{\"cardId\":\"" + ShadowJNIAPI.CARD_ID + "\",\"len\":16}");
        assertEquals(random.toString(), 0, random.get("ret_code").getAsInt());
        // A len of 16 must give a JSON array of exactly 16 entries.
        assertEquals(16, random.getAsJsonObject("result").getAsJsonArray("random").size());
        page.close();
    }
}
