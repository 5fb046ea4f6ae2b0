/*
 * Robolectric tests of ads placed into containers. Each container starts with a placeholder child,
 * AdContainerLoader requests an ad from the local AdServer, and the test runs the main looper
 * until the first child becomes a WebView or the failure line reaches the log. The shadow WebView
 * records the last HTML it loaded, which tells which slot's creative landed in which container.
 */
package com.meizu.comm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.meizu.stubs.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ContainerAdTest {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    FrameLayout containerWithPlaceholder() {
        FrameLayout container = new FrameLayout(activity);
        // The placeholder lets each test tell whether the ad replaced the old content or left it
        // alone.
        container.addView(new View(activity));
        return container;
    }

    static Callable<Boolean> holdsWebView(final FrameLayout container) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return container.getChildAt(0) instanceof WebView;
            }
        };
    }

    static String creative(FrameLayout container) {
        return shadowOf((WebView) container.getChildAt(0)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void eachSlotShowsItsOwnAd() throws Exception {
        AdServer server = TestSupport.startServer();
        FrameLayout first = containerWithPlaceholder();
        FrameLayout second = containerWithPlaceholder();
        new AdContainerLoader("key1", "slot1").show(activity, first);
        new AdContainerLoader("key1", "slot2").show(activity, second);
        // Both loads start before either one is awaited, so a reply delivered to the wrong
        // container would show in the creative text checked below.
        TestSupport.idleUntil(holdsWebView(first));
        TestSupport.idleUntil(holdsWebView(second));
        server.stop();
        assertEquals(1, first.getChildCount());
        assertTrue(creative(first).contains("slot slot1 of app key1"));
        assertTrue(creative(second).contains("slot slot2 of app key1"));
    }

    @Test
    public void failedRequestLeavesTheContainer() throws Exception {
        // Starting and at once stopping a server leaves Config.serverUrl pointing at a port where
        // nothing listens, so the ad request fails.
        TestSupport.startServer().stop();
        FrameLayout container = containerWithPlaceholder();
        View placeholder = container.getChildAt(0);
        new AdContainerLoader("key1", "slot1").show(activity, container);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.log().contains("ad request failed for slot1");
            }
        });
        assertEquals(1, container.getChildCount());
        assertSame(placeholder, container.getChildAt(0));
    }
}
