/*
 * Runs WebSocketClient against a MockWebServer that upgrades each request to a real websocket.
 * Server-side events (sockets opened, texts received, close codes) and client callbacks are
 * recorded into thread-safe lists. The tests wait on those lists while waitFor advances
 * Robolectric's main looper. Together they cover ordered sending with a close queued behind the
 * messages, a reconnect driven by the timer after the server drops the socket, and a close on a
 * dropped client that stops further reconnects.
 */
package com.renvivan.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The client's send queue and its reconnect timer, against a real websocket server. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketClientTest {
    /**
     * CopyOnWriteArrayList is used because OkHttp's threads add entries while the test thread
     * reads them.
     */
    private final MockWebServer server = new MockWebServer();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<Integer> closeCodes = new CopyOnWriteArrayList<>();
    /**
     * One entry per accepted connection, so the size counts connections and index 0 is the first
     * one.
     */
    private final List<WebSocket> serverSockets = new CopyOnWriteArrayList<>();

    /**
     * Server-side listener shared by every queued upgrade response.
     */
    private final WebSocketListener serverSide = new WebSocketListener() {
        @Override public void onOpen(WebSocket webSocket, Response response) { serverSockets.add(webSocket); }
        @Override public void onMessage(WebSocket webSocket, String text) { received.add(text); }
        // Records the client's close code and echoes it back to complete the close handshake.
        @Override public void onClosing(WebSocket webSocket, int code, String reason) {
            closeCodes.add(code);
            webSocket.close(code, reason);
        }
    };

    /**
     * Turns each client callback into one string in events. Binary messages are ignored.
     */
    private final SocketCallback callback = new SocketCallback() {
        @Override public void onOpen() { events.add("open"); }
        @Override public void onClose(String error) { events.add("close"); }
        @Override public void onReconnect() { events.add("reconnect"); }
        @Override public void onMessage(String string) { events.add("message:" + string); }
        @Override public void onMessage(ByteString message) { }
    };

    @Before
    public void setUp() throws Exception {
        // The kit is initialised with the test Application before any client is built.
        WebSocketKit.INSTANCE.init(RuntimeEnvironment.getApplication(), false);
        // Each connection attempt consumes one queued upgrade. Three are queued, and no test needs
        // more than two.
        for (int i = 0; i < 3; i++) server.enqueue(new MockResponse().withWebSocketUpgrade(serverSide));
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a client for the mock server's URL, starts it and returns only after onOpen arrives.
     */
    private WebSocketClient connect(Config config) {
        WebSocketClient client = new WebSocketClient()
                .setUrl(server.url("/onChApi2/onlineChat/7").toString())
                .setConfig(config);
        client.addListener(callback);
        client.startConnect();
        waitFor(() -> events.contains("open"));
        return client;
    }

    /**
     * Polls for up to 10 s. Each round idles the main looper by 100 ms so anything the client
     * posted there, such as timers or callbacks, can run, and then sleeps briefly for the network
     * threads.
     */
    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out, events " + events);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    @Test
    public void queuedMessagesGoOutInOrderAndAQueuedCloseComesAfterThem() {
        WebSocketClient client = connect(new Config.Builder().setAutoReconnect(false).build());
        assertTrue(client.isConnect());

        // Both messages and the close are issued back to back. The server must still see the texts
        // in order and only then the close.
        client.send("first");
        client.send("second");
        client.close(false);
        // Sent after the client asked to close, yet still expected to arrive as a message event.
        serverSockets.get(0).send("hello");

        waitFor(() -> closeCodes.size() == 1);
        assertEquals(List.of("first", "second"), received);
        // close(false) is expected to close with code 1001.
        assertEquals(1001, (int) closeCodes.get(0));
        waitFor(() -> events.contains("close"));
        assertTrue(events.contains("message:hello"));
    }

    @Test
    public void aDroppedSocketIsReconnectedByTheTimer() {
        WebSocketClient client = connect(new Config.Builder()
                .setReconnectInterval(1, TimeUnit.SECONDS).build());

        // The server drops the socket. With auto-reconnect left on, the 1 s interval should open a
        // second connection.
        serverSockets.get(0).close(1000, "server restart");
        waitFor(() -> events.contains("reconnect") && serverSockets.size() == 2);
        waitFor(client::isConnect);

        client.send("after reconnect");
        waitFor(() -> received.contains("after reconnect"));
        // Two requests means exactly one reconnect: the first connection plus the timer's retry.
        assertEquals(2, server.getRequestCount());
        client.close(true);
    }

    @Test
    public void closingADroppedClientStopsItsReconnects() throws InterruptedException {
        WebSocketClient client = connect(new Config.Builder()
                .setReconnectInterval(1, TimeUnit.SECONDS).build());

        // the main looper stands still until the socket is closing, so the timer cannot fire before
        serverSockets.get(0).close(1000, "server restart");
        // Waits up to 10 s for the drop by sleeping without idling the main looper, so no
        // reconnect timer can run yet.
        long end = System.currentTimeMillis() + 10_000;
        while (client.isConnect() && System.currentTimeMillis() < end) Thread.sleep(20);
        client.close(false);
        // Three seconds is well past the 1 s interval. A reconnect still pending would have run by
        // now.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Only "open" is recorded: there was neither a reconnect nor a close callback, and the
        // server saw a single request.
        assertEquals(List.of("open"), events);
        assertEquals(1, server.getRequestCount());
    }
}
