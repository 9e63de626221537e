/*
 * Starts CkmsWebSocketServer and calls it as a page through WsClient. It checks the code for
 * refresh with a page app id, the code for an unknown method, and the answer of judgeIsEncryptData
 * for three plain bytes.
 */
package com.ralvalor.safekeyservice.jsserverckms;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ralvalor.testing.WsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page's script reaches CKMS SDK v2 over ws://127.0.0.1:PORT/ckmsv2. */
@RunWith(RobolectricTestRunner.class)
public class CkmsWebSocketServerTest {

    @Test
    public void aPageAsksWhetherDataIsCipherTextAndWrongRequestsGetTheirErrors() throws Exception {
        assertEquals(0, CkmsWebSocketServer.getInstance(RuntimeEnvironment.getApplication()).start());
        WsClient page = WsClient.connect(CkmsWebSocketServer.WEBSOCKET_METHOD);

        JsonObject refresh = page.call("1", "refresh", "{\"appId\":\"com.example.page\"}");
        // refresh for this app id must answer 51001; the full answer is the failure message.
        assertEquals(refresh.toString(), 51001, refresh.get("ret_code").getAsInt());

        // This server answers an unknown method with 51000, not the -10027 the cards server uses.
        assertEquals(51000, page.call("2", "noSuchMethod", "{}").get("ret_code").getAsInt());

        // dataInBytes is sent as a JSON array of byte values.
        JsonObject judged = page.call("3", "judgeIsEncryptData", "{\"dataInBytes\":[104,105,33]}");
        // plain text is no CKMS cipher text: neither type 1 nor type 2
        assertEquals(judged.toString(), 0, judged.get("ret_code").getAsInt());
        // A result of -1 means the data is neither cipher type.
        assertEquals(-1, judged.get("result").getAsInt());
        page.close();
    }
}
