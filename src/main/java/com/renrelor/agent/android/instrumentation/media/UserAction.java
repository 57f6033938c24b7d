/*
 * Records one user action as a type string and the wall-clock time it was created, and renders it
 * as a JSON object. The array form required by HarvestableArray comes back empty, so the action's
 * data reaches JSON only through asJsonObject, which UserActions calls for each element.
 */
package com.renrelor.agent.android.instrumentation.media;

import com.renrelor.agent.android.harvest.type.HarvestableArray;
import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class UserAction extends HarvestableArray {
	private static final AgentLog log = AgentLogManager.getAgentLog();
	private String type;
	private long timestamp;
	
	public Map actionMap = new HashMap();
	
	public enum ActionType{START, PAUSE, FORWARD, BACKWARD}
	/**
	 * The type string is stored as given; the ActionType enum is not used to check it.
	 */
	public UserAction(String actionType){
		setActionType( actionType );
		// The timestamp is milliseconds since the epoch, taken when the action is constructed.
		setTimestamp(System.currentTimeMillis());
	}

	@Override
	public JsonArray asJsonArray() {
		JsonArray array = new JsonArray();
		return array;
	}
	
	public JsonObject asJsonObject(){
		JsonObject obj = new JsonObject();
		obj.addProperty("timestamp", getTimestamp());
		obj.addProperty("type", getActionType());
		// The playback timestamp is written as 0 for every action.
		obj.addProperty("playbackTimestamp", 0);
		return obj;
	}
	
	public void setActionType(String type){
		this.type = type;
	}
	
	public String getActionType(){
		return type;
	}
	
	public void setTimestamp( long timestamp){
		this.timestamp = timestamp;
	}
	
	public long getTimestamp(){
		return timestamp;
	}
}
