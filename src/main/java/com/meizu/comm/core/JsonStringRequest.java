/*
 * Request that sends a fixed string body as UTF-8 JSON and delivers the response body as a string
 * to a single listener. cancel clears the listener under lock, and deliverResponse reads it under
 * the same lock, so a response that arrives after cancel is dropped. Headers start absent and are
 * created on the first getHeaders call, and callers can add to that map.
 */
package com.meizu.comm.core;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 以JSON字符串为请求体、返回字符串的请求类
 */
public class JsonStringRequest extends Request<String> {
    /**
     * Evaluates to application/json; charset=utf-8.
     */
    public static final String CONTENT_TYPE =
        String.format("application/json; charset=%s", "utf-8");
    public final Object lock = new Object();
    public final String body;
    public Map<String, String> headers;
    public Response.ResponseListener<String> listener;

    /**
     * @param method        请求类型
     * @param url           请求地址
     * @param body          请求体JSON字符串表示
     * @param listener      响应的成功监听类
     * @param errorListener 响应的异常监听类
     */
    public JsonStringRequest(int method, String url, String body,
                             Response.ResponseListener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.body = body;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes with the charset named by the response headers; if that name is unsupported,
            // it falls back to the platform default charset.
            parsed = new String(response.data, HttpHeaders.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaders.parseCacheHeaders(response));
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body sends no bytes; otherwise the string is encoded as UTF-8 to match
            // CONTENT_TYPE.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            ErrorLogger.e("Unsupported Encoding while trying to get the bytes of %s using %s", body, "utf-8");
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public void deliverResponse(String t) {
        // If we reached the cancelled state, there's no point in
        // processing and delivering the response, so drop it.
        Response.ResponseListener<String> listenerCopy;
        synchronized (lock) {
            listenerCopy = listener;
        }
        if (listenerCopy != null) {
            listenerCopy.setResult(t);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // Created lazily and returned by reference, so entries that callers put in it stay with
        // the request.
        if (headers == null) {
            headers = new HashMap<>();
        }
        return headers;
    }

}
