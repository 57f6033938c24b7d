/*
 * Drives one WebView through two page loads under Robolectric and checks the record each load
 * leaves in the shared harvest data. For each load, start calls WebViewTrace's start hook and
 * takes the JavaScript bridge it registers. The test then calls the finish or error hooks and
 * feeds the bridge timing, resource and JS-error reports as a page script would. snapshot runs the
 * main looper until the load has been turned into a JsonObject and appended to WebViewDatas. The
 * second load checks that a network error is recorded and that nothing from the first load carries
 * over.
 */
package com.renrelor.agent.android.instrumentation.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrelor.agent.android.harvest.Harvest;
import com.renrelor.agent.android.harvest.WebViewData;
import com.renrelor.agent.android.harvest.WebViewDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewTraceTest {

    private static final String URL = "http://127.0.0.1/page.html";
    /**
     * WebViewDatas comes from the Harvest singleton and may already hold records, so snapshot
     * compares against a count taken just before rather than absolute sizes.
     */
    private final WebViewDatas datas = Harvest.getInstance().getHarvestData().getWebViewDatas();

    @Test
    public void pageLoadsLandInWebViewDatas() throws Exception {
        new WebViewData().reclear();
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        // Builds the timing report as a JSON array string: the URL, then the seventeen values 1001
        // to 1017; the closing bracket is appended where the string is sent.
        StringBuilder timing = new StringBuilder("[\"" + URL + "\"");
        for (int i = 1; i <= 17; i++) {
            timing.append(",\"").append(1000 + i).append('"');
        }

        RenrelorJavaScriptBridge bridge = start(webView);
        WebViewTrace.webClientFinished(webView, URL);
        bridge.renreLorWebViewInfo(timing.append(']').toString());
        bridge.renreLorResourceInfo("[[\"http://127.0.0.1/a.css\",\"link\",\"3.5\",\"1000|12.5\"],"
                + "[\"http://127.0.0.1/a.js\",\"script\",\"2\",\"1000|20\"]]");
        bridge.renreLorJsErrors(URL, 12, 5, 1234L, "TypeError", "x is undefined", "at page.html:12");
        JsonObject page = snapshot();

        JsonArray basic = page.getAsJsonArray("basicInfo");
        assertEquals(URL, basic.get(0).getAsString());
        assertEquals(1, basic.get(5).getAsInt());
        // The first timing value is expected under unloadEventStart and the seventeenth under
        // navigationStart.
        assertEquals(1001, page.getAsJsonObject("timing").get("unloadEventStart").getAsLong());
        assertEquals(1017, page.getAsJsonObject("timing").get("navigationStart").getAsLong());
        JsonArray resources = page.getAsJsonArray("resourceInfo");
        assertEquals(2, resources.size());
        assertEquals("css", resources.get(0).getAsJsonObject().get("initiatorType").getAsString());
        // The link entry is expected as initiator type css with start time 1012, which matches
        // adding the two parts of 1000|12.5 and dropping the fraction.
        assertEquals(1012, resources.get(0).getAsJsonObject().get("startTime").getAsLong());
        JsonObject jsError = page.getAsJsonArray("jsError").get(0).getAsJsonObject();
        assertEquals("TypeError", jsError.get("errorType").getAsString());
        assertEquals(12, jsError.get("lineNumber").getAsInt());
        assertEquals(0, page.getAsJsonObject("webviewError").get("errorCode").getAsInt());

        bridge = start(webView);
        WebViewTrace.webClientReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", URL);
        WebViewTrace.webClientFinished(webView, URL);
        bridge.renreLorWebViewInfo("[\"" + URL + "\",\"1001\",\"1002\"]");
        JsonObject failed = snapshot();

        assertEquals(-2, failed.getAsJsonObject("webviewError").get("errorCode").getAsInt());
        assertEquals("net::ERR_NAME_NOT_RESOLVED",
                failed.getAsJsonObject("webviewError").get("errorDescription").getAsString());
        // With only two timing values after the URL, the seventeenth position, navigationStart, is
        // expected to stay 0.
        assertEquals(0, failed.getAsJsonObject("timing").get("navigationStart").getAsLong());
        assertEquals(0, failed.getAsJsonArray("resourceInfo").size());
        assertEquals(0, failed.getAsJsonArray("jsError").size());
    }

    private RenrelorJavaScriptBridge start(WebView webView) throws InterruptedException {
        WebViewTrace.webClientStarted(webView, URL, null);
        Thread.sleep(2);
        // The cast relies on webClientStarted having added a RenrelorJavaScriptBridge under the
        // name renreLorJs.
        return (RenrelorJavaScriptBridge) shadowOf(webView).getJavascriptInterface("renreLorJs");
    }

    private JsonObject snapshot() throws InterruptedException {
        int before = datas.count();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(WebViewData.getWebViewBasicInfo());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits up to about five seconds, in 100 ms steps, until a new record exists and
        // getWebViewBasicInfo is null again; the count must then have grown by exactly one.
        for (int i = 0; i < 50 && (datas.count() == before || WebViewData.getWebViewBasicInfo() != null); i++) {
            Thread.sleep(100);
        }
        assertEquals(before + 1, datas.count());
        List<Object> all = new ArrayList<Object>(datas.getWebViewDatas());
        return (JsonObject) all.get(all.size() - 1);
    }
}
