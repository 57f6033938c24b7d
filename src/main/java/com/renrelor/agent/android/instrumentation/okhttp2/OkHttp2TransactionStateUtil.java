/*
 * Adapts OkHttp 2 requests and responses to the shared TransactionStateUtil steps.
 */
package com.renrelor.agent.android.instrumentation.okhttp2;

import com.renrelor.agent.android.instrumentation.TransactionState;
import com.renrelor.agent.android.instrumentation.TransactionStateUtil;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class OkHttp2TransactionStateUtil extends TransactionStateUtil {

    public static void inspectAndInstrument(TransactionState state, Request request) {
        inspectAndInstrument(state, request.urlString(), request.method());
    }

    /**
     * Records the response's app data, length and status, then ends and queues the transaction.
     */
    public static void inspectAndInstrumentResponse(TransactionState state, Response response) throws IOException {
        // contentLength is a long narrowed to int, and -1 for an unknown length makes the base
        // method keep the previous byte count. The body is not consumed here, so the caller can
        // still read it.
        inspectAndInstrumentResponse(state, response.header("X-Renrelor-App-Data"), (int) response.body().contentLength(), response.code());
        queueTransaction(state);
    }
}
