/*
 * One day's show count for a slot, kept as JSON. toJson writes the three fields and the JSONObject
 * constructor reads them back, so the two must use the same keys.
 */
package com.meizu.comm.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad slot's show count for one day; day is that day's midnight in milliseconds.
 */
public class AdRecord {
    public String blockId;
    public int count;
    public long day;

    public AdRecord() {
    }

    /**
     * A record missing any of its fields throws.
     */
    public AdRecord(JSONObject json) throws JSONException {
        blockId = json.getString("blockId");
        count = json.getInt("count");
        day = json.getLong("day");
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null blockId makes put drop the key, so the JSONObject constructor throws when
            // such a record is read back.
            json.put("blockId", blockId);
            json.put("count", count);
            json.put("day", day);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
