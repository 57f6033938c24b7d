/*
 * Holds the navigation timing values of one web page load. They are filled through the individual
 * setters, or in one step by buildTimingData from an array of strings, and asJsonObject turns them
 * into a Gson JsonObject. The setters and getters work on the same fields, and asJsonObject reads
 * them back through the getters, so it shows whatever values were stored last. The URL is kept
 * alongside the timings but is not written into the JSON object, and asJsonArray always yields an
 * empty array.
 */
package com.renrelor.agent.android.harvest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class WebViewTransaction extends Js_WebView {

	/**
	 * Starts as the string "0" until setUrl, or a buildTimingData call with 18 entries, replaces
	 * it.
	 */
	private String url = "0";

	/**
	 * All timing fields start at 0, so asJsonObject reports any value that was never set as 0.
	 */
	private long unloadStartTime = 0;
	private long unloadEndTime = 0;
	private long redirectStartTime = 0;
	private long redirectEndTime = 0;
	private long fetchStartTime = 0;
	private long domainLookupStartTime = 0;
	private long domainLookupEndTime = 0;
	private long connectStartTime = 0;
	private long connectEndTime = 0;
	private long requestStartTime = 0;
	private long responseStartTime = 0;
	private long responseEndTime = 0;
	private long loadEventStartTime = 0;
	private long loadEventEndTime = 0;
	private long navigationStartTime = 0;
	private long domInteractive = 0;
	private long domCompleteTime =0;


	private String timingInfo ;

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Each setter stores its value as given, with no range or ordering check against the other
	 * timings, so a start time later than its end time is kept as is.
	 */
	public void setUnloadStartTime(long unloadstartTime) {
		this.unloadStartTime = unloadstartTime;
	}

	public void setUnloadEndTime(long unloadendTime) {
		this.unloadEndTime = unloadendTime;
	}

	public void setRedirectStartTime(long redirectStartTime) {
		this.redirectStartTime = redirectStartTime;
	}

	public void setRedirectEndTime(long redirectEndTime) {
		this.redirectEndTime = redirectEndTime;
	}

	public void setFetchStartTime(long fetchStartTime) {
		this.fetchStartTime = fetchStartTime;
	}

	public void setDomainLookupStartTime(long domainLookupStartTime) {
		this.domainLookupStartTime = domainLookupStartTime;
	}

	public void setDomainLookupEndTime(long domainLookupEndTime) {
		this.domainLookupEndTime = domainLookupEndTime;
	}

	public void setConnectStartTime(long connectStartTime) {
		this.connectStartTime = connectStartTime;
	}

	public void setConnectEndTime(long connectEndTime) {
		this.connectEndTime = connectEndTime;
	}

	public void setRequestStartTime(long requestStartTime) {
		this.requestStartTime = requestStartTime;
	}

	public void setResponseStartTime(long responseStartTime) {
		this.responseStartTime = responseStartTime;
	}

	public void setResponseEndTime(long responseEndTime) {
		this.responseEndTime = responseEndTime;
	}

	public void setLoadEventStartTime(long loadEventStartTime) {
		this.loadEventStartTime = loadEventStartTime;
	}

	public void setLoadEventEndTime(long loadEventEndTime) {
		this.loadEventEndTime = loadEventEndTime;
	}

	public void setNavigationStartTime(long navigationStartTime) {
		this.navigationStartTime = navigationStartTime;
	}

	public void setDomInteractive(long domInteractive) {
		this.domInteractive = domInteractive;
	}

	public void setDomCompleteTime(long domCompleteTime) {
		this.domCompleteTime = domCompleteTime;
	}

	public String getUrl() {
		return url;
	}

	public long getUnloadStartTime() {
		return unloadStartTime;
	}

	public long getUnloadEndTime() {
		return unloadEndTime;
	}

	public long getRedirectStartTime() {
		return redirectStartTime;
	}

	public long getRedirectEndTime() {
		return redirectEndTime;
	}

	public long getFetchStartTime() {
		return fetchStartTime;
	}

	public long getDomainLookupStartTime() {
		return domainLookupStartTime;
	}

	public long getDomainLookupEndTime() {
		return domainLookupEndTime;
	}

	public long getConnectStartTime() {
		return connectStartTime;
	}

	public long getConnectEndTime() {
		return connectEndTime;
	}

	public long getRequestStartTime() {
		return requestStartTime;
	}

	public long getResponseStartTime() {
		return responseStartTime;
	}

	public long getResponseEndTime() {
		return responseEndTime;
	}

	public long getLoadEventStartTime() {
		return loadEventStartTime;
	}

	public long getLoadEventEndTime() {
		return loadEventEndTime;
	}

	public long getNavigationStartTime() {
		return navigationStartTime;
	}

	public long getDomInteractive() {
		return domInteractive;
	}

	public long getDomCompleteTime() {
		return domCompleteTime;
	}

	public void addWebViewData() {
		this.asJsonObject();
   }

	/**
	 * Builds a new, empty array on every call; none of this object's fields are put into it.
	 */
	@Override
	public JsonArray asJsonArray() {
		JsonArray array = new JsonArray();
		return array;
	}

	/**
	 * Writes one property per timing field under keys such as fetchStart and domComplete, ending
	 * with navigationStart. The key order follows the getter calls here, not the field declaration
	 * order. Each conditional passes a stored 0 through as 0 and any other value unchanged, so a
	 * fetchStartTime of 1500 becomes "fetchStart": 1500.
	 */
	@Override
	public JsonObject asJsonObject() {
		JsonObject object = new JsonObject();
		object.addProperty("unloadEventStart", getUnloadStartTime() == 0 ? 0 : getUnloadStartTime());
		object.addProperty("unloadEventEnd", getUnloadEndTime() == 0 ? 0 : getUnloadEndTime());
		object.addProperty("redirectStart", getRedirectStartTime() == 0 ? 0 : getRedirectStartTime());
		object.addProperty("redirectEnd", getRedirectEndTime() == 0 ? 0 : getRedirectEndTime());
		object.addProperty("fetchStart", getFetchStartTime() == 0 ? 0 : getFetchStartTime());
		object.addProperty("domainLookupStart", getDomainLookupStartTime() == 0 ? 0 : getDomainLookupStartTime());
		object.addProperty("domainLookupEnd", getDomainLookupEndTime() == 0 ? 0 : getDomainLookupEndTime());
		object.addProperty("connectStart", getConnectStartTime() == 0 ? 0 : getConnectStartTime());
		object.addProperty("connectEnd", getConnectEndTime() == 0 ? 0 : getConnectEndTime());
		object.addProperty("requestStart", getRequestStartTime() == 0 ? 0 : getRequestStartTime());
		object.addProperty("responseStart", getResponseStartTime() == 0 ? 0 : getResponseStartTime());
		object.addProperty("responseEnd", getResponseEndTime() == 0 ? 0 : getResponseEndTime());
		object.addProperty("domInteractive", getDomInteractive() == 0 ? 0 : getDomInteractive());
		object.addProperty("domComplete", getDomCompleteTime() == 0 ? 0 : getDomCompleteTime());
		//loadEventStart loadEventEnd
		object.addProperty("loadEventStart", getLoadEventStartTime() == 0 ? 0 : getLoadEventStartTime());
		object.addProperty("loadEventEnd", getLoadEventEndTime() == 0 ? 0 : getLoadEventEndTime());

		object.addProperty("navigationStart", getNavigationStartTime() == 0 ? 0 : getNavigationStartTime());
		return object;
	}

	// Expects the URL followed by 17 navigation timing values, in this order
	public void buildTimingData(String[] times) {
		// Only an array of exactly 18 entries is used; any other length leaves every field as it
		// was. A null array throws NullPointerException here.
		if(times.length == 18){
			setUrl(times[0]);
			// Each timing entry is parsed with Long.valueOf and unboxed to long. A non-numeric
			// entry throws NumberFormatException after the earlier setters have already run, which
			// leaves the object partly updated.
			setUnloadStartTime(Long.valueOf(times[1]));
			setUnloadEndTime(Long.valueOf(times[2]));
			setRedirectStartTime(Long.valueOf(times[3]));
			setRedirectEndTime(Long.valueOf(times[4]));
			setFetchStartTime(Long.valueOf(times[5]));
			setDomainLookupStartTime(Long.valueOf(times[6]));
			setDomainLookupEndTime(Long.valueOf(times[7]));
			setConnectStartTime(Long.valueOf(times[8]));
			setConnectEndTime(Long.valueOf(times[9]));
			setRequestStartTime(Long.valueOf(times[10]));
			setResponseStartTime(Long.valueOf(times[11]));
			setResponseEndTime(Long.valueOf(times[12]));
			// Indexes 13 to 17 follow the JSON key order rather than the field declarations:
			// domInteractive, domComplete, the two load-event values, then navigationStart. For an
			// 18-entry array whose last entry is "120", navigationStartTime becomes 120.
			setDomInteractive(Long.valueOf(times[13]));
			setDomCompleteTime(Long.valueOf(times[14]));
			setLoadEventStartTime(Long.valueOf(times[15]));
			setLoadEventEndTime(Long.valueOf(times[16]));
			setNavigationStartTime(Long.valueOf(times[17]));
		}

	}
}
