/*
 * Carries a parsed result and its cache entry from parseNetworkResponse to RequestRunner, which
 * passes result to deliverResponse. The two nested interfaces are how a caller receives either a
 * value or a RequestError.
 */
package com.meizu.comm.core;

/**
 * A parsed reply, and the listeners that a request hands it to.
 */
public class Response<T> {
    public interface ResponseListener<T> {
        void setResult(T result);
    }

    public interface ErrorListener {
        void setError(RequestError error);
    }

    public final T result;
    public final HttpHeaders.Entry cacheEntry;

    public Response(T result, HttpHeaders.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
    }

    public static <T> Response<T> success(T result, HttpHeaders.Entry cacheEntry) {
        return new Response<>(result, cacheEntry);
    }
}
