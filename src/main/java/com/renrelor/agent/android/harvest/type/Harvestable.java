package com.renrelor.agent.android.harvest.type;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Something the agent collects and hands over as JSON.
 */
public interface Harvestable {
    JsonElement asJson();

    JsonArray asJsonArray();

    JsonObject asJsonObject();
}
