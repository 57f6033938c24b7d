/*
 * A fixed record of one user action whose JSON form is the object. asJsonArray gives an empty
 * array, so asJson, which HarvestableArray routes to the array, yields that empty array too.
 */
package com.renrelor.agent.android.harvest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrelor.agent.android.harvest.type.HarvestableArray;

/**
 * One fine-grained user action: its name and its time, serialised as an object.
 */
public class UserMeticulousAction extends HarvestableArray {
    private final String name;
    private final long timestamp;

    public UserMeticulousAction(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    @Override
    public JsonArray asJsonArray() {
        return new JsonArray();
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject object = new JsonObject();
        object.addProperty("name", name == null ? "" : name);
        object.addProperty("timestamp", timestamp);
        return object;
    }
}
