/*
 * Runs Request objects. send queues each one on a shared cached thread pool. perform then does the
 * HTTP exchange through execute and the request's own parsing there, and posts the outcome to the
 * main looper. On the main thread a success goes to deliverResponse and a failure to the request's
 * ErrorListener, unless the request was cancelled in the meantime. Every failure, whether from the
 * connection, the status or parsing, is turned into a RequestError and logged first.
 */
package com.meizu.comm.core;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Sends requests over HttpURLConnection off the main thread and hands each outcome to the request
 * on the main thread.
 */
public class RequestRunner {
    /**
     * A cached pool starts a thread per concurrent request and reuses idle ones, so a slow reply
     * does not hold up the others.
     */
    public static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public static void send(final Request<?> request) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
    }

    /**
     * Runs on the calling thread; only the delivery goes to the main thread.
     */
    public static <T> void perform(final Request<T> request) {
        // A request cancelled before it starts makes no connection and gets no callback at all.
        if (request.isCanceled()) {
            return;
        }
        Response<T> response = null;
        RequestError error = null;
        try {
            response = request.parseNetworkResponse(execute(request));
        } catch (Exception e) {
            // Exceptions from parseNetworkResponse are caught too, so an unparseable reply is
            // reported as a failure instead of ending the pool thread's task with an exception.
            error = e instanceof RequestError ? (RequestError) e : new RequestError(e);
            ErrorLogger.e("%s failed: %s", request.url, error);
        }
        // Copied into final locals so the anonymous Runnable can capture them.
        final Response<T> result = response;
        final RequestError failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread, since cancel may have come while the reply was
                // in flight.
                if (request.isCanceled()) {
                    return;
                }
                if (failure == null) {
                    request.deliverResponse(result.result);
                } else if (request.errorListener != null) {
                    request.errorListener.setError(failure);
                }
            }
        });
    }

    /**
     * A status outside 2xx throws.
     */
    public static NetworkResponse execute(Request<?> request) throws IOException, RequestError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod(request.method == Request.POST ? "POST" : "GET");
            // getHeaders is called unconditionally, so it must return a map, even an empty one.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (body != null) {
                // setDoOutput must come before getOutputStream; the content type is set only when
                // there is a body.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            // getResponseCode sends the request and reads the status line.
            int status = connection.getResponseCode();
            // Only 200 to 299 passes; for example, 204 is kept and 304 throws.
            if (status < 200 || status > 299) {
                throw new RequestError("HTTP " + status + " from " + request.url);
            }
            // A case-insensitive TreeMap lets parseCharset find Content-Type however the server
            // spells the name.
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key, which is skipped; for
                // a repeated header only the first value is kept.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            return new NetworkResponse(status, readAll(connection.getInputStream()), headers);
        } finally {
            // disconnect in finally runs on every path, including the throw for a bad status.
            connection.disconnect();
        }
    }

    /**
     * Copies the stream in 4 KB chunks until read gives -1, then closes it; a 10,000-byte body
     * needs at least three reads.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }
}
