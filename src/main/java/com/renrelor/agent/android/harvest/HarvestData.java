/*
 * Keeps the agent's records in one place until they are serialised. The four record groups live in
 * their own container classes. HTTP transactions and errors sit in copy-on-write lists that other
 * classes append to directly through the getters. asJsonObject builds one object with a key per
 * group.
 */
package com.renrelor.agent.android.harvest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrelor.agent.android.measurement.http.HttpTransactionMeasurement;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The records the instrumentation collects: ANRs, activity traces, media traces, WebView pages,
 * HTTP transactions and HTTP errors.
 */
public class HarvestData {
    private final ApplicationAnrDatas applicationAnrDatas = new ApplicationAnrDatas();
    private final ActivityTraces activityTraces = new ActivityTraces();
    private final MediaTraces mediaTraces = new MediaTraces();
    private final WebViewDatas webViewDatas = new WebViewDatas();
    /**
     * Copy-on-write lists let the TaskQueue drain thread and other threads add entries while
     * asJsonObject iterates. Each loop walks a snapshot, so an entry added during serialisation
     * shows up only in the next call.
     */
    private final Collection<HttpTransactionMeasurement> httpTransactions = new CopyOnWriteArrayList<HttpTransactionMeasurement>();
    private final Collection<JsonObject> httpErrors = new CopyOnWriteArrayList<JsonObject>();

    public ApplicationAnrDatas getApplicationAnrDatas() {
        return applicationAnrDatas;
    }

    public ActivityTraces getActivityTraces() {
        return activityTraces;
    }

    public MediaTraces getMediaTraces() {
        return mediaTraces;
    }

    public WebViewDatas getWebViewDatas() {
        return webViewDatas;
    }

    public Collection<HttpTransactionMeasurement> getHttpTransactions() {
        return httpTransactions;
    }

    public Collection<JsonObject> getHttpErrors() {
        return httpErrors;
    }

    public JsonObject asJsonObject() {
        JsonObject object = new JsonObject();
        object.add("anrs", applicationAnrDatas.asJsonArray());
        object.add("activityTraces", activityTraces.asJsonArray());
        object.add("mediaTraces", mediaTraces.asJsonArray());
        object.add("webViewDatas", webViewDatas.asJsonArray());
        JsonArray transactions = new JsonArray();
        // Each measurement's asJsonArray result becomes one element, while error objects are added
        // as they are. Neither list is cleared here, so a second call repeats the same entries.
        for (HttpTransactionMeasurement transaction : httpTransactions) {
            transactions.add(transaction.asJsonArray());
        }
        object.add("httpTransactions", transactions);
        JsonArray errors = new JsonArray();
        for (JsonObject error : httpErrors) {
            errors.add(error);
        }
        object.add("httpErrors", errors);
        return object;
    }
}
