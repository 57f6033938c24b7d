/*
 * Sits between OkHttp 2 and the caller's asynchronous callback so the transaction is recorded
 * before the caller sees the outcome. A failure gets its error code and is queued, and a response
 * is inspected and queued. The same arguments then go on to the wrapped callback unchanged.
 */
package com.renrelor.agent.android.instrumentation.okhttp2;

import com.renrelor.agent.android.instrumentation.TransactionState;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Wraps the caller's callback: records the response or the failure, then calls the caller.
 */
public class CallbackExtension implements Callback {
    private final Callback impl;
    private final TransactionState transactionState;

    public CallbackExtension(Callback impl, TransactionState transactionState) {
        this.impl = impl;
        this.transactionState = transactionState;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        OkHttp2TransactionStateUtil.setErrorCodeAndQueue(transactionState, e);
        impl.onFailure(request, e);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // Recording comes first, so the transaction is already queued even if the caller's
        // onResponse throws.
        OkHttp2TransactionStateUtil.inspectAndInstrumentResponse(transactionState, response);
        impl.onResponse(response);
    }
}
