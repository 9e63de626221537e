/*
 * Plays a page's script against the app's WebSocket server on loopback. connect tries ports 9988
 * to 9999 in order and waits up to 5 s on each for open or failure. It returns a client on the
 * first port that opens, and throws after all twelve fail. Incoming text lands in a queue on
 * OkHttp's thread. call sends one JSON request, then alternates between idling the main looper and
 * polling that queue. It checks that the reply echoes the id and method and returns its content.
 */
package com.ralvalor.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Shadows;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** A page's script on this device: a WebSocket client on loopback that sends {id, method, args}. */
public final class WsClient {
    /**
     * Filled on OkHttp's listener thread and drained by call on the test thread. call takes the
     * oldest message, so a reply out of order fails its id check.
     */
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private final WebSocket socket;

    private WsClient(WebSocket socket) {
        this.socket = socket;
    }

    /** Connects to the first port of 9988-9999 that serves the path, as a page finds the server. */
    public static WsClient connect(String path) throws InterruptedException {
        OkHttpClient client = new OkHttpClient();
        for (int port = 9988; port <= 9999; port++) {
            // A new queue for each port keeps a late result from the previous port's socket from
            // counting for this one.
            final BlockingQueue<Boolean> opened = new LinkedBlockingQueue<>();
            // The listener exists before the client, so it reaches the client through this array,
            // filled right after newWebSocket.
            final WsClient[] holder = new WsClient[1];
            WebSocket socket = client.newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + port + path).build(),
                    new WebSocketListener() {
                        @Override
                        public void onOpen(WebSocket webSocket, Response response) {
                            opened.add(true);
                        }

                        @Override
                        public void onMessage(WebSocket webSocket, String text) {
                            holder[0].answers.add(text);
                        }

                        @Override
                        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                            opened.add(false);
                        }
                    });
            holder[0] = new WsClient(socket);
            // poll gives null on timeout, and TRUE.equals treats null like false, so the loop
            // moves to the next port.
            if (Boolean.TRUE.equals(opened.poll(5, TimeUnit.SECONDS))) {
                return holder[0];
            }
        }
        throw new AssertionError("nothing serves " + path + " on ports 9988-9999");
    }

    /** Sends one call and returns the content of its answer. */
    public JsonObject call(String id, String method, String args) throws InterruptedException {
        // args goes in unquoted and must be JSON text, e.g. [] or {"a":1}. id and method are
        // quoted without escaping, so they must not contain a quote or a backslash.
        socket.send("{\"id\":\"" + id + "\",\"method\":\"" + method + "\",\"args\":" + args + "}");
        // the server thread may wait on work posted to the main looper, which this (main) thread runs
        String answer = null;
        // At most 500 rounds of an idle plus a 20 ms wait, about 10 s in all.
        for (int i = 0; i < 500 && answer == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            answer = answers.poll(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull(method + " got no answer", answer);
        JsonObject reply = JsonParser.parseString(answer).getAsJsonObject();
        assertEquals(id, reply.get("id").getAsString());
        assertEquals(method, reply.get("method").getAsString());
        return reply.getAsJsonObject("content");
    }

    public void close() {
        // 1000 is the WebSocket normal-closure code.
        socket.close(1000, null);
    }
}
