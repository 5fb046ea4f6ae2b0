package com.meizu.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDK's server, on this machine only. POST /stats keeps a stats event and
 * answers with the count it holds; GET /stats answers with every event it holds; GET
 * /ad?appKey=..&amp;blockId=.. answers with a plain HTML creative made for that slot. Anything
 * else is 404.
 * <p>From the command line: java -cp target/classes com.meizu.stubs.AdServer [port]
 */
public class AdServer {
    public final HttpServer server;
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /**
     * Starts a server on the port; 0 takes a free one.
     */
    public static AdServer start(int port) throws IOException {
        AdServer adServer = new AdServer(port);
        adServer.server.start();
        return adServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (path.equals("/stats") && method.equals("POST")) {
            events.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(exchange, 200, "application/json", "{\"count\":" + events.size() + "}");
        } else if (path.equals("/stats") && method.equals("GET")) {
            // Iterating a synchronized list needs its lock held, so a concurrent POST can't change
            // events during the join.
            synchronized (events) {
                reply(exchange, 200, "application/json", "[" + String.join(",", events) + "]");
            }
        } else if (path.equals("/ad") && method.equals("GET")) {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            reply(exchange, 200, "text/html", "<html><body style=\"background:#FFD54F;color:#212121\">"
                    + "<h1>AD</h1><p>slot " + query.get("blockId") + " of app " + query.get("appKey")
                    + "</p></body></html>");
        } else {
            reply(exchange, 404, "text/plain", "not found: " + method + " " + path);
        }
    }

    public static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String param : query.split("&")) {
                // Limit 2 keeps later '=' in the value: x=a=b maps x to a=b, and a bare key maps
                // to empty.
                String[] pair = param.split("=", 2);
                params.put(URLDecoder.decode(pair[0], "UTF-8"),
                        pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
            }
        }
        return params;
    }

    public static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        AdServer adServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("AdServer listening on 127.0.0.1:" + adServer.port());
    }
}
