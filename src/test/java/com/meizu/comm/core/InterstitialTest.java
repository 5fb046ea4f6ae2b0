/*
 * Tests ToutiaoInterstitial against the local AdServer. The listener records each callback as a
 * string, so the order of calls can be compared as a list. status is expected to be 3 once an ad
 * is loaded, 4 once it is shown and 5 after a failure. Stats events arrive over separate requests,
 * so the test polls the server until all five are there before it reads their fields.
 */
package com.meizu.comm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.meizu.stubs.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    AdServer server;
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ToutiaoInterstitial ad = new ToutiaoInterstitial();
    final List<String> calls = new ArrayList<>();
    InterstitialListener app = new InterstitialListener() {
        public void onAdLoaded(String blockId) {
            calls.add("loaded " + blockId);
        }

        public void onAdFailed(String blockId, int code, String message) {
            calls.add("failed " + code + " " + message);
        }

        public void onAdShown(String blockId) {
            calls.add("shown " + blockId);
        }

        public void onAdClicked(String blockId) {
            calls.add("clicked " + blockId);
        }

        public void onAdClosed(String blockId) {
            calls.add("closed " + blockId);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server on a free port, and with it an empty event list.
        server = TestSupport.startServer();
        ad.adConfig.appId = "app1";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        assertFalse(ad.isAdReady());
        // The load finishes inside the call, with no looper idling, so status 3 and readiness are
        // checked right after it.
        ad.preload(activity, "app1", "code1", "key1", "slot1", app);
        assertEquals(3, ad.status);
        assertTrue(ad.isAdReady());
        ad.showAd(activity, "key1", "slot1");
        assertEquals(4, ad.status);
        // button1 is the dialog's positive button; clicking it is expected to give the click
        // callback, and the dismissal gives the close callback once the looper has run.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded slot1", "shown slot1", "clicked slot1", "closed slot1"), calls);

        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.events.size() == 5;
            }
        });
        List<String> events = TestSupport.events(server, "interstitial", "event");
        // containsAll ignores arrival order, which can vary because each event is a separate
        // request.
        assertTrue(events.containsAll(Arrays.asList("03", "04", "05", "06", "07")));
    }

    @Test
    public void expressSizeFollowsTheType() {
        int width = ScreenUtils.getScreenWidth(activity);
        // For a screen 1080 pixels wide: type 1 gives 950 by 950; type 2 gives 777 wide and 777 *
        // 3 / 2 = 1165 high; type 3 gives 950 wide and 950 * 2 / 3 = 633 high; type 9 gives 320 by
        // 480.
        int[][] sizes = {{(int) (width * 0.88f), (int) (width * 0.88f)},
                {(int) (width * 0.72f), (int) ((int) (width * 0.72f) * 3 / 2.0f)},
                {(int) (width * 0.88f), (int) ((int) (width * 0.88f) * 2 / 3.0f)}, {320, 480}};
        String[] types = {"1", "2", "3", "9"};
        for (int i = 0; i < types.length; i++) {
            ad.adConfig.expressType = types[i];
            ad.preload(activity, "app1", "code1", "key1", "slot1", app);
            assertEquals(types[i], sizes[i][0], ad.expressWidth);
            assertEquals(types[i], sizes[i][1], ad.expressHeight);
        }
        // in landscape type 2 takes half the height
        RuntimeEnvironment.setQualifiers("+land");
        Activity landscape = Robolectric.buildActivity(Activity.class).setup().get();
        ad.adConfig.expressType = "2";
        ad.preload(landscape, "app1", "code1", "key1", "slot1", app);
        assertEquals((int) (ScreenUtils.getScreenHeight(landscape) * 0.5f), ad.expressWidth);
    }

    @Test
    public void badParametersAndNoAdFail() {
        // Each call fixes one more value: a blank blockId, then appId, then codeId, then a null
        // activity, each failing with 4001 in that order of checks. The last call has a blank app
        // id, and the platform rejects it with 100101.
        ad.preload(null, "", "", "key1", "", app);
        ad.preload(null, "", "", "key1", "slot1", app);
        ad.preload(null, "app1", "", "key1", "slot1", app);
        ad.preload(null, "app1", "code1", "key1", "slot1", app);
        ad.preload(activity, " ", "code1", "key1", "slot1", app);
        assertEquals(Arrays.asList("failed 4001 " + ErrorMessages.emptyParam("blockId"),
                "failed 4001 " + ErrorMessages.emptyParam("appId"),
                "failed 4001 " + ErrorMessages.emptyParam("codeId"),
                "failed 4001 " + ErrorMessages.emptyParam("activity"),
                "failed 100101 Ad platform is not available."), calls);
        assertEquals(5, ad.status);

        calls.clear();
        // With no ad loaded, showAd reports 100102 through the same failure callback.
        ad.showAd(activity, "key1", "slot1");
        assertEquals(Arrays.asList("failed 100102 No ad is loaded."), calls);
    }
}
