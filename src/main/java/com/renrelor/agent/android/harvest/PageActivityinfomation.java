/*
 * A fixed record of one shown page, serialised as a two-element array of name and time. It has no
 * object form, so the inherited asJsonObject throws.
 */
package com.renrelor.agent.android.harvest;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.renrelor.agent.android.harvest.type.HarvestableArray;

/**
 * One page (activity) the user saw: its name and when it was shown.
 */
public class PageActivityinfomation extends HarvestableArray {
    private final String name;
    private final long timestamp;

    public PageActivityinfomation(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray array = new JsonArray();
        // A null name becomes an empty string, so position 0 is always text.
        array.add(new JsonPrimitive(name == null ? "" : name));
        array.add(new JsonPrimitive(timestamp));
        return array;
    }
}
