/*
 * Feeds OkHttp 3 request and response data into a TransactionState through the inherited
 * TransactionStateUtil helpers, then ends the transaction and reports it. The request entry point
 * passes the URL and method. The response entry point passes the app-data header, status code and
 * body length. It then ends the state and queues an HttpTransactionMeasurement. Status codes of
 * 400 or above are also reported as HTTP errors with the content type and received byte count.
 */
package com.renrelor.agent.android.instrumentation.okhttp3;

import com.renrelor.agent.android.Measurements;
import com.renrelor.agent.android.TaskQueue;
import com.renrelor.agent.android.api.common.TransactionData;
import com.renrelor.agent.android.instrumentation.TransactionState;
import com.renrelor.agent.android.instrumentation.TransactionStateUtil;
import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;
import com.renrelor.agent.android.measurement.http.HttpTransactionMeasurement;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.Request;
import okhttp3.Response;

public class OkHttp3TransactionStateUtil extends TransactionStateUtil {
    private static final String NO_BODY_TEXT = "Response BODY not found.";
    private static final AgentLog log = AgentLogManager.getAgentLog();

    public OkHttp3TransactionStateUtil() {
    }

    public static void inspectAndInstrument(TransactionState state, Request request) {
        // The request's URL is converted to its string form before being passed on with the HTTP
        // method.
        inspectAndInstrument(state, request.url().toString(), request.method());
    }

    public static void inspectAndInstrumentResponse(TransactionState state, Response response) {
        // Verbose messages are built only when the log level is 4 or higher.
        if (log.getLevel() >= 4) {
            log.verbose("OkHttp3TransactionStateUtil.inspectAndInstrumentResponse() executing.");
        }

        String appData = response.header("X-Renrelor-App-Data");
        int statusCode = response.code();
        if (log.getLevel() >= 4) {
            log.verbose("OkHttp3TransactionStateUtil.inspectAndInstrumentResponse() - status code: " + statusCode);
        }

        // OkHttp reports -1 here when the body length is not known.
        long contentLength = response.body().contentLength();
        if (log.getLevel() >= 4) {
            log.verbose("OkHttp3TransactionStateUtil.inspectAndInstrumentResponse() - content length: " + contentLength);
        }

        // The long length is narrowed to int; -1 stays -1, but 3,000,000,000 would become
        // -1,294,967,296.
        inspectAndInstrumentResponse(state, appData, (int)contentLength, statusCode);
        // The state is ended only after the response fields above have been passed in.
        addTransactionAndErrorData(state, response);
    }

    private static void addTransactionAndErrorData(TransactionState state, Response response) {
        if (log.getLevel() >= 4) {
            log.verbose("OkHttp3TransactionStateUtil.addTransactionAndErrorData() invoked.  Ending transaction...");
        }

        // end() may return null; in that case nothing is queued and no error is reported.
        TransactionData transactionData = state.end();
        if (transactionData != null) {
            if (log.getLevel() >= 4) {
                log.verbose("OkHttp3TransactionStateUtil.addTransactionAndErrorData() queueing measurement.");
            }

            TaskQueue.queue(new HttpTransactionMeasurement(transactionData.getUrl(), transactionData.getHttpMethod(), transactionData.getStatusCode(), transactionData.getErrorCode(), transactionData.getTimestamp(), transactionData.getTime(), transactionData.getBytesSent(), transactionData.getBytesReceived(), transactionData.getAppData()));
            // Example: a 404 passes this test and is reported both as a measurement and as an HTTP
            // error, while a 399 is only queued as a measurement.
            if (state.getStatusCode() >= 400L) {
                if (log.getLevel() >= 4) {
                    log.verbose("OkHttp3TransactionStateUtil.addTransactionAndErrorData() has detected an HTTP error, processing it now.");
                }

                String contentType = response.header("Content-Type");
                // TreeMap keeps the keys sorted, so content_length comes before content_type.
                Map params = new TreeMap();
                // Content type is only reported when the response carries one
                if (null != contentType && contentType.length() > 0 && !"".equals(contentType)) {
                    params.put("content_type", contentType);
                }

                // Always present, unlike content_type; the byte count becomes a string through
                // concatenation.
                params.put("content_length", state.getBytesReceived() + "");
                // The error takes URL, method and status from transactionData and uses the
                // response's message as its text.
                Measurements.addHttpError(transactionData.getUrl(), transactionData.getHttpMethod(), transactionData.getStatusCode(), response.message(), params);
            }
        }

    }
}
