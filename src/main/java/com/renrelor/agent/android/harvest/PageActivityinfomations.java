/*
 * Keeps the PageActivityinfomation records collected for one harvest. HarvestUserData reads them
 * through asJsonArray and empties them on reset. The add, remove and clear methods are
 * synchronized on this object.
 */
package com.renrelor.agent.android.harvest;

import com.renrelor.agent.android.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collection;

/**
 * PageActivityinfomations 
 * pageActivityinfomations add list 
 *
 */
public class PageActivityinfomations extends HarvestableArray {
	private final Collection<PageActivityinfomation> pageActivityinfomations = new ArrayList();

	/**
	 * return pageActivityinfomations  JsonArray
	 */

	public JsonArray asJsonArray() {
		
		final JsonArray array = new JsonArray();
	    // Each page adds its own array, so the result is an array of arrays kept in insertion
	    // order.
	    for (PageActivityinfomation pageActivityinfomation : pageActivityinfomations) {
			array.add(pageActivityinfomation.asJsonArray());
		}
		
		return array;
	}

	/**
	 * add  class  PageActivityinfomation to pageActivityinfomations listp
	 */

	synchronized public void add(PageActivityinfomation pageActivityinfomation) {
		pageActivityinfomations.add(pageActivityinfomation);
	}

	synchronized public void remove(PageActivityinfomation pageActivityinfomation)
	{
		pageActivityinfomations.remove(pageActivityinfomation);
	}
	
	/**
	 * HarvestUserData.reset calls this between harvests.
	 */
	synchronized public void clear()
	{
		pageActivityinfomations.clear();
	}
	
	public int count()
	{
		return pageActivityinfomations.size();
	}
}
