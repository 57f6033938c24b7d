/*
 * Collects UserMeticulousAction records and serializes them as a JSON array of their objects, in
 * insertion order; add and clear lock on the instance.
 */
package com.renrelor.agent.android.harvest;

import com.renrelor.agent.android.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collection;

public class UserMeticulousActions extends HarvestableArray {
	
	private final Collection<UserMeticulousAction> userMeticulousActions = new ArrayList<UserMeticulousAction>();

	@Override
	public JsonArray asJsonArray() {
		JsonArray userMeticulousActionJsonArray = new JsonArray();
		// Each action contributes one JSON object, so an empty collection yields an empty array.
		for (UserMeticulousAction userMeticulousAction : userMeticulousActions) {
			userMeticulousActionJsonArray.add(userMeticulousAction.asJsonObject());
		}
		return userMeticulousActionJsonArray;
	}
	public synchronized void add(UserMeticulousAction userMeticulousAction) {
		userMeticulousActions.add(userMeticulousAction);
	}
	
	public synchronized void clear() {
		userMeticulousActions.clear();
	}
	
	public int count() {
		return userMeticulousActions.size();
	}
}
