/*
 * Checks that CallEnqueueExtension runs an OkHttp 2 call asynchronously, still passes the response
 * to the caller's callback, and leaves a HttpTransactionMeasurement for the URL. It reuses
 * awaitRecord from OkHttp3InstrumentationTest to poll the Harvest transactions.
 */
package com.renrelor.agent.android.instrumentation.okhttp2;

import static org.junit.Assert.assertEquals;

import com.renrelor.agent.android.instrumentation.okhttp3.OkHttp3InstrumentationTest;
import com.renrelor.agent.android.measurement.http.HttpTransactionMeasurement;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallEnqueueExtensionTest {

    @Test
    public void enqueuedCallReachesCallbackAndIsRecorded() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("ok2").setHeader("X-Renrelor-App-Data", "app-2"));
        server.start();
        String url = server.url("/v2").toString();
        // The one-slot queue takes whichever callback fires; poll waits up to 5 s and returns null
        // on timeout, and either null or an IOException fails the equals check.
        final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(1);
        new CallEnqueueExtension(new OkHttpClient(), new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                results.add(e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                results.add(response.body().string());
            }
        });
        assertEquals("ok2", results.poll(5, TimeUnit.SECONDS));
        // awaitRecord polls because the measurement can land after the callback has already run.
        server.shutdown();
        HttpTransactionMeasurement record = OkHttp3InstrumentationTest.awaitRecord(url);
        assertEquals(200, record.getStatusCode());
        // App data is taken from the X-Renrelor-App-Data response header.
        assertEquals("app-2", record.getAppData());
    }
}
