/*
 * Collects page-load timing, resource, error and basic page data from a WebView and stores each
 * report as a harvest record through WebViewData's static setters. Most entry methods are exposed
 * to page script through @JavascriptInterface; webViewErrors and renreLorBasicInfo carry no
 * annotation and are called from Java by RenrelorWebViewClient. Each entry method holds the
 * instance lock only while it posts a Runnable to mHandler. Parsing the payload and building the
 * record then happen later on the Handler's thread, not on the caller's thread. Script payloads
 * arrive as JSON text and are parsed with Gson into String arrays before the record builders see
 * them.
 */
package com.renrelor.agent.android.instrumentation.webview;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.renrelor.agent.android.Agent;
import com.renrelor.agent.android.harvest.JsError;
import com.renrelor.agent.android.harvest.ResourceInfo;
import com.renrelor.agent.android.harvest.WebViewBasicInfo;
import com.renrelor.agent.android.harvest.WebViewData;
import com.renrelor.agent.android.harvest.WebViewError;
import com.renrelor.agent.android.harvest.WebViewTransaction;
import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;
import com.google.gson.Gson;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RenrelorJavaScriptBridge {

    private static final AgentLog log = AgentLogManager.getAgentLog();
    /**
     * Guards only the posting step, so concurrent bridge calls enqueue their Runnables one at a
     * time; the Runnables themselves run unlocked on the Handler's thread.
     */
    private Lock lock = new ReentrantLock();
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the bridge, so
     * construction must happen on a thread with a Looper or it throws.
     */
    private Handler mHandler = new Handler();

    /**
     * Package-private; in the shown code a fresh instance is created by each
     * RenrelorWebViewClient.pageStarted call.
     */
    RenrelorJavaScriptBridge() {
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void logDebug(final String debug) {
        lock.lock();
        try {
            log.debug("logDebug-->" + debug);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Because the record is built inside the posted Runnable, any exception there happens after
     * this method has returned, so it is logged rather than thrown to the caller.
     */
    public void webViewErrors(final int errorCode, final String description) {
        lock.lock();
        try {
            mHandler.post(new Runnable() {
                public void run() {
                    try {
                        WebViewError webViewError = new WebViewError();
                        webViewError.addWebViewErrorData(errorCode, description);
                        WebViewData.setWebViewError(webViewError);
                    } catch (Exception ex) {
                        log.error(ex.toString());
                    }
                }
            });
        } finally {
            lock.unlock();
        }
    }

    @JavascriptInterface
    public void renreLorWebViewInfo(final String timingString) {
        lock.lock();
        try {
            mHandler.post(new Runnable() {
                public void run() {
                    try {
                        WebViewTransaction webViewTransaction = new WebViewTransaction();
                        // A null or empty payload still stores a transaction, built by
                        // addWebViewData without any timing data.
                        if (timingString == null || timingString.isEmpty()) {
                            webViewTransaction.addWebViewData();
                        } else {
                            // The payload must be a JSON array of strings, such as ["a","b"];
                            // malformed JSON throws, the Throwable catch below absorbs it, and no
                            // transaction is stored for this call.
                            String[] timings = new Gson().fromJson(timingString, String[].class);
                            webViewTransaction.buildTimingData(timings);
                            // The URL is taken from the parsed timings, so checkUrl can only run
                            // after buildTimingData; a null result means the URL was rejected.
                            String mUrl = webViewTransaction.checkUrl(webViewTransaction.getUrl());
                            if (mUrl == null) {
                                log.debug("url is unSanitize, stop collect");
                                // Returning here skips setWebViewTransaction, so whatever
                                // transaction WebViewData already held stays in place.
                                return;
                            }
                            webViewTransaction.addWebViewData();
                        }

                        WebViewData.setWebViewTransaction(webViewTransaction);
                    } catch (Throwable t) {
                    }
                }
            });
        } finally {
            lock.unlock();
        }
    }

    /**
     * useage is 1 when RenrelorWebViewClient injects the collector script (API 19 and up) and 0
     * otherwise.
     */
    public void renreLorBasicInfo(final String basicUrl, final int useage) {
        lock.lock();
        try {
            mHandler.post(new Runnable() {
                public void run() {
                    try {
                        WebViewBasicInfo webViewBasicInfo = new WebViewBasicInfo();
                        // The WebView, start time and finish time are read from JavaScriptBase64,
                        // where pageStarted and onPageFinished store them.
                        String userAgent = JavaScriptBase64.getWebView().getSettings().getUserAgentString();
                        String wanType = Agent.getActiveNetworkWanType();
                        long startmemory = Agent.getEnvironmentInformation().getMemoryUsage();
                        // For example, a start time of 1000 ms and a finish time of 1350 ms give a
                        // loadTime of 350; a result of zero or less stores no basic info at all.
                        long loadTime = JavaScriptBase64.getFinishTime() - JavaScriptBase64.getStartTime();
                        if (loadTime > 0) {
                            long requestTime = JavaScriptBase64.getStartTime();
                            // The start timestamp is passed as the request time, alongside the
                            // computed duration.
                            webViewBasicInfo.addBasicInfo(userAgent, wanType, basicUrl, loadTime, startmemory, useage, requestTime);

                            WebViewData.setWebViewBasicInfo(webViewBasicInfo);
                        }
                    } catch (Exception ex) {
                        log.debug(ex.toString());
                    }
                }
            });
        } finally {
            lock.unlock();
        }
    }

    @JavascriptInterface
    @SuppressWarnings("unused") //method called from JS only
    public void renreLorJsErrors(final String errorUrl, final int lineNumber, final int colNumber, final long errorTime, final String errorType,
                               final String errorMsg, final String errorStack) {
        lock.lock();
        try {
            mHandler.post(new Runnable() {
                public void run() {
                    try {
                        JsError jsError = new JsError();
                        // All seven error fields come straight from the script call and are handed
                        // over unparsed.
                        jsError.addJsErrorData(errorUrl, lineNumber, colNumber, errorTime, errorType, errorMsg, errorStack);
                        WebViewData.setJsError(jsError);

                    } catch (Exception ex) {
                        log.error(ex.toString());
                    }
                }
            });
        } finally {
            lock.unlock();
        }
    }

    @JavascriptInterface
    public void renreLorResourceInfo(final String resourceString) {
        lock.lock();
        try {
            mHandler.post(new Runnable() {
                public void run() {
                    try {
                        ResourceInfo resourceInfo = new ResourceInfo();
                        // A null or empty payload still stores an empty ResourceInfo, so the
                        // record's presence does not prove that any resources were reported.
                        if (resourceString == null || resourceString.isEmpty()) {
                            resourceInfo.addResourceInfo();
                            WebViewData.setResourceInfo(resourceInfo);
                        } else {
                            // The payload must be a JSON array of string arrays:
                            // [["a","b"],["c","d"]] gives two buildResourceData calls and [] gives
                            // none. The literal text null makes Gson return null, so the loop
                            // throws and the catch logs it.
                            String[][] resources = new Gson().fromJson(resourceString, String[][].class);
                            for (String[] resource : resources) {
                                resourceInfo.buildResourceData(resource);
                            }

                            // addResourceInfo runs once, only after every resource row has been
                            // added.
                            resourceInfo.addResourceInfo();
                            WebViewData.setResourceInfo(resourceInfo);
                        }
                    } catch (Throwable t) {
                        log.error(t.toString());
                    }
                }
            });
        } finally {
            lock.unlock();
        }
    }

}
