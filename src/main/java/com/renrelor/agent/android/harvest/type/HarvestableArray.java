package com.renrelor.agent.android.harvest.type;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A harvestable whose JSON form is an array. Subclasses that also have an object form override
 * asJsonObject.
 */
public abstract class HarvestableArray implements Harvestable {

    @Override
    public JsonElement asJson() {
        return asJsonArray();
    }

    @Override
    public abstract JsonArray asJsonArray();

    @Override
    public JsonObject asJsonObject() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " has no object form");
    }

    /**
     * Refuses a missing field: null or empty text throws IllegalArgumentException.
     */
    protected void notEmpty(String argument) {
        if (argument == null || argument.length() == 0) {
            throw new IllegalArgumentException("Missing field in " + getClass().getSimpleName());
        }
    }
}
