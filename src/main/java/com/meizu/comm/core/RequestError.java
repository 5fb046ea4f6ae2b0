/*
 * The single checked exception for request failures; the Throwable constructor wraps any other
 * exception RequestRunner catches.
 */
package com.meizu.comm.core;

/**
 * Why a request failed: no connection, an HTTP error status or a broken reply.
 */
public class RequestError extends Exception {
    public RequestError(String message) {
        super(message);
    }

    public RequestError(Throwable cause) {
        super(cause);
    }
}
