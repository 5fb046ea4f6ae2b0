/*
 * Sends ad events to the stats server. A caller fills a StatsBuilder, one of the report methods
 * stamps the ad type on it, and fastjson turns the builder's public fields into a JSON body that
 * is posted to the /stats path under Config.serverUrl. The one shared instance is both the reply
 * listener and the error listener of every request, so the outcome only reaches the log and never
 * the caller.
 */
package com.meizu.comm.core;

import com.alibaba.fastjson.JSON;

/**
 * Posts each ad event to the stats server as a JSON body. A failure is only logged.
 */
public class StatsReporter implements Response.ResponseListener<String>, Response.ErrorListener {
    public static final String TAG = Config.TAG_PREFIX + "Stats";
    public static final StatsReporter INSTANCE = new StatsReporter();

    /**
     * One event; adType is set by the report call.
     */
    public static class StatsBuilder {
        public String adType;
        public String event;
        public String appId;
        public String platformId;
        public String sdkVersion;
        public String blockId;

        public StatsBuilder setEvent(String event) {
            this.event = event;
            return this;
        }

        public StatsBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public StatsBuilder setPlatformId(String platformId) {
            this.platformId = platformId;
            return this;
        }

        public StatsBuilder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public StatsBuilder setBlockId(String blockId) {
            this.blockId = blockId;
            return this;
        }
    }

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void reportRewardVideo(StatsBuilder builder) {
        report("rewardVideo", builder);
    }

    public void reportInterstitial(StatsBuilder builder) {
        report("interstitial", builder);
    }

    /**
     * Writes adType into the caller's builder, so a builder reused for another ad type is changed
     * in place. Config.serverUrl is read on each call, so a URL changed later, as the tests do,
     * takes effect at once.
     */
    public void report(String adType, StatsBuilder builder) {
        builder.adType = adType;
        RequestRunner.send(new JsonStringRequest(Request.POST, Config.serverUrl + "/stats",
                JSON.toJSONString(builder), this, this));
    }

    @Override
    public void setResult(String result) {
        Logger.debug(TAG, "stats reported: " + result);
    }

    @Override
    public void setError(RequestError error) {
        Logger.warn(TAG, "stats report failed: " + error);
    }
}
