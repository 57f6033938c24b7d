/*
 * Wraps an OkHttp 2 call for asynchronous execution. The constructor asks the client for the real
 * Call up front. enqueue lazily builds a single TransactionState from the request, then hands the
 * caller's Callback to the real call wrapped in CallbackExtension together with that state.
 */
package com.renrelor.agent.android.instrumentation.okhttp2;

import com.renrelor.agent.android.instrumentation.TransactionState;
import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

public class CallEnqueueExtension {
	private static final AgentLog log = AgentLogManager.getAgentLog();
	private Request request;
	private Call impl;
	private OkHttpClient client;
	
	private TransactionState transactionState;
	
	public CallEnqueueExtension(OkHttpClient client, Request request){
		this.request = request;
		this.client = client;
		impl = client.newCall(request);
	}

	public void enqueue(Callback responseCallback) {
		// The return value is ignored; the call only fills the transactionState field, which later
		// enqueue calls reuse instead of creating a new state.
		getTransactionState();
        if (transactionState != null) {
        	log.info("开始执行enqueue callback方法......");
        	impl.enqueue(new CallbackExtension(responseCallback, transactionState));
        }
	}
	
	/**
	 * Creates and instruments the state once, from the stored request; later calls return the
	 * cached instance.
	 */
	private TransactionState getTransactionState() {
        if (transactionState == null) {
            transactionState = new TransactionState();
            OkHttp2TransactionStateUtil.inspectAndInstrument(transactionState, request);
        }

        return transactionState;
    }

}
