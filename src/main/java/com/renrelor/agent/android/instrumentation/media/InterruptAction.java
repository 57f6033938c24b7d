/*
 * Records one buffering interrupt or resume as a type plus the wall-clock time it was created, and
 * renders that pair as a JSON object for the interrupt list of a media trace.
 */
package com.renrelor.agent.android.instrumentation.media;

import com.renrelor.agent.android.harvest.type.HarvestableArray;
import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class InterruptAction extends HarvestableArray {
    private static final AgentLog log = AgentLogManager.getAgentLog();
    private InterruptType type;
    private long timestamp;
    public Map actionMap = new HashMap();

    public enum InterruptType {
        INTERRUPT,
        PLAY;

        private InterruptType() {
        }
    }

    /**
     * The timestamp is taken here at construction, in milliseconds since the epoch, so each object
     * marks the moment the event was reported.
     */
    public InterruptAction(InterruptType interrupttype) {
        setActionType(interrupttype);
        setTimestamp(System.currentTimeMillis());
    }

    public JsonArray asJsonArray() {
        // Returns an empty array; the containing list uses the object form instead.
        return new JsonArray();
    }

    public JsonObject asJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("timestamp", Long.valueOf(getTimestamp()));
        // Type is written as a string: INTERRUPT gives "1", and PLAY, or a null type, gives "2".
        jsonObject.addProperty("type", getInterruptType()==InterruptType.INTERRUPT ? "1":"2");
        return jsonObject;
    }

    public void setActionType(InterruptType interrupttype) {
        type = interrupttype;
    }

    public InterruptType getInterruptType() {
        return type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
