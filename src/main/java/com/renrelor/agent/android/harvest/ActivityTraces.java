/*
 * Collects ActivityTrace objects in insertion order and turns them into JSON for harvesting.
 * Callers add or remove traces through synchronized methods, then call asJsonArray to get one JSON
 * element per trace. getCurrentActivity treats the most recently added trace as the current one.
 */
package com.renrelor.agent.android.harvest;

import com.renrelor.agent.android.harvest.type.HarvestableArray;
import com.renrelor.agent.android.tracing.ActivityTrace;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * ActivityTraces class list 
 *abstract to encapsulate activitytraces that added  activityTraces list 
 * 
 *
 */
public class ActivityTraces extends HarvestableArray {
    private final Collection activityTraces = new ArrayList();

    public JsonArray asJsonArray() {
        final JsonArray array = new JsonArray();
        for (Iterator localIterator = this.activityTraces.iterator(); localIterator.hasNext();) {
            ActivityTrace innerActivityTrace = (ActivityTrace) localIterator.next();
            array.add(innerActivityTrace.asJson());
        }
        return array;
    }
    /**
     * Joins each trace's JSON text with no separator or brackets, so two traces give "{...}{...}"
     * rather than a JSON array.
     */
    public String JsonAsString() {
    	 final StringBuilder sb = new StringBuilder();
         for (Iterator localIterator = this.activityTraces.iterator(); localIterator.hasNext(); ) {
             ActivityTrace innerActivityTrace = (ActivityTrace) localIterator.next();
             sb.append(innerActivityTrace.asJson().toString());
         }
         return sb.toString();
    }

    /**
     * add ActivityTrace to activityTraces list
     * @param activityTrace
     */
    public synchronized void add(ActivityTrace activityTrace) {
        this.activityTraces.add(activityTrace);
    }

    /**
     * removed  ActivityTrace for activityTraces list
     * @param activityTrace
     */
    public synchronized void remove(ActivityTrace activityTrace) {
        this.activityTraces.remove(activityTrace);
    }

    /**
     * clear activityTraces list
     */
    public void clear() {
        this.activityTraces.clear();
    }

    /**
     *
     * @return  activityTraces list size
     */
    public int count() {
        return this.activityTraces.size();
    }
    
    @Override
    public String toString() {
    	// Builds its text from JsonAsString, so the output grows with the number of stored traces.
    	String strActivityTrace = JsonAsString();
        return "activityTraces{" +
       		 "activityTraces=" + strActivityTrace +
               '}';
    }

    /**
     * Returns the backing collection itself, so changes a caller makes show up in this object.
     */
    public Collection getActivityTraces() {
        return this.activityTraces;
    }

    /**
     * Walks the whole collection and keeps the last element, which is the most recently added
     * trace; it returns null when the collection is empty.
     */
    public ActivityTrace getCurrentActivity(){
    	ActivityTrace currentActivity = null;
    	for (Iterator localIterator = this.activityTraces.iterator(); localIterator.hasNext(); ) {
    		currentActivity = (ActivityTrace) localIterator.next();
    	}
    	return currentActivity;
    }
}
