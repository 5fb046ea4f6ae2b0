/*
 * Tests ToutiaoRewardVideo through a ForwardingAdListener that wraps the adapter and the recording
 * listener. The tests cover preloading, showing, a click that starts a download, the end of the
 * video and the stats events it posts, and then parameter and platform errors. Calls are recorded
 * as strings so their order can be compared. status is expected to be 3 once loaded, 4 while shown
 * and 5 after a failure.
 */
package com.meizu.comm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meizu.stubs.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    AdServer server;
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ToutiaoRewardVideo adapter = new ToutiaoRewardVideo();
    final List<String> calls = new ArrayList<>();
    AdListener app = new AdListener() {
        public void onVideoEvent(int event) {
            calls.add("event " + event);
        }

        public void onVideoClicked(String adSlotID) {
            calls.add("clicked " + adSlotID);
        }

        public void onVideoStarted(String adSlotID, String SDKName) {
            calls.add("started " + adSlotID + " " + SDKName);
        }

        public void onVideoFinished(String adSlotID, boolean completed) {
            calls.add("finished " + adSlotID + " " + completed);
        }

        public void onPlayFailed(String adSlotID) {
            calls.add("play failed " + adSlotID);
        }

        public void onAdLoadFailed(String adSlotID, int code, String error) {
            calls.add("load failed " + code);
        }

        public void onAdLoaded(String adSlotID) {
            calls.add("loaded");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The appId set here is what the stats events carry, as the first test checks.
        adapter.adConfig.appId = "app1";
        adapter.adConfig.platformId = "7";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void preload(Activity act, String appKey, String blockId) {
        // Each preload gets a new ForwardingAdListener around the adapter, so its callbacks reach
        // the recording listener.
        adapter.preload(act, appKey, blockId, "app1", new ForwardingAdListener(adapter, app));
    }

    @Test
    public void videoLoadsPlaysAndRewards() throws Exception {
        assertFalse(adapter.isAdReady());
        preload(activity, "key1", "code1");
        assertEquals(3, adapter.status);
        assertTrue(adapter.isAdReady());
        adapter.showAd(activity, "key1", "slot1");
        // Idling lets work that showAd queued on the main looper run before status 4 is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, adapter.status);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The click is expected to show exactly one toast, whose text starts with the download
        // prompt.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("开始下载"));
        // Advancing the main looper's clock by the video length ends playback, which is expected
        // to give the finished callback with completed set to true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTRewardVideoAd.VIDEO_MILLIS));
        assertEquals(Arrays.asList("loaded", "started slot1 Toutiao", "event 1", "clicked slot1",
                "finished slot1 true"), calls);

        // Six stats events are expected here; the comparison as a set ignores the order in which
        // they arrive.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.events.size() == 6;
            }
        });
        assertEquals(new HashSet<>(Arrays.asList("03", "04", "05", "06", "08", "07")),
                new HashSet<>(TestSupport.events(server, "rewardVideo", "event")));
        assertTrue(TestSupport.events(server, "rewardVideo", "blockId").contains("slot1"));
        assertEquals("app1", TestSupport.events(server, "rewardVideo", "appId").get(0));
    }

    @Test
    public void badParametersAndPlatformErrorsFail() {
        // The first three calls fail with 4001: a blank block id, a blank app key, then a null
        // activity.
        preload(activity, "key1", "");
        preload(activity, "", "code1");
        preload(null, "key1", "code1");
        // the ad SDK can't start for a blank app key, and reports an error for a blank code id
        preload(activity, " ", "code1");
        preload(activity, "key1", " ");
        assertEquals(Arrays.asList("load failed 4001", "load failed 4001", "load failed 4001",
                "load failed 100101", "load failed 100102"), calls);
        // After any failure, status is 5 and no ad is ready.
        assertEquals(5, adapter.status);
        assertFalse(adapter.isAdReady());
    }

    @Test
    public void showWithNoAdFails() {
        // The listener is set directly because no preload ran; showing then reports a play failure
        // and leaves status at 5.
        adapter.listener = new ForwardingAdListener(adapter, app);
        adapter.showAd(activity, "key1", "slot1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("play failed slot1"), calls);
        assertEquals(5, adapter.status);
    }
}
