/*
 * Holds the monitored page's WebView, url, and start and finish times in static fields shared
 * across the process, and builds the collector script to inject into that page. JsFinish prepends
 * a JavaScript declaration of the url to the collector.js resource and returns the whole text
 * base64-encoded as UTF-8. setBasicUrl should run before JsFinish, because the declared variable
 * otherwise holds null.
 */
package com.renrelor.agent.android.instrumentation.webview;

import android.util.Base64;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The page being monitored (its WebView, url, start and finish times) and the collector script
 * injected into it, base64-encoded for the page's window.atob.
 */
public class JavaScriptBase64 {
    /**
     * Resolved relative to this class's package, since the name has no leading slash.
     */
    private static final String COLLECTOR = "collector.js";
    private static long startTime;
    private static long finishTime;
    private static WebView webView;
    private static String basicUrl;

    public static void setStartTime(long time) {
        startTime = time;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void setFinishTime(long time) {
        finishTime = time;
    }

    public static long getFinishTime() {
        return finishTime;
    }

    public static void setWebView(WebView view) {
        webView = view;
    }

    public static WebView getWebView() {
        return webView;
    }

    public static void setBasicUrl(String url) {
        basicUrl = url;
    }

    /**
     * The collector script for the current page, base64-encoded.
     */
    public static String JsFinish() throws IOException {
        // Gson writes the url as a quoted, escaped JSON string, so quotes or backslashes in it
        // stay inside the literal; a null url becomes the bare word null.
        String script = "var renreLorBasicUrl = " + new Gson().toJson(basicUrl) + ";\n" + readCollector();
        // NO_WRAP yields one line with no line breaks in the encoded output.
        return Base64.encodeToString(script.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static String readCollector() throws IOException {
        // The resource must be on the classpath beside this class; try-with-resources closes the
        // stream even when reading fails.
        try (InputStream in = JavaScriptBase64.class.getResourceAsStream(COLLECTOR)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read may fill only part of the buffer, so only the first read bytes are copied each
            // time, until -1 marks the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
