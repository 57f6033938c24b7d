/*
 * Forwards every Response.Builder call to a wrapped okhttp3 builder and returns itself, so a whole
 * chain of calls keeps passing through this wrapper. All values set on it accumulate in the
 * wrapped builder, not in the superclass's own state. build() returns what the wrapped builder
 * produces. The wrapper can therefore stand in wherever a Response.Builder is expected while the
 * wrapped builder holds every value.
 */
package com.renrelor.agent.android.instrumentation.okhttp3;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A response builder that hands every call on to the builder it wraps.
 */
public class OkHttp3ResponseBuilderExtension extends Response.Builder {
    /**
     * Holds every value set through this wrapper; build() reads only from it.
     */
    private final Response.Builder impl;

    /**
     * impl must not be null, because every method dereferences it.
     */
    public OkHttp3ResponseBuilderExtension(Response.Builder impl) {
        this.impl = impl;
    }

    @Override
    public Response.Builder request(Request request) {
        impl.request(request);
        // Returning this rather than impl's result keeps the next chained call on the wrapper, so
        // that call is forwarded as well; the same pattern holds for each setter below.
        return this;
    }

    @Override
    public Response.Builder protocol(Protocol protocol) {
        impl.protocol(protocol);
        return this;
    }

    @Override
    public Response.Builder code(int code) {
        impl.code(code);
        return this;
    }

    @Override
    public Response.Builder message(String message) {
        impl.message(message);
        return this;
    }

    @Override
    public Response.Builder handshake(Handshake handshake) {
        impl.handshake(handshake);
        return this;
    }

    @Override
    public Response.Builder header(String name, String value) {
        impl.header(name, value);
        return this;
    }

    @Override
    public Response.Builder addHeader(String name, String value) {
        impl.addHeader(name, value);
        return this;
    }

    @Override
    public Response.Builder removeHeader(String name) {
        impl.removeHeader(name);
        return this;
    }

    @Override
    public Response.Builder headers(Headers headers) {
        impl.headers(headers);
        return this;
    }

    @Override
    public Response.Builder body(ResponseBody body) {
        impl.body(body);
        return this;
    }

    @Override
    public Response.Builder networkResponse(Response networkResponse) {
        impl.networkResponse(networkResponse);
        return this;
    }

    @Override
    public Response.Builder cacheResponse(Response cacheResponse) {
        impl.cacheResponse(cacheResponse);
        return this;
    }

    @Override
    public Response.Builder priorResponse(Response priorResponse) {
        impl.priorResponse(priorResponse);
        return this;
    }

    @Override
    public Response.Builder sentRequestAtMillis(long sentRequestAtMillis) {
        impl.sentRequestAtMillis(sentRequestAtMillis);
        return this;
    }

    @Override
    public Response.Builder receivedResponseAtMillis(long receivedResponseAtMillis) {
        impl.receivedResponseAtMillis(receivedResponseAtMillis);
        return this;
    }

    @Override
    public Response build() {
        // Builds from the wrapped builder, so okhttp's own checks on missing request, protocol,
        // message or code run there and can throw from this call.
        return impl.build();
    }
}
