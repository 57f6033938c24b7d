/*
 * Wraps an OkHttp 3 Call so that synchronous and asynchronous use both record one transaction. The
 * state is made lazily on the first execute or enqueue, from the request given to the constructor.
 * A failure queues it with an error code, and a response goes through OkHttp3TransactionStateUtil
 * before it reaches the caller. Every other Call method goes straight to the wrapped call.
 */
package com.renrelor.agent.android.instrumentation.okhttp3;

import com.renrelor.agent.android.instrumentation.TransactionState;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

/**
 * A call around the real one: execute and enqueue record the transaction, the rest hands on.
 */
public class OkHttp3CallExtension implements Call {
    private final OkHttpClient client;
    private final Request request;
    private final Call impl;
    /**
     * Stays null until execute or enqueue runs. The anonymous callback and checkResponse both read
     * it, so they depend on getTransactionState having run first.
     */
    private TransactionState transactionState;

    public OkHttp3CallExtension(OkHttpClient client, Request request, Call impl) {
        this.client = client;
        this.request = request;
        this.impl = impl;
    }

    @Override
    public Request request() {
        return impl.request();
    }

    @Override
    public Response execute() throws IOException {
        getTransactionState();
        Response response;
        try {
            response = impl.execute();
        } catch (IOException e) {
            OkHttp3TransactionStateUtil.setErrorCodeAndQueue(transactionState, e);
            throw e;
        }
        return checkResponse(response);
    }

    @Override
    public void enqueue(final Callback responseCallback) {
        getTransactionState();
        impl.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttp3TransactionStateUtil.setErrorCodeAndQueue(transactionState, e);
                responseCallback.onFailure(OkHttp3CallExtension.this, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                responseCallback.onResponse(OkHttp3CallExtension.this, checkResponse(response));
            }
        });
    }

    @Override
    public void cancel() {
        impl.cancel();
    }

    @Override
    public boolean isExecuted() {
        return impl.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        return impl.isCanceled();
    }

    @Override
    public Timeout timeout() {
        return impl.timeout();
    }

    @Override
    public Call clone() {
        // The clone wraps a cloned call but starts with no transaction state, so it records its
        // own transaction rather than sharing this one.
        return new OkHttp3CallExtension(client, request, impl.clone());
    }

    private Response checkResponse(Response response) {
        // Once the state has ended it is left untouched, so a response that passes here a second
        // time changes nothing.
        if (!transactionState.isComplete()) {
            OkHttp3TransactionStateUtil.inspectAndInstrumentResponse(transactionState, response);
        }
        return response;
    }

    private TransactionState getTransactionState() {
        if (transactionState == null) {
            transactionState = new TransactionState();
            OkHttp3TransactionStateUtil.inspectAndInstrument(transactionState, request);
        }
        return transactionState;
    }
}
