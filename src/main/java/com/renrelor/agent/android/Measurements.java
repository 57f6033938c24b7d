package com.renrelor.agent.android;

import com.google.gson.JsonObject;
import com.renrelor.agent.android.harvest.Harvest;

import java.util.Map;

/**
 * Records measurements that need no queueing.
 */
public class Measurements {

    /**
     * Keeps an HTTP error (status 400 and above) with the response message and its params in the
     * harvest data.
     */
    public static void addHttpError(String url, String httpMethod, int statusCode, String responseBody, Map<String, String> params) {
        JsonObject error = new JsonObject();
        error.addProperty("url", url);
        error.addProperty("httpMethod", httpMethod);
        error.addProperty("statusCode", statusCode);
        error.addProperty("message", responseBody);
        JsonObject paramsObject = new JsonObject();
        for (Map.Entry<String, String> param : params.entrySet()) {
            paramsObject.addProperty(param.getKey(), param.getValue());
        }
        error.add("params", paramsObject);
        Harvest.getInstance().getHarvestData().getHttpErrors().add(error);
    }
}
