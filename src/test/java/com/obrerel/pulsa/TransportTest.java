/*
 * Checks how HttpRequestTask splits its results: a JSON reply goes to the success callback, while
 * a refused connection and an HTML page go to the error callback as text. Each request runs on its
 * own thread while waitFor idles the main looper. ApiConfig.baseUrl is a static value shared with
 * other tests, so the success case calls TestSupport.backend() to point it at the local server
 * again.
 */
package com.obrerel.pulsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiConfig;
import unnamed.HttpRequestTask;

/** HttpRequestTask: a JSON reply reaches the success callback, transport faults the error one. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    /** Runs one request as the app does and returns {error, success}, one of them set. */
    private static Object[] send(String path, Map<String, String> params) {
        // Slot 0 takes the error text and slot 1 the JSON reply; both are written from the request
        // thread.
        Object[] result = new Object[2];
        Function1 onError = error -> {
            result[0] = error;
            return Unit.INSTANCE;
        };
        Function1 onSuccess = json -> {
            result[1] = json;
            return Unit.INSTANCE;
        };
        new Thread(new HttpRequestTask(path, params, onError, onSuccess)).start();
        TestSupport.waitFor(() -> result[0] != null || result[1] != null);
        return result;
    }

    @Test
    public void replyOfTheBackendReachesSuccessCallback() throws Exception {
        BackendServer server = TestSupport.backend();
        Map<String, String> params = new HashMap<>();
        params.put("token_login", server.login(BackendServer.SEED_PHONE, BackendServer.SEED_PASSWORD));

        // backend() has just reset the records, so the seed balance of 500000 is untouched.
        Object[] result = send("user/saldo.php", params);

        assertNull(result[0]);
        JSONObject reply = (JSONObject) result[1];
        assertTrue(reply.optBoolean("status"));
        assertEquals(500000L, reply.optJSONObject("data").optLong("saldo"));
    }

    @Test
    public void unreachableHostAndHtmlReplyReachErrorCallbackAsText() throws Exception {
        // Nothing is expected to listen on port 1 of the loopback address, so the connection is
        // refused.
        ApiConfig.baseUrl = "http://127.0.0.1:1/api/";
        Object[] refused = send("user/saldo.php", new HashMap<>());
        assertNull(refused[1]);
        assertTrue((String) refused[0], ((String) refused[0]).startsWith("Gagal terhubung"));

        // A host that answers an HTML page, as a misconfigured PHP server would.
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The status is 200, so the error comes from the body not being JSON rather than from the
        // HTTP status.
        html.createContext("/", exchange -> {
            byte[] page = "<html><body>Fatal error</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        html.start();
        try {
            ApiConfig.baseUrl = "http://127.0.0.1:" + html.getAddress().getPort() + "/api/";
            Object[] page = send("user/saldo.php", new HashMap<>());
            assertNull(page[1]);
            assertEquals("Server membalas HTML, bukan JSON.", page[0]);
        } finally {
            // stop(0) sits in finally so the port is released even when an assertion fails;
            // baseUrl keeps this address until the next backend() call.
            html.stop(0);
        }
    }
}
