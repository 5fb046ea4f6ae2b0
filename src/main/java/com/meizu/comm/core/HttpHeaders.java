/*
 * Helpers that read a reply's headers: the charset used to decode the body, and an Entry that
 * keeps body and headers together.
 */
package com.meizu.comm.core;

import java.util.Map;

public class HttpHeaders {
    public static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * What a reply leaves for a cache. Nothing caches yet.
     */
    public static class Entry {
        public byte[] data;
        public Map<String, String> headers;
    }

    /**
     * The charset of the Content-Type header, UTF-8 when it names none.
     */
    public static String parseCharset(Map<String, String> headers) {
        // A null map or a missing Content-Type falls back to UTF-8. The map from RequestRunner
        // matches the header name without regard to case.
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                // Trace: "text/html; charset=ISO-8859-1" splits into "text/html" and "
                // charset=ISO-8859-1". The second gives the pair charset and ISO-8859-1, so that
                // value is returned. Limit 2 keeps any later = inside the value.
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        return DEFAULT_CHARSET;
    }

    public static Entry parseCacheHeaders(NetworkResponse response) {
        Entry entry = new Entry();
        entry.data = response.data;
        entry.headers = response.headers;
        return entry;
    }
}
