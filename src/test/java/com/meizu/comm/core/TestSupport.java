/*
 * Helpers shared by the Robolectric tests. startServer opens an AdServer on a free port and points
 * the static Config.serverUrl at it, so it must run before any request is sent. idleUntil runs the
 * main looper while background requests finish. log joins Robolectric's captured log messages, and
 * events pulls one field from each stats event of an ad type.
 */
package com.meizu.comm.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meizu.stubs.AdServer;

import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared by the tests: the server stand-in, waiting on the main looper, and the log.
 */
public class TestSupport {

    public static AdServer startServer() throws IOException {
        // Port 0 lets the system pick a free port, so the URL is built from the port actually
        // bound.
        AdServer server = AdServer.start(0);
        Config.serverUrl = "http://127.0.0.1:" + server.port();
        return server;
    }

    /**
     * Runs the main looper until done holds; fails after ten seconds.
     */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            // Idling runs replies already posted to the main looper; the 10 ms sleep gives
            // background threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    public static String log() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /**
     * The values of one field of each stats event that the server holds, for one ad type.
     */
    public static List<String> events(AdServer server, String adType, String field) {
        List<String> values = new ArrayList<>();
        // The lock on server.events keeps the list from changing during the loop while requests
        // may still arrive.
        synchronized (server.events) {
            for (String event : server.events) {
                JSONObject json = JSON.parseObject(event);
                if (adType.equals(json.getString("adType"))) {
                    values.add(json.getString(field));
                }
            }
        }
        return values;
    }
}
