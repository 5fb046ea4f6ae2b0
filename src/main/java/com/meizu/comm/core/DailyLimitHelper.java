/*
 * Keeps a play counter for each block id in CacheStore as JSON, stamped with the local midnight of
 * the day it belongs to. load reads the record; when the entry is missing or cannot be parsed, it
 * creates and stores a fresh one. resetExpired zeroes a counter left from an earlier day.
 * increment adds one, or restarts at 1 when the stored day is not today.
 */
package com.meizu.comm.core;

import android.text.TextUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyLimitHelper {

    /**
     * Midnight of the current day in the default time zone: any moment of a day maps to that day's
     * 00:00:00.000, so records written on the same day compare equal.
     */
    public static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static AdRecord load(String blockId) {
        if (Strings.isEmpty(blockId)) {
            return null;
        }
        String record = CacheStore.get(blockId);
        if (!TextUtils.isEmpty(record)) {
            try {
                JSONObject jsonObject = new JSONObject(record);
                return new AdRecord(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                // TODO 异常的情况下，直接创建新值可以吗？先这样吧
            }
        }
        // Reached when nothing is cached or parsing failed; the stored entry is then overwritten
        // with a zero count for today.
        return create(blockId);
    }

    public static AdRecord create(String blockId) {
        AdRecord adRecord = new AdRecord();
        adRecord.setBlockId(blockId);
        adRecord.setCount(0);
        adRecord.setDay(startOfToday());
        CacheStore.put(blockId, adRecord.toJson().toString());
        return adRecord;
    }

    /**
     * 重置过期的广告每日播放限制
     *
     * @param blockId 广告位Id
     */
    public static void resetExpired(String blockId) {
        if (Strings.isEmpty(blockId)) {
            return;
        }
        AdRecord adRecord = load(blockId);
        if (adRecord != null) {
            long adDay = adRecord.getDay();
            long today = startOfToday();
            //日期比缓存中的大，说明是新一天开始
            if (today > adDay) {
                adRecord.setCount(0);
                adRecord.setDay(today);
                CacheStore.put(blockId, adRecord.toJson().toString());
            }
        }
    }

    public static void increment(String blockId) {
        if (Strings.isEmpty(blockId)) {
            return;
        }
        AdRecord adRecord = load(blockId);
        if (adRecord == null) {
            //第一次记录
            create(blockId);
        } else {
            long today = startOfToday();
            // A stored day from any other day, earlier or later, restarts the count at 1 instead
            // of adding to it.
            if (today == adRecord.getDay()) {
                //累加次数
                adRecord.setCount(adRecord.getCount() + 1);
            } else {
                adRecord.setDay(today);
                adRecord.setCount(1);
            }
            CacheStore.put(blockId, adRecord.toJson().toString());
        }
    }
}
