package com.renrelor.agent.android.harvest;

import com.renrelor.agent.android.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * js error add to jsErrors list
 * 
 * 
 */
public class JsErrors extends HarvestableArray {
	/**
	 * asJsonArray casts every element to JsonObject, the type that addJsError adds.
	 */
	private final Collection jsErrors = new ArrayList();

	/**
	 * 
	 * 
	 * js error add to jsErrors list
	 * 
	 * @param jserror
	 */
	synchronized public void add(JsError jserror) {
		jsErrors.add(jserror);
	}

	/**
	 * js error add to jsErrors list
	 * 
	 * @param jsonObject
	 */
	synchronized public void addJsError(JsonObject jsonObject) {
		jsErrors.add(jsonObject);
	}

	/**
	 * js error removed from the jsErrors list
	 * 
	 * @param jserror
	 */
	synchronized public void remove(JsError jserror) {
		jsErrors.remove(jserror);
	}

	/**
	 * Empty jsErrors list
	 */
	public void clear() {
		jsErrors.clear();
	}

	/**
	 * fill array to jsonarray
	 * 
	 * @return
	 */
	@Override
	public JsonArray asJsonArray() {
		final JsonArray array = new JsonArray();
		if (jsErrors.size() > 0) {
			for (Iterator localIterator = jsErrors.iterator(); localIterator.hasNext();) {
				JsonObject jsError = (JsonObject) localIterator.next();
				array.add(jsError);
			}
		}
		return array;
	}

	/**
	 * get jsErrors list
	 * 
	 * @return
	 */
	public Collection getJsErrors() {
		return jsErrors;
	}

	/**
	 * get jsErrors size
	 * 
	 * @return
	 */
	public int count() {
		return jsErrors.size();
	}
}
