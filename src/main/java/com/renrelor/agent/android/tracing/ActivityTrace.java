package com.renrelor.agent.android.tracing;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.renrelor.agent.android.harvest.type.HarvestableArray;

/**
 * The trace of one activity (page): its name and the time last stamped on it.
 */
public class ActivityTrace extends HarvestableArray {
    private final String name;
    private long timeStamp;

    public ActivityTrace(String name) {
        this.name = name;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(name == null ? "" : name));
        array.add(new JsonPrimitive(timeStamp));
        return array;
    }
}
