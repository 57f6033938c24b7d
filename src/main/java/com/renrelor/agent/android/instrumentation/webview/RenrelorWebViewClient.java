/*
 * Drives collection for each page load. pageStarted adjusts the WebView settings, records the
 * start time and registers a new bridge under the script name renreLorJs. onPageFinished records
 * the finish time, requests basic info from the bridge, injects the collector script on API 19 and
 * up, and schedules completionRunnable 1000 ms later. That runnable loops until WebViewData holds
 * basic info, then addData bundles whatever was collected and hands it to TaskQueue.
 * onPageFinished and onReceivedError both use localBridge, which stays null until pageStarted has
 * run.
 */
package com.renrelor.agent.android.instrumentation.webview;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import com.renrelor.agent.android.TaskQueue;
import com.renrelor.agent.android.harvest.WebViewData;
import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RenrelorWebViewClient {

    /**
     * Static, so addData calls from every client instance run one at a time.
     */
    private static Lock lock = new ReentrantLock();
    private static final AgentLog log = AgentLogManager.getAgentLog();
    RenrelorJavaScriptBridge localBridge;

    private Handler mHandler;
    /**
     * Reset to false on each onPageFinished; completionRunnable sets it to true once basic info
     * exists.
     */
    private boolean isComplete = false;

    public RenrelorWebViewClient() {
    }

    /**
     * Runs on mHandler's thread after the 1000 ms delay set in onPageFinished. Basic info is
     * itself stored by a Runnable that the bridge posts, so the loop polls until that record
     * appears.
     */
    public Runnable completionRunnable = new Runnable() {
        public void run() {
            // Waits until the basic page info has been collected, then queues the data
            while (!isComplete) {
                if (WebViewData.getWebViewBasicInfo() != null) {
                    isComplete = true;
                    addData();
                }
            }
        }
    };

    private long startTime = 0;

    @SuppressLint("NewApi")
    public void pageStarted(WebView webView, String url) {
        try {
            // Collection depends on injected script, so JavaScript is switched on if the host app
            // left it off.
            if (!webView.getSettings().getJavaScriptEnabled()) {
                webView.getSettings().setJavaScriptEnabled(true);
            }
            if (Build.VERSION.SDK_INT >= 7) {
                webView.getSettings().setDomStorageEnabled(true);
            }
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            JavaScriptBase64.setStartTime(System.currentTimeMillis());
            JavaScriptBase64.setWebView(webView);

            localBridge = new RenrelorJavaScriptBridge();
            // addJavascriptInterface exposes the bridge to page script as a global object named
            // renreLorJs.
            webView.addJavascriptInterface(localBridge, "renreLorJs");


        } catch (Exception ex) {
            log.error("onPageStarted--" + ex.toString());
        }
    }

    public void onPageFinished(WebView webView, String url) {
        try {
            JavaScriptBase64.setBasicUrl(url);

            JavaScriptBase64.setFinishTime(System.currentTimeMillis());
            String script = JavaScriptBase64.JsFinish();

            // Cancels any completion check still pending from an earlier page finish, so only one
            // is scheduled at a time.
            if (mHandler != null) {
                mHandler.removeCallbacks(completionRunnable);
                mHandler = null;
            }

            mHandler = new Handler();
            isComplete = false;

            if (Build.VERSION.SDK_INT >= 19) {
                // Basic info is requested before the script is injected, so the completion check
                // has something to wait for even when the script never reports back.
                localBridge.renreLorBasicInfo(url, 1);
                // Inject the base64-encoded collector script into the page head
                StringBuilder bu = new StringBuilder();
                // A javascript: URL runs the function in the page context, where window.atob
                // decodes the script text before it is appended to the page head.
                bu.append("javascript:(function() ")
                        .append("{ var ")
                        .append("parent =document.getElementsByTagName('head').item(0);")
                        .append("var script =document.createElement('script');script.type ='text/javascript';script.innerHTML = window.atob('")
                        .append(script)
                        .append("');parent.appendChild(script)})()");
                webView.loadUrl(bu.toString());

                StringBuilder buError = new StringBuilder();
                // Calls the page-level function renreLorJsClass by name, which must exist by the
                // time this URL runs.
                buError.append("javascript:renreLorJsClass();");
                webView.loadUrl(buError.toString());
            } else {
                localBridge.renreLorBasicInfo(url, 0);
            }

            mHandler.postDelayed(completionRunnable, 1000);
        } catch (Exception ex) {
            log.error("onPageFinished--" + ex.toString());
        }
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        try {
            // If pageStarted never ran, localBridge is null; the resulting exception is caught and
            // logged here.
            localBridge.webViewErrors(errorCode, description);
        } catch (Exception ex) {
            log.error("webviewerror:" + ex.toString());
        }

    }

    private void addData() {
        try {
            WebViewData webViewData = new WebViewData();

            lock.lock();

            try {
                // Queues only when at least one piece of data exists, and a nonzero JS error count
                // counts as data.
                if (WebViewData.getWebViewTransaction() != null
                        || WebViewData.getWebViewBasicInfo() != null
                        || WebViewData.getJsErrorCount() != 0
                        || WebViewData.getWebViewError() != null
                        || WebViewData.getResourceInfo() != null) {

                    webViewData.addWebViewData("");
                    TaskQueue.queue(webViewData);

                    // Once the data is queued, any pending check is cancelled and the handler
                    // dropped; the next onPageFinished creates a new one.
                    if (mHandler != null) {
                        mHandler.removeCallbacks(completionRunnable);
                        mHandler = null;
                    }
                }
            } catch (Exception ex) {
                log.debug("collect data exception---" + ex.toString());
            } finally {
                lock.unlock();
            }
        } catch (Exception ex) {
            log.debug("collect data exception---" + ex.toString());
        }
    }


}
