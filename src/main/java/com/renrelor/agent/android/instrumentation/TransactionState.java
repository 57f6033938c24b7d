package com.renrelor.agent.android.instrumentation;

import com.renrelor.agent.android.api.common.TransactionData;

/**
 * The state of one HTTP call, from its start until end() closes it.
 */
public class TransactionState {
    private String url;
    private String httpMethod;
    private int statusCode;
    private int errorCode;
    private long bytesSent;
    private long bytesReceived;
    private String appData;
    private final long startTime = System.currentTimeMillis();
    private boolean complete;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public boolean isComplete() {
        return complete;
    }

    /**
     * Closes the call and gives what it measured; null when it was already closed or has no url.
     */
    public TransactionData end() {
        if (complete || url == null) {
            return null;
        }
        complete = true;
        return new TransactionData(url, httpMethod, statusCode, errorCode, startTime,
                System.currentTimeMillis() - startTime, bytesSent, bytesReceived, appData);
    }
}
