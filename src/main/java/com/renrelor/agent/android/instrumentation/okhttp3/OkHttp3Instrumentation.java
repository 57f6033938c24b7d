/*
 * Static entry points that swap instrumented wrappers in for OkHttp 3 objects. Request building
 * goes through a request builder extension. New calls are wrapped around the call the client
 * creates. Response builders are wrapped so that setting the body passes through
 * OkHttp3ResponseBuilderExtension.
 */
package com.renrelor.agent.android.instrumentation.okhttp3;

import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttp3Instrumentation {
    private static final AgentLog log = AgentLogManager.getAgentLog();

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private OkHttp3Instrumentation() {
    }

    public static Request build(Request.Builder builder) {
        return (new OkHttp3RequestBuilderExtension(builder)).build();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        // The client creates the real call first; the wrapper receives it along with the client
        // and request.
        return new OkHttp3CallExtension(client, request, client.newCall(request));
    }

    public static Response.Builder body(Response.Builder builder, ResponseBody body) {
        return (new OkHttp3ResponseBuilderExtension(builder)).body(body);
    }

    public static Response.Builder newBuilder(Response.Builder builder) {
        return new OkHttp3ResponseBuilderExtension(builder);
    }

}
