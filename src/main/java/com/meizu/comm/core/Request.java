/*
 * Base of every server request: method, URL and error listener are fixed at construction.
 * Subclasses supply headers, body, content type, parsing and delivery, which RequestRunner calls
 * in that order.
 */
package com.meizu.comm.core;

import java.util.Map;

/**
 * A request to a server; RequestRunner sends it. T is the type of the parsed reply.
 */
public abstract class Request<T> {
    /**
     * method is compared only against POST; any other value is sent as GET.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    public final int method;
    public final String url;
    public final Response.ErrorListener errorListener;
    /**
     * volatile because cancel may run on one thread while RequestRunner reads the flag on a pool
     * thread and again on the main thread.
     */
    public volatile boolean canceled = false;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /**
     * A cancelled request is not sent, and a reply that comes after is not delivered.
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * null sends no body.
     */
    public abstract byte[] getBody();

    public abstract String getBodyContentType();

    public abstract Map<String, String> getHeaders();

    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Called on the main thread with the parsed reply.
     */
    public abstract void deliverResponse(T t);
}
