package com.renrelor.agent.android.instrumentation.okhttp3;

import okhttp3.Request;

/**
 * Stands for the caller's request builder where the instrumented code builds its request.
 */
public class OkHttp3RequestBuilderExtension {
    private final Request.Builder impl;

    public OkHttp3RequestBuilderExtension(Request.Builder impl) {
        this.impl = impl;
    }

    public Request build() {
        return impl.build();
    }
}
