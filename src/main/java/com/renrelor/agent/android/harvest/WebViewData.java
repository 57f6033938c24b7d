/*
 * Keeps the current WebView page's parts in static fields shared by every instance: basic info,
 * timing transaction, resource entries, JS errors and WebView error. Static setters store a part
 * and ignore null. asJsonObject assembles the parts into one object keyed basicInfo, timing,
 * resourceInfo, jsError and webviewError, creating default timing and error objects when they are
 * missing. reclear drops all parts so the next page starts empty, and ResourceInfo reads the
 * stored transaction for its fallback start time.
 */
package com.renrelor.agent.android.harvest;

import com.renrelor.agent.android.harvest.type.HarvestableArray;
import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WebViewData extends HarvestableArray {

    private static WebViewError webViewError = null;
    private static ResourceInfo resourceInfo = null;

    private static WebViewBasicInfo basicInfo = null;
    private static WebViewTransaction webViewTransaction = null;
    /**
     * Never null: unlike the other parts, reclear empties this object instead of replacing it.
     */
    private static JsErrors jsErrors = new JsErrors();
    private Lock lock = new ReentrantLock();
    private static final AgentLog log = AgentLogManager.getAgentLog();
    public JsonObject jsonObject = new JsonObject();

    /**
     * Stores the JSON form produced at this call rather than the JsError object itself.
     */
    public static void setJsError(JsError jsError) {
        if (jsError != null) {
            jsErrors.addJsError(jsError.asJsonObject());
        }
    }

    public static int getJsErrorCount() {
        return jsErrors.count();
    }

    public static String getJsError() {
        return jsErrors.toString();
    }

    public static JsError getJsErrorNull() {
        JsError jsError = new JsError();
        return jsError;
    }


    /**
     * Null is ignored, so only reclear can unset a stored error; the other setters below follow
     * the same rule.
     */
    public static void setWebViewError(WebViewError webError) {
        if (webError != null) {
            webViewError = webError;
        }
    }

    public static WebViewError getWebViewError() {
        return webViewError == null ? null : webViewError;
    }

    public static WebViewError getWebViewErrorNull() {
        WebViewError webError = new WebViewError();
        return webError;
    }


    public static void setWebViewTransaction(WebViewTransaction webViewTransaction) {
        if (webViewTransaction != null) {
            WebViewData.webViewTransaction = webViewTransaction;
        }
    }

    public static WebViewTransaction getWebViewTransaction() {
        return webViewTransaction == null ? null : webViewTransaction;
    }

    public static WebViewTransaction getWebViewTransactionNull() {
        WebViewTransaction data = new WebViewTransaction();
        return data;
    }

    public static void setWebViewBasicInfo(WebViewBasicInfo info) {
        if (info != null) {
            WebViewData.basicInfo = info;
        }
    }

    public static WebViewBasicInfo getWebViewBasicInfo() {
        return basicInfo == null ? null : basicInfo;
    }

    public static WebViewBasicInfo getWebViewBasicInfoNull() {
        WebViewBasicInfo data = new WebViewBasicInfo();
        return data;
    }

    public static void setResourceInfo(ResourceInfo resourceinfo) {
        if (resourceinfo != null) {
            WebViewData.resourceInfo = resourceinfo;
        }
    }

    public static ResourceInfo getResourceInfo() {
        return resourceInfo == null ? null : resourceInfo;
    }

    public static ResourceInfo getResourceInfoNull() {
        ResourceInfo info = new ResourceInfo();
        return info;
    }

    /**
     * The argument is not read; the field is replaced with a fresh snapshot of the static parts.
     */
    public void addWebViewData(String webViewData) {
        jsonObject = asJsonObject();
    }

    @Override
    public JsonArray asJsonArray() {
        final JsonArray objectJsonArray = new JsonArray();
        return objectJsonArray;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject webViewDataJsonObject = new JsonObject();

        // A missing part is written as an empty array, so every key is always present.
        JsonArray basicInfoJsonArray = (basicInfo == null) ? new JsonArray() : basicInfo.asJsonArray();
        webViewDataJsonObject.add("basicInfo", basicInfoJsonArray);

        // A default transaction is created and stored, so after one call getWebViewTransaction no
        // longer returns null until reclear.
        if (webViewTransaction == null) {
            webViewTransaction = new WebViewTransaction();
            JsonObject webViewTransactionObject = webViewTransaction.asJsonObject();
            webViewDataJsonObject.add("timing", webViewTransactionObject);
        } else {
            JsonObject webViewTransactionObject = webViewTransaction.asJsonObject();
            webViewDataJsonObject.add("timing", webViewTransactionObject);
        }

        JsonArray resourceInfoJsonArray = (resourceInfo == null) ? new JsonArray() : resourceInfo.asJsonArray();
        webViewDataJsonObject.add("resourceInfo", resourceInfoJsonArray);

        webViewDataJsonObject.add("jsError", jsErrors.asJson());

        // Same pattern for the error: a default WebViewError is stored and serialized with code 0
        // and an empty description.
        if (webViewError == null) {
            webViewError = new WebViewError();
            JsonObject webViewErrorJsonObject = webViewError.asJsonObject();
            webViewDataJsonObject.add("webviewError", webViewErrorJsonObject);
        } else {
            JsonObject webViewErrorJsonObject = webViewError.asJsonObject();
            webViewDataJsonObject.add("webviewError", webViewErrorJsonObject);
        }

        return webViewDataJsonObject;
    }

    /**
     * Resets the static state for all instances; the next asJsonObject sends empty arrays and
     * default timing and error objects.
     */
    public void reclear() {
        jsErrors.clear();
        basicInfo = null;
        resourceInfo = null;
        webViewError = null;
        webViewTransaction = null;
    }
}
