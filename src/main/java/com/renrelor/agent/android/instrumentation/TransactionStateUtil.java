/*
 * Shared steps that turn a client library's request, response or failure into a finished
 * TransactionState and queue it. Library-specific subclasses extract url, method, header, length
 * and status, then pass them here. queueTransaction ends the state once and wraps the result in an
 * HttpTransactionMeasurement for TaskQueue, so a state already ended queues nothing more.
 */
package com.renrelor.agent.android.instrumentation;

import com.renrelor.agent.android.TaskQueue;
import com.renrelor.agent.android.api.common.TransactionData;
import com.renrelor.agent.android.harvest.type.HarvestErrorCodes;
import com.renrelor.agent.android.measurement.http.HttpTransactionMeasurement;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * Fills a TransactionState from what a client library tells of its request, response or failure.
 */
public class TransactionStateUtil {

    public static void inspectAndInstrument(TransactionState transactionState, String url, String httpMethod) {
        transactionState.setUrl(url);
        transactionState.setHttpMethod(httpMethod);
    }

    /**
     * A negative content length (unknown) leaves the bytes received as they were.
     */
    public static void inspectAndInstrumentResponse(TransactionState transactionState, String appData, int contentLength, int statusCode) {
        // An absent or empty header keeps any app data already set.
        if (appData != null && !appData.isEmpty()) {
            transactionState.setAppData(appData);
        }
        // For example, a response of unknown length reported as -1 keeps the earlier
        // bytes-received value, which is 0 if it was never set.
        if (contentLength >= 0) {
            transactionState.setBytesReceived(contentLength);
        }
        transactionState.setStatusCode(statusCode);
    }

    /**
     * Records a failed call: its error code from the exception, then ends and queues it.
     */
    public static void setErrorCodeAndQueue(TransactionState transactionState, Exception e) {
        transactionState.setErrorCode(exceptionToErrorCode(e));
        queueTransaction(transactionState);
    }

    protected static void queueTransaction(TransactionState transactionState) {
        TransactionData data = transactionState.end();
        if (data != null) {
            // The measurement is a field-by-field copy of the TransactionData. end() returns null
            // on a second end or for a state without a url, and then nothing is queued.
            TaskQueue.queue(new HttpTransactionMeasurement(data.getUrl(), data.getHttpMethod(), data.getStatusCode(), data.getErrorCode(), data.getTimestamp(), data.getTime(), data.getBytesSent(), data.getBytesReceived(), data.getAppData()));
        }
    }

    public static int exceptionToErrorCode(Exception e) {
        // The checks run from most to least specific. The named IOException subclasses must come
        // before IOException itself, or every one of them would match that branch. A
        // SocketTimeoutException gives the timeout code, while a plain IOException gives the I/O
        // code.
        if (e instanceof UnknownHostException) {
            return HarvestErrorCodes.NSURLErrorDNSLookupFailed;
        } else if (e instanceof SocketTimeoutException) {
            return HarvestErrorCodes.NSURLErrorTimedOut;
        } else if (e instanceof ConnectException) {
            return HarvestErrorCodes.NSURLErrorCannotConnectToHost;
        } else if (e instanceof MalformedURLException) {
            return HarvestErrorCodes.NSURLErrorBadURL;
        } else if (e instanceof SSLException) {
            return HarvestErrorCodes.NSURLErrorSecureConnectionFailed;
        } else if (e instanceof IOException) {
            return HarvestErrorCodes.NSURLErrorIOException;
        } else if (e instanceof RuntimeException) {
            return HarvestErrorCodes.NSURLErrorRuntimeException;
        }
        return HarvestErrorCodes.NSURLErrorUnknown;
    }
}
