/*
 * Immutable record of one finished HTTP call, built by TransactionState.end().
 * TransactionStateUtil reads it back field by field through the getters to build the queued
 * measurement. asJsonArray gives the same fields in a fixed order.
 */
package com.renrelor.agent.android.api.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.renrelor.agent.android.harvest.type.HarvestableArray;

/**
 * What one ended HTTP transaction measured. Positional layout: url, method, status code, error
 * code, start time, time taken in ms, bytes sent, bytes received, app data.
 */
public class TransactionData extends HarvestableArray {
    private final String url;
    private final String httpMethod;
    private final int statusCode;
    private final int errorCode;
    private final long timestamp;
    /**
     * timestamp is the call's start in epoch milliseconds and time its duration. A call started at
     * 1000 and ended at 1250 gives timestamp 1000 and time 250.
     */
    private final long time;
    private final long bytesSent;
    private final long bytesReceived;
    private final String appData;

    public TransactionData(String url, String httpMethod, int statusCode, int errorCode, long timestamp, long time, long bytesSent, long bytesReceived, String appData) {
        this.url = url;
        this.httpMethod = httpMethod;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.timestamp = timestamp;
        this.time = time;
        this.bytesSent = bytesSent;
        this.bytesReceived = bytesReceived;
        this.appData = appData;
    }

    public String getUrl() {
        return url;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTime() {
        return time;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public String getAppData() {
        return appData;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray array = new JsonArray();
        // url and method go in as given. end() builds a record only when url is non-null.
        array.add(new JsonPrimitive(url));
        array.add(new JsonPrimitive(httpMethod));
        array.add(new JsonPrimitive(statusCode));
        array.add(new JsonPrimitive(errorCode));
        array.add(new JsonPrimitive(timestamp));
        array.add(new JsonPrimitive(time));
        array.add(new JsonPrimitive(bytesSent));
        array.add(new JsonPrimitive(bytesReceived));
        // Missing app data is written as an empty string, so the array always has nine positions
        // and readers can index by position.
        array.add(new JsonPrimitive(appData == null ? "" : appData));
        return array;
    }
}
