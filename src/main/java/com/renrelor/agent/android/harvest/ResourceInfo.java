/*
 * Turns performance entries for resources loaded in a WebView page into JSON. buildResourceData
 * parses one four-part entry into the name, type, duration and start-time fields, then appends a
 * JSON snapshot of them to a private list. One instance therefore gathers many entries while its
 * fields hold only the latest. asJsonArray returns that list, which WebViewData places under
 * resourceInfo, and reclear empties it. When a start time has no pipe-separated offset, the
 * navigation start of the transaction held by WebViewData is used.
 */
package com.renrelor.agent.android.harvest;

import android.os.Build;

import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;
import com.renrelor.agent.android.util.Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ResourceInfo extends Js_WebView {

    private double duration = 0;
    private String initiatorType;
    private String name;
    private long startTime;
    public String resourceInfo;
    private long naviTime = 0;

    private static final AgentLog log = AgentLogManager.getAgentLog();

    /**
     * Public alias that addResourceInfo points at the private list below; until then it is a
     * separate empty list.
     */
    public Collection jsonObjects = new ArrayList();
    private final Collection JsonObjects = new ArrayList();

    private final List<String> JsonStrings = new ArrayList<String>();

    public ResourceInfo() {

    }

    public ResourceInfo(String name, String initiatorType, double duration, long startTime) {
        this.name = name;
        this.initiatorType = initiatorType;
        this.startTime = startTime;
        this.duration = duration;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getInitiatorType() {
        return initiatorType;
    }

    public void setInitiatorType(String initiatorType) {
        this.initiatorType = initiatorType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Arrays of any length other than four are ignored. Expected order is name, raw initiator
     * type, duration, start-time text. A non-numeric duration or start time throws
     * NumberFormatException out of this method before anything is appended.
     */
    public synchronized void buildResourceData(String[] arrayString) {
        if (arrayString.length == 4) {
            setName(arrayString[0]);
            setInitiatorType(getUrlType(arrayString[0], arrayString[1]));

            double dou = Util.checkDouble(Double.valueOf(arrayString[2]));
            setDuration(dou);

            setStartTime(getResourceStartTime(arrayString[3]));
            // The snapshot is taken after all four setters, so each accepted call adds exactly one
            // entry with that call's values.
            JsonObjects.add(asJsonObject());
        }
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject map = new JsonObject();
        // Null strings are written as empty strings so every entry carries all four keys.
        map.addProperty("name", getName() == null ? "" : getName());
        map.addProperty("initiatorType", getInitiatorType() == null ? "" : getInitiatorType());
        map.addProperty("duration", getDuration() == 0 ? 0 : getDuration());
        map.addProperty("startTime", getStartTime());
        return map;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray jsonArray = new JsonArray();
        if (JsonObjects.size() > 0) {
            Iterator<JsonObject> iter = JsonObjects.iterator();
            while (iter.hasNext()) {
                JsonObject it = iter.next();
                jsonArray.add(it);
            }
            return jsonArray;
        }
        return jsonArray;
    }

    /**
     * Null or empty input gives 0, and API levels below 19 give -1. Input "a|b" adds the whole
     * milliseconds of the checked b to a. For example, "1000|12.5" gives 1000 + 12 = 1012, and
     * "1000|0.5" gives 1000.
     */
    public long getResourceStartTime(String firstResouseStartTime) {
        long resourceStartTime = 0;
        if (firstResouseStartTime != null && !firstResouseStartTime.isEmpty()) {
            if (Build.VERSION.SDK_INT < 19) {
                resourceStartTime = -1;
            } else {
                String[] arrayTime = firstResouseStartTime.split("\\|");
                if (arrayTime.length > 1) {
                    // A non-integer prefix throws NumberFormatException here, which propagates out
                    // through buildResourceData.
                    resourceStartTime = Long.valueOf(arrayTime[0]);
                    double _sTime = Util.checkDouble(Double.valueOf(arrayTime[1]));
                    // The integer part is cut from the decimal text of the checked value, so the
                    // fraction is dropped, not rounded: 12.9 adds 12.
                    String _Time[] = String.valueOf(_sTime).toString().split("\\.");
                    if (_Time.length > 1){
                        resourceStartTime = resourceStartTime + Long.valueOf(_Time[0]);
                    }
                } else {
                // With no pipe, the given value is not used; the page's navigation start time from
                // the stored transaction replaces it.
                resourceStartTime = WebViewData.getWebViewTransaction().getNavigationStartTime();
                }
            }
        }

        return resourceStartTime;
    }

    /**
     * Shares the list itself, so later appends and reclear are visible through jsonObjects too.
     */
    public void addResourceInfo() {
        jsonObjects = JsonObjects;
    }

    public void reclear() {
        JsonObjects.clear();
    }

    /**
     * A name containing .css wins over image extensions, which win over the raw type; otherwise
     * any raw type containing script becomes js. For example, a.png?x.css gives css, and raw type
     * inline-script on a.js gives js.
     */
    public String getUrlType(String name, String initiatorType) {

        String NowInitiatorType;
        if (name.endsWith(".css") || name.contains(".css")) {
            NowInitiatorType = "css";
        } else if (name.contains(".jpg") || name.contains(".png") || name.contains(".gif")) {
            NowInitiatorType = "img";
        } else {
            if (initiatorType.contains("script")) {
                NowInitiatorType = "js";
            } else {
                NowInitiatorType = initiatorType;
            }
        }
        return NowInitiatorType;
    }

}
