/*
 * Carries one HTTP transaction's url, method, status and error codes, timestamp, duration, bytes
 * sent and received, and app data, all passed unchanged to TransactionData.
 */
package com.renrelor.agent.android.measurement.http;

import com.renrelor.agent.android.api.common.TransactionData;

/**
 * An HTTP transaction as queued for the harvest data.
 */
public class HttpTransactionMeasurement extends TransactionData {

    public HttpTransactionMeasurement(String url, String httpMethod, int statusCode, int errorCode, long timestamp, long time, long bytesSent, long bytesReceived, String appData) {
        super(url, httpMethod, statusCode, errorCode, timestamp, time, bytesSent, bytesReceived, appData);
    }
}
