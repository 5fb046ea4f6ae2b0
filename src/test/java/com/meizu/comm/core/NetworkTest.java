/*
 * Tests the request path. A JsonStringRequest goes to RequestRunner, and its reply or error is
 * delivered to a ResultFuture that acts as both listeners, while the test runs the main looper
 * until the future is done. The tests cover a normal reply, a 404 status, a refused connection, a
 * cancel before delivery, and decoding a reply body by its charset.
 */
package com.meizu.comm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meizu.stubs.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    AdServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static ResultFuture<String> send(int method, String url, String body) throws Exception {
        final ResultFuture<String> future = ResultFuture.create();
        JsonStringRequest request = new JsonStringRequest(method, url, body, future, future);
        future.request = request;
        RequestRunner.send(request);
        return future;
    }

    static Callable<Boolean> isDone(final ResultFuture<?> future) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return future.isDone();
            }
        };
    }

    @Test
    public void jsonRequestGetsItsReply() throws Exception {
        // The body holds non-ASCII text, and the check on server.events shows it arrived
        // unchanged; the reply count of 1 matches the one stored event.
        ResultFuture<String> future = send(Request.POST, Config.serverUrl + "/stats", "{\"event\":\"事件\"}");
        TestSupport.idleUntil(isDone(future));
        assertEquals("{\"count\":1}", future.get());
        // Once the future is done, the timed get returns the same value without waiting.
        assertEquals("{\"count\":1}", future.get(1, TimeUnit.SECONDS));
        assertEquals(Collections.singletonList("{\"event\":\"事件\"}"), server.events);
    }

    @Test
    public void refusedConnectionAndErrorStatusFail() throws Exception {
        ResultFuture<String> notFound = send(Request.GET, Config.serverUrl + "/nothing", null);
        TestSupport.idleUntil(isDone(notFound));
        // The 404 is awaited before the server stops, so only the second request meets a closed
        // port.
        server.stop();
        ResultFuture<String> refused = send(Request.GET, Config.serverUrl + "/stats", null);
        TestSupport.idleUntil(isDone(refused));
        try {
            notFound.get();
            fail();
        } catch (ExecutionException e) {
            // A non-2xx status comes back as an error whose message names the status; a refused
            // connection gives a RequestError cause.
            assertTrue(e.getCause().getMessage().contains("HTTP 404"));
        }
        try {
            refused.get();
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof RequestError);
        }
    }

    @Test
    public void cancelledRequestDeliversNothing() throws Exception {
        ResultFuture<String> future = send(Request.POST, Config.serverUrl + "/stats", "{}");
        // cancelled once its reply waits for the main thread
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, server.events.size());
        assertTrue(future.cancel(true));
        // Running the queued delivery after the cancel must reach neither listener: done stays
        // false, error stays null, and a timed get still times out.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(future.isCancelled());
        assertFalse(future.done);
        assertNull(future.error);
        try {
            future.get(10, TimeUnit.MILLISECONDS);
            fail();
        } catch (TimeoutException expected) {
        }
    }

    @Test
    public void replyIsDecodedWithItsCharset() throws Exception {
        // The URL and listeners are left empty because only the parsing step is exercised.
        JsonStringRequest request = new JsonStringRequest(Request.GET, "", null, null, null);
        byte[] gbk = "广告".getBytes("GBK");
        // The charset named in Content-Type decides the decoding; with no header at all, UTF-8
        // bytes still decode correctly.
        assertEquals("广告", request.parseNetworkResponse(new NetworkResponse(200, gbk,
                Collections.singletonMap("Content-Type", "text/plain; charset=GBK"))).result);
        assertEquals("广告", request.parseNetworkResponse(new NetworkResponse(200, "广告".getBytes("UTF-8"),
                Collections.<String, String>emptyMap())).result);
    }
}
