/*
 * Tests the per-slot daily show counter. DailyLimitHelper keeps an AdRecord as JSON in CacheStore
 * under the block id, and AdSDK.init runs before each test. The tests cover counting, storage in
 * SharedPreferences, the reset of a record dated on an earlier day, and the handling of damaged
 * JSON and an empty id.
 */
package com.meizu.comm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.meizu.ads.AdSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DailyLimitHelperTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AdSDK.init(app);
    }

    static String stored(String blockId) {
        return CacheStore.get(blockId);
    }

    @Test
    public void showsAreCountedAndKept() throws Exception {
        DailyLimitHelper.increment("slot");
        DailyLimitHelper.increment("slot");
        assertEquals(2, DailyLimitHelper.load("slot").getCount());
        // read back through SharedPreferences, as a new process would
        String kept = app.getSharedPreferences(CacheStore.NAME, Context.MODE_PRIVATE).getString("slot", null);
        assertEquals(2, new AdRecord(new JSONObject(kept)).getCount());
    }

    @Test
    public void earlierDayIsResetAndRestarted() throws Exception {
        // A record dated one day before the start of today: 24 * 3600 * 1000 = 86,400,000
        // milliseconds earlier.
        long yesterday = DailyLimitHelper.startOfToday() - 24 * 3600 * 1000L;
        String old = "{\"blockId\":\"slot\",\"count\":5,\"day\":" + yesterday + "}";
        CacheStore.put("slot", old);
        DailyLimitHelper.resetExpired("slot");
        AdRecord record = DailyLimitHelper.load("slot");
        assertEquals(0, record.getCount());
        assertEquals(DailyLimitHelper.startOfToday(), record.getDay());

        // increment on a stale record also restarts the day, so five old shows plus one new one
        // give 1, not 6.
        CacheStore.put("slot", old);
        DailyLimitHelper.increment("slot");
        assertEquals(1, DailyLimitHelper.load("slot").getCount());
    }

    @Test
    public void damagedRecordIsReplacedAndEmptyIdIgnored() throws Exception {
        // Truncated JSON is expected to be replaced by a new record with count 0, and that record
        // is written back to the store.
        CacheStore.put("slot", "{\"count\":3");
        assertEquals(0, DailyLimitHelper.load("slot").getCount());
        assertEquals(0, new AdRecord(new JSONObject(stored("slot"))).getCount());

        assertNull(DailyLimitHelper.load(""));
        DailyLimitHelper.increment("");
        DailyLimitHelper.resetExpired("");
        assertNull(stored(""));
    }
}
