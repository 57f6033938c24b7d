/*
 * Static entry points that forward WebView client callbacks to one shared RenrelorWebViewClient,
 * so every traced WebView shares its bridge, handler and completion flag. Any exception from
 * forwarding is discarded, so tracing never breaks the host's own callback.
 */
package com.renrelor.agent.android.instrumentation.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

public class WebViewTrace {

    private static final RenrelorWebViewClient renrelorWebViewClient = new RenrelorWebViewClient();

    public WebViewTrace() {

    }

    /**
     * The page favicon bitmap is accepted but never forwarded.
     */
    public static void webClientStarted(WebView webView, String url, Bitmap bitmap) {

        try {
            renrelorWebViewClient.pageStarted(webView, url);
        } catch (Exception ex) {

        }
    }

    public static void webClientFinished(WebView webView, String url) {

        try {
            renrelorWebViewClient.onPageFinished(webView, url);
        } catch (Exception ex) {

        }
    }

    public static void print() {
        System.out.println("webviewTrace");
    }

    public static void webClientReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        System.out.println("errorCode" + errorCode);
        try {
            renrelorWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
        } catch (Exception ex) {

        }
    }

}
