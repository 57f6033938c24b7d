/*
 * Collects UserSummaryAction records and serializes each as its own nested array, so the result is
 * an array of arrays. The static helpers build an action named after an enum constant and stamp it
 * with a time. They add it to the collection owned by the Harvest singleton's user data, not to
 * any instance they are called through.
 */
package com.renrelor.agent.android.harvest;

import com.renrelor.agent.android.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collection;

public class UserSummaryActions extends HarvestableArray {
	private final Collection<UserSummaryAction> userSummaryActions = new ArrayList<UserSummaryAction>();

	@Override
	public JsonArray asJsonArray() {
		JsonArray userSummaryActionsJsonArray = new JsonArray();
		for (UserSummaryAction userSummaryAction : userSummaryActions) {
			userSummaryActionsJsonArray.add(userSummaryAction.asJsonArray());
		}
		return userSummaryActionsJsonArray;
	}
	public synchronized void add(UserSummaryAction userSummaryAction) {
		userSummaryActions.add(userSummaryAction);
	}
	/**
	 * Removes only the first element equal to the argument; absent elements leave the collection
	 * unchanged.
	 */
	public synchronized void remove(UserSummaryAction userSummaryAction) {
		userSummaryActions.remove(userSummaryAction);
	}
	
	public synchronized void clear() {
		userSummaryActions.clear();
	}
	
	public int count() {
		return userSummaryActions.size();
	}
	
	/**
	 * Static synchronization locks the class, while add locks the target instance. The name is the
	 * constant's declared name and the timestamp is the current wall-clock time in milliseconds.
	 */
	public static synchronized void addUserSummaryAction(UserSummaryAction.UserSummaryActionType type) {
		UserSummaryAction userSummaryAction = new UserSummaryAction();
		userSummaryAction.setName(type.name());
		userSummaryAction.setTimestamp(System.currentTimeMillis());

		Harvest.getInstance().getHarvestUserData().getUserSummaryActions().add(userSummaryAction);
	}
	
	/**
	 * Same as above except the timestamp comes from the caller unchanged.
	 */
	public static synchronized void addUserSummaryAction(UserSummaryAction.UserSummaryActionType type, long timeStamp) {
		UserSummaryAction userSummaryAction = new UserSummaryAction();
		userSummaryAction.setName(type.name());
		userSummaryAction.setTimestamp(timeStamp);

		Harvest.getInstance().getHarvestUserData().getUserSummaryActions().add(userSummaryAction);
	}
}
