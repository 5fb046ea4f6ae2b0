/*
 * Holder of a reply's status, body bytes and headers, built by RequestRunner.execute with a
 * case-insensitive header map.
 */
package com.meizu.comm.core;

import java.util.Map;

/**
 * A server's raw reply. The header names are matched without regard to case.
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
