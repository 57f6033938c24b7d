/*
 * Holds one WebView page's basic metrics: page URL, execute time, wanType, user agent, memory, a
 * performance flag and start time. addBasicInfo fills them all at once. asJsonArray emits them as
 * a seven-element positional array, which WebViewData stores under basicInfo, so readers depend on
 * index, not on names.
 */
package com.renrelor.agent.android.harvest;

import com.renrelor.agent.android.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

public class WebViewBasicInfo extends HarvestableArray {
    private long memory = 0;
    /**
     * Starts at 1, so an instance never filled by addBasicInfo still reports 1 in position six.
     */
    private int performanceIsUse = 1;
    private long startTime;

    /**
     * Each field is set twice, directly and through its setter, with the same value; parameter
     * order differs from output order.
     */
    public void addBasicInfo(String userAgent, String wanType, String basicUrl, long executeTime, long memory, int performanceIsUse, long startTime) {

        this.userAgent = userAgent;
        this.wanType = wanType;
        this.basicUrl = basicUrl;
        this.executeTime = executeTime;
        this.memory = memory;
        this.performanceIsUse = performanceIsUse;
        this.startTime = startTime;

        setUserAgent(userAgent);
        setWanType(wanType);
        setBasicUrl(basicUrl);
        setExecuteTime(executeTime);
        setMemory(memory);
        setPerformanceIsUse(performanceIsUse);
        setStartTime(startTime);
    }


    @Override
    public JsonArray asJsonArray() {
        // Output order is URL, execute time, wanType, user agent, memory, performance flag, start
        // time.
        JsonArray jsonArray = new JsonArray();

        // Null strings become empty strings; numbers pass through unchanged.
        JsonPrimitive v1 = new JsonPrimitive(getBasicUrl() == null ? "" : getBasicUrl());
        jsonArray.add(v1);

        JsonPrimitive v2 = new JsonPrimitive(getExecuteTime() == 0 ? 0 : getExecuteTime());
        jsonArray.add(v2);

        JsonPrimitive v3 = new JsonPrimitive(getWanType() == null ? "" : getWanType());
        jsonArray.add(v3);

        JsonPrimitive v4 = new JsonPrimitive(getUserAgent() == null ? "" : getUserAgent());
        jsonArray.add(v4);

        JsonPrimitive v5 = new JsonPrimitive(getMemory() == 0 ? 0 : getMemory());
        jsonArray.add(v5);

        JsonPrimitive v6 = new JsonPrimitive(getPerformanceIsUse() == 0 ? 0 : getPerformanceIsUse());
        jsonArray.add(v6);

        // Only start time maps its zero default: an unset start time of 0 is sent as -1, while a
        // zero memory stays 0.
        JsonPrimitive v7 = new JsonPrimitive(getStartTime() == 0 ? -1 : getStartTime());
        jsonArray.add(v7);

        return jsonArray;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setWanType(String wanType) {
        this.wanType = wanType;
    }

    public void setBasicUrl(String basicUrl) {
        this.basicUrl = basicUrl;
    }

    public void setExecuteTime(long executeTime) {
        this.executeTime = executeTime;
    }

    public void setMemory(long memory) {
        this.memory = memory;
    }

    public void setPerformanceIsUse(int performanceIsUse) {
        this.performanceIsUse = performanceIsUse;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getWanType() {
        return wanType;
    }

    public String getBasicUrl() {
        return basicUrl;
    }

    public long getExecuteTime() {
        return executeTime;
    }

    public long getMemory() {
        return memory;
    }

    public int getPerformanceIsUse() {
        return performanceIsUse;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Declared after the methods but initialized like the fields above; these strings stay null
     * until set.
     */
    private String userAgent;
    private String wanType;
    private String basicUrl;
    private long executeTime;
}
