/*
 * Holds an error code and description for a WebView error and serializes them as an object with
 * errorCode and errorDescription, which WebViewData places under webviewError. Defaults are code 0
 * and an empty description.
 */
package com.renrelor.agent.android.harvest;

import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class WebViewError extends Js_WebView {

    private String description;
    private int errorCode = 0;
    private static final AgentLog log = AgentLogManager.getAgentLog();

    /**
     * Sets each field twice, directly and through its setter, with the same values; a null
     * description is kept and only becomes empty in JSON.
     */
    public void addWebViewErrorData(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;

        setErrorCode(errorCode);
        setDescription(description);
    }


    @Override
    public JsonArray asJsonArray() {
        JsonArray JsonArray = new JsonArray();
        return JsonArray;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("errorCode", getErrorCode() == 0 ? 0 : getErrorCode());
        jsonObject.addProperty("errorDescription", getDescription() == null ? "" : getDescription());
        return jsonObject;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }

}
