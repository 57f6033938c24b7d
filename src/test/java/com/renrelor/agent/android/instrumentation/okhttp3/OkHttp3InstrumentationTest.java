/*
 * Checks that a request built with OkHttp3Instrumentation.build and a call made with
 * OkHttp3Instrumentation.newCall leave a HttpTransactionMeasurement in the Harvest singleton's
 * transactions. This holds whether the call runs with execute or enqueue; at status 400 or above
 * the call also leaves an HTTP error object. Each test gets a new MockWebServer and an emptied
 * error list. Transactions are not cleared, so awaitRecord finds a record by its URL, and each
 * test uses its own path or port.
 */
package com.renrelor.agent.android.instrumentation.okhttp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.renrelor.agent.android.harvest.Harvest;
import com.renrelor.agent.android.harvest.type.HarvestErrorCodes;
import com.renrelor.agent.android.measurement.http.HttpTransactionMeasurement;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkHttp3InstrumentationTest {
    private final OkHttpClient client = new OkHttpClient();
    private MockWebServer server;

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        server.start();
        // Only the error list is emptied, so the tests can assert that it is empty or holds one
        // entry.
        Harvest.getInstance().getHarvestData().getHttpErrors().clear();
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    @Test
    public void executedCallIsRecorded() throws Exception {
        server.enqueue(new MockResponse().setBody("hello").setHeader("X-Renrelor-App-Data", "app-1"));
        String url = server.url("/exec").toString();
        long before = System.currentTimeMillis();
        Response response = call(url).execute();
        assertEquals("hello", response.body().string());
        HttpTransactionMeasurement record = awaitRecord(url);
        assertEquals("GET", record.getHttpMethod());
        assertEquals(200, record.getStatusCode());
        assertEquals(0, record.getErrorCode());
        // The body "hello" is 5 bytes, which is the received byte count.
        assertEquals(5, record.getBytesReceived());
        assertEquals("app-1", record.getAppData());
        // The recorded timestamp is the call's start, no earlier than before, and the duration is
        // never negative.
        assertTrue(record.getTimestamp() >= before && record.getTime() >= 0);
        assertTrue(Harvest.getInstance().getHarvestData().getHttpErrors().isEmpty());
    }

    @Test
    public void enqueuedErrorCallIsRecordedWithHttpError() throws Exception {
        // The custom status line supplies the reason phrase, which the error keeps as its message;
        // "missing" is 7 bytes, stored as the string "7".
        server.enqueue(new MockResponse().setStatus("HTTP/1.1 404 Nothing Here")
                .setHeader("Content-Type", "text/plain").setBody("missing"));
        String url = server.url("/queued").toString();
        final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(1);
        call(url).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                results.add(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                results.add(response.body().string());
            }
        });
        assertEquals("missing", results.poll(5, TimeUnit.SECONDS));
        assertEquals(404, awaitRecord(url).getStatusCode());
        // The list was emptied in setUp, so the first error is the one from this call.
        JsonObject error = Harvest.getInstance().getHarvestData().getHttpErrors().iterator().next();
        assertEquals(url, error.get("url").getAsString());
        assertEquals(404, error.get("statusCode").getAsInt());
        assertEquals("Nothing Here", error.get("message").getAsString());
        assertEquals("text/plain", error.getAsJsonObject("params").get("content_type").getAsString());
        assertEquals("7", error.getAsJsonObject("params").get("content_length").getAsString());
    }

    @Test
    public void httpErrorStartsAtStatus400() throws Exception {
        // A 399 response adds no error and a 400 response adds one, so 400 is the first status
        // counted.
        server.enqueue(new MockResponse().setResponseCode(399));
        server.enqueue(new MockResponse().setResponseCode(400));
        call(server.url("/399").toString()).execute().close();
        assertTrue(Harvest.getInstance().getHarvestData().getHttpErrors().isEmpty());
        call(server.url("/400").toString()).execute().close();
        assertEquals(1, Harvest.getInstance().getHarvestData().getHttpErrors().size());
    }

    @Test
    public void refusedCallIsRecordedAndRethrown() throws Exception {
        int port;
        // Binding port 0 gets a free port, and try-with-resources closes the socket at once, so
        // nothing listens there and the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port + "/";
        try {
            call(url).execute();
            // The instrumented call must rethrow the original ConnectException rather than swallow
            // or wrap it.
            fail();
        } catch (ConnectException expected) {
        }
        HttpTransactionMeasurement record = awaitRecord(url);
        // A failed call is still recorded, with the cannot-connect code and status 0 because no
        // response arrived.
        assertEquals(HarvestErrorCodes.NSURLErrorCannotConnectToHost, record.getErrorCode());
        assertEquals(0, record.getStatusCode());
    }

    @Test
    public void responseBuildersCarryTheBody() throws IOException {
        // Request, protocol, code and message are all required before Response.Builder.build
        // succeeds.
        Response.Builder base = new Response.Builder().request(new Request.Builder().url("http://localhost/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK");
        MediaType text = MediaType.get("text/plain");
        // Both helpers must keep the body they are given: body() sets it on the builder, and
        // newBuilder returns a builder that still accepts a body.
        assertEquals("a", OkHttp3Instrumentation.body(base, ResponseBody.create(text, "a")).build().body().string());
        assertEquals("b", OkHttp3Instrumentation.newBuilder(base).body(ResponseBody.create(text, "b")).build().body().string());
    }

    private Call call(String url) {
        return OkHttp3Instrumentation.newCall(client, OkHttp3Instrumentation.build(new Request.Builder().url(url)));
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 s, for the first transaction with an equal URL; the
     * return after fail only satisfies the compiler.
     */
    public static HttpTransactionMeasurement awaitRecord(String url) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (HttpTransactionMeasurement record : Harvest.getInstance().getHarvestData().getHttpTransactions()) {
                if (url.equals(record.getUrl())) {
                    return record;
                }
            }
            Thread.sleep(50);
        }
        fail("no record for " + url);
        return null;
    }
}
