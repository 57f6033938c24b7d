/*
 * Checks WebView record rules without Robolectric. WebViewTransaction.buildTimingData accepts only
 * an array of exactly 18 entries, a URL followed by seventeen timing values. JsError fills a
 * default for each value it is missing.
 */
package com.renrelor.agent.android.harvest;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

public class WebViewRulesTest {

    @Test
    public void timingIsTakenOnlyFromUrlPlusSeventeenValues() {
        // With times[i] = 1000 + i, the value at index 13 becomes domInteractive (1013) and the
        // last, index 17, becomes the navigation start (1017).
        String[] times = new String[18];
        times[0] = "http://127.0.0.1/page.html";
        for (int i = 1; i < 18; i++) {
            times[i] = String.valueOf(1000 + i);
        }
        WebViewTransaction transaction = new WebViewTransaction();
        transaction.buildTimingData(times);
        assertEquals(times[0], transaction.getUrl());
        assertEquals(1013, transaction.getDomInteractive());
        assertEquals(1017, transaction.getNavigationStartTime());

        // Arrays of 17 or 19 entries leave the transaction as constructed: URL "0" and navigation
        // start 0.
        for (int length : new int[]{17, 19}) {
            String[] wrong = new String[length];
            Arrays.fill(wrong, "5");
            WebViewTransaction untouched = new WebViewTransaction();
            untouched.buildTimingData(wrong);
            assertEquals("0", untouched.getUrl());
            assertEquals(0, untouched.getNavigationStartTime());
        }
    }

    @Test
    public void jsErrorFillsDefaultsForMissingValues() {
        // With nothing added, the URL, message and stack are empty strings, the time is 0, the
        // line and column are -1 and the type is "UnKnow".
        JsonObject empty = new JsError().asJsonObject();
        assertEquals("", empty.get("errorUrl").getAsString());
        assertEquals(0, empty.get("errorTime").getAsLong());
        assertEquals(-1, empty.get("lineNumber").getAsInt());
        assertEquals(-1, empty.get("columnNumber").getAsInt());
        assertEquals("UnKnow", empty.get("errorType").getAsString());
        assertEquals("", empty.get("errorMsg").getAsString());
        assertEquals("", empty.get("errorStack").getAsString());

        JsError error = new JsError();
        error.addJsErrorData("http://127.0.0.1/a.js", 0, 7, 99L, null, "boom", null);
        JsonObject json = error.asJsonObject();
        assertEquals("UnKnow", json.get("errorType").getAsString());
        assertEquals(-1, json.get("lineNumber").getAsInt());
        assertEquals(7, json.get("columnNumber").getAsInt());
        assertEquals("boom", json.get("errorMsg").getAsString());
        assertEquals("", json.get("errorStack").getAsString());
    }
}
