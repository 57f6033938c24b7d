/*
 * Groups one user-data harvest: device information, page records, a summary of user actions and
 * the fine-grained user actions. The constructor takes the device information from Agent and
 * creates empty collections for the other three parts. asJsonArray nests each part's array, in a
 * fixed order, into one array. reset empties the collections between harvests but keeps the device
 * information.
 */
package com.renrelor.agent.android.harvest;

import com.renrelor.agent.android.Agent;
import com.renrelor.agent.android.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

/**
 *Harvest_UserData
 *@DeviceInfomationUserAction device information
 *@timestamp of event 
 *@PageActivityinfomations of all pageactivityinfomations
 *@UserSummaryActions a generated operation summary of an event
 *@UserMeticulousActions all fine-grained operational events
 *
 */
public class HarvestUserData extends HarvestableArray {
	private DeviceInfomationUserAction deviceInfomationUserAction;
	private PageActivityinfomations pageActivityinfomations;
	private UserSummaryActions userSummaryActions;
	private UserMeticulousActions userMeticulousActions;

	public HarvestUserData() {
		super();
		// Taken from Agent once, when the object is built; reset does not renew it.
		deviceInfomationUserAction = Agent.getDeviceInfomationUserAction();
		pageActivityinfomations = new PageActivityinfomations();
		userSummaryActions = new UserSummaryActions();
		userMeticulousActions = new UserMeticulousActions();
	}

	/**
	 * The layout is [device, timestamp, pages, summary, meticulous]. Readers rely on these
	 * positions, so the order must stay as it is.
	 */
	public JsonArray asJsonArray() {
		final JsonArray array = new JsonArray();
		array.add(deviceInfomationUserAction.asJsonArray());
		// The timestamp is the time of serialization, not the time the events happened.
		array.add(new JsonPrimitive(System.currentTimeMillis()));
		array.add(pageActivityinfomations.asJsonArray());
		array.add(userSummaryActions.asJsonArray());
		array.add(userMeticulousActions.asJsonArray());
		return array;
	}

	/**
	 * Clears whichever collection objects are current, including any that a setter swapped in.
	 */
	public void reset() {
		pageActivityinfomations.clear();
		userMeticulousActions.clear();
		userSummaryActions.clear();
	}

	public PageActivityinfomations getPageActivityinfomations() {
		return pageActivityinfomations;
	}

	public void setPageActivityinfomations(PageActivityinfomations pageActivityinfomations) {
		this.pageActivityinfomations = pageActivityinfomations;
	}

	public UserSummaryActions getUserSummaryActions() {
		return userSummaryActions;
	}

	public void setUserSummaryActions(UserSummaryActions userSummaryActions) {
		this.userSummaryActions = userSummaryActions;
	}

	public UserMeticulousActions getUserMeticulousActions() {
		return userMeticulousActions;
	}

	public void setUserMeticulousActions(UserMeticulousActions userMeticulousActions) {
		this.userMeticulousActions = userMeticulousActions;
	}

	public DeviceInfomationUserAction getDeviceInfomationUserAction() {
		return deviceInfomationUserAction;
	}

	public void setDeviceInfomationUserAction(DeviceInfomationUserAction deviceInfomationUserAction) {
		this.deviceInfomationUserAction = deviceInfomationUserAction;
	}

}
