/*
 * Holds one ANR record filled in through setters and gives it in two JSON forms with the same
 * three fields: a positional array of type, timestamp and stack text, and an object keyed by field
 * name.
 */
package com.renrelor.agent.android.anrs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.renrelor.agent.android.harvest.type.HarvestableArray;

/**
 * One ANR record: its type, the time of the main-thread sample and that sample's stack.
 */
public class ApplicationAnrData extends HarvestableArray {
    private String type;
    private long timeStamp;
    private String anrInfo;

    public void setType(String type) {
        this.type = type;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setAnrInfo(String anrInfo) {
        this.anrInfo = anrInfo;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray array = new JsonArray();
        // Null text becomes an empty string in both forms, so the array always has three entries.
        // A record whose setters never ran gives an empty type, timestamp 0 and an empty stack.
        array.add(new JsonPrimitive(type == null ? "" : type));
        array.add(new JsonPrimitive(timeStamp));
        array.add(new JsonPrimitive(anrInfo == null ? "" : anrInfo));
        return array;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject object = new JsonObject();
        object.addProperty("type", type == null ? "" : type);
        object.addProperty("timeStamp", timeStamp);
        object.addProperty("anrInfo", anrInfo == null ? "" : anrInfo);
        return object;
    }
}
