/*
 * A mutable name-and-time record filled through setters and serialised as a two-element array. The
 * nested enum lists launch, foreground and background, but name is free text, so nothing here ties
 * it to those values.
 */
package com.renrelor.agent.android.harvest;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.renrelor.agent.android.harvest.type.HarvestableArray;

/**
 * One summary of what the user did: the action's name and its time.
 */
public class UserSummaryAction extends HarvestableArray {
    private String name;
    private long timestamp;

    public enum UserSummaryActionType {
        LAUNCH, FOREGROUND, BACKGROUND
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(name == null ? "" : name));
        array.add(new JsonPrimitive(timestamp));
        return array;
    }
}
