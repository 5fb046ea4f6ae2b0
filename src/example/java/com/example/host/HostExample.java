/*
 * Drives the SDK end to end as a host app would, inside a Robolectric JUnit run. It starts a local
 * AdServer, points Config.serverUrl at it, and initialises the SDK and the debugger. It then walks
 * a reward video, an interstitial and a container ad through preload, show and simulated user
 * taps. Between steps, idle sleeps in real time so the network threads can progress, then advances
 * the main looper by the same span so posted main-thread work runs. The callbacks only log, and
 * all log output goes to stdout, so the printed log is the outcome of the run.
 */
package com.example.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meizu.ads.AdSDK;
import com.meizu.comm.core.AdContainerLoader;
import com.meizu.comm.core.AdListener;
import com.meizu.comm.core.Config;
import com.meizu.comm.core.DailyLimitHelper;
import com.meizu.comm.core.ForwardingAdListener;
import com.meizu.comm.core.InterstitialListener;
import com.meizu.comm.core.ToutiaoInterstitial;
import com.meizu.comm.core.ToutiaoRewardVideo;
import com.meizu.comm.debug.DebugHelper;
import com.meizu.comm.debug.MZAdsDebugger;
import com.meizu.stubs.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The host example, not a test: an app's part, run under Robolectric against the stand-ins in
 * stubs/, printing the SDK's log. Start: mvn -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Tag for the host's own log lines, which sets them apart from the SDK's tags that start with
     * MZ_ADS_.
     */
    static final String TAG = "HostExample";

    @Test
    public void run() throws Exception {
        // Without this the SDK's and the host's log lines are not printed while the run goes on.
        ShadowLog.stream = System.out;
        // Port 0 is passed and the bound port is read back from server.port() below, so the URL
        // always matches the port the server really took.
        AdServer server = AdServer.start(0);
        // Every request the SDK builds starts from Config.serverUrl, so it must be set before any
        // ad or event is requested.
        Config.serverUrl = "http://127.0.0.1:" + server.port();

        Application app = RuntimeEnvironment.getApplication();
        // init must run before anything touches CacheStore, whose preferences() dereferences the
        // context set here.
        AdSDK.init(app);
        MZAdsDebugger.initialize(app);
        MZAdsDebugger.startCheck();
        // setup() takes the activity through create, start and resume, so it can host dialogs and
        // a content view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ToutiaoRewardVideo reward = new ToutiaoRewardVideo();
        reward.adConfig.appId = "5001121";
        reward.adConfig.platformId = "1";
        // The app listener reaches the adapter only through a ForwardingAdListener built around
        // the adapter itself.
        reward.preload(activity, "host-app-key", "901121365", "5001121",
                new ForwardingAdListener(reward, new AppRewardListener()));
        reward.showAd(activity, "host-app-key", "reward-slot");
        // Runs any main-thread work that preload and showAd posted, so the dialog exists before it
        // is looked up below.
        idle(0);
        // the user taps the download bar, then watches to the end
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Log.i(TAG, "toast: " + ShadowToast.getTextOfLatestToast());
        // TTRewardVideoAd.VIDEO_MILLIS is the span idle waits, both as real sleep and as looper
        // time.
        idle(TTRewardVideoAd.VIDEO_MILLIS);
        // The show count is bumped by hand here, and load reads the day's record back for the log.
        DailyLimitHelper.increment("reward-slot");
        Log.i(TAG, "reward-slot shows today: " + DailyLimitHelper.load("reward-slot").getCount());

        ToutiaoInterstitial interstitial = new ToutiaoInterstitial();
        interstitial.adConfig.appId = "5001121";
        interstitial.adConfig.platformId = "1";
        // "1" selects the square express size.
        interstitial.adConfig.expressType = "1";
        interstitial.preload(activity, "5001121", "945121893", "host-app-key", "interstitial-slot",
                new AppInterstitialListener());
        interstitial.showAd(activity, "host-app-key", "interstitial-slot");
        // The latest dialog is tapped and then dismissed, acting as a user who clicks the
        // interstitial and then closes it.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);

        FrameLayout container = new FrameLayout(activity);
        // The container becomes the activity's content, so it sits in the view tree when the ad
        // view is added.
        activity.setContentView(container);
        new AdContainerLoader("host-app-key", "banner-slot").show(activity, container);
        // Polls up to 500 rounds of 10 ms, about 5 s, until the first child is a WebView. The
        // request runs on a pool thread, so only repeated idles let its reply reach the main
        // thread.
        for (int i = 0; i < 500 && !(container.getChildAt(0) instanceof WebView); i++) {
            idle(10);
        }
        // The loop may stop at its limit, so the child is checked again before the cast. The
        // shadow reports the HTML last passed to loadDataWithBaseURL.
        if (container.getChildAt(0) instanceof WebView) {
            Log.i(TAG, "container shows: "
                    + shadowOf((WebView) container.getChildAt(0)).getLastLoadDataWithBaseURL().data);
        }

        Log.i(TAG, "waiting for the integration check, which starts 30 s after startCheck");
        // 600 rounds of 100 ms allow up to 60 s, which covers a check that starts after 30 s. The
        // loop stops early once DebugHelper.checkPassed turns true.
        for (int i = 0; i < 600 && !DebugHelper.checkPassed; i++) {
            idle(100);
        }
        // The server's events list holds whatever the SDK reported during the whole run.
        Log.i(TAG, "the stats server holds " + server.events.size() + " events: " + server.events);
        server.stop();
    }

    /**
     * Sleeps the calling thread first, giving pool threads real time for network work. It then
     * moves the Robolectric main looper's clock forward by the same span, running every
     * main-thread task due by then. With 0 it only runs tasks that are already due.
     */
    static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Logs every reward callback with its arguments and keeps no state.
     */
    static class AppRewardListener implements AdListener {
        public void onVideoEvent(int event) {
            Log.i(TAG, "reward: onVideoEvent " + event);
        }

        public void onVideoClicked(String adSlotID) {
            Log.i(TAG, "reward: onVideoClicked " + adSlotID);
        }

        public void onVideoStarted(String adSlotID, String SDKName) {
            Log.i(TAG, "reward: onVideoStarted " + adSlotID + " " + SDKName);
        }

        public void onVideoFinished(String adSlotID, boolean completed) {
            Log.i(TAG, "reward: onVideoFinished " + adSlotID + " rewarded=" + completed);
        }

        public void onPlayFailed(String adSlotID) {
            Log.i(TAG, "reward: onPlayFailed " + adSlotID);
        }

        public void onAdLoadFailed(String adSlotID, int code, String error) {
            Log.i(TAG, "reward: onAdLoadFailed " + code + " " + error);
        }

        public void onAdLoaded(String adSlotID) {
            Log.i(TAG, "reward: onAdLoaded");
        }
    }

    /**
     * Logs each interstitial callback with its slot id, and code and message on failure.
     */
    static class AppInterstitialListener implements InterstitialListener {
        public void onAdLoaded(String blockId) {
            Log.i(TAG, "interstitial: loaded " + blockId);
        }

        public void onAdFailed(String blockId, int code, String message) {
            Log.i(TAG, "interstitial: failed " + code + " " + message);
        }

        public void onAdShown(String blockId) {
            Log.i(TAG, "interstitial: shown " + blockId);
        }

        public void onAdClicked(String blockId) {
            Log.i(TAG, "interstitial: clicked " + blockId);
        }

        public void onAdClosed(String blockId) {
            Log.i(TAG, "interstitial: closed " + blockId);
        }
    }
}
