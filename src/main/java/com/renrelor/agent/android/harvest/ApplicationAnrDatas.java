/*
 * Holds ApplicationAnrData records in a list and serializes them for harvesting. asJsonArray
 * builds one JSON object per record while holding the lock. JsonAsString uses each record's asJson
 * text instead. Both getters hand out the same live list.
 */
package com.renrelor.agent.android.harvest;

import com.renrelor.agent.android.anrs.ApplicationAnrData;
import com.renrelor.agent.android.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * ApplicationAnrDatas Data sheet 
 * Abstract to encapsulate ApplicationAnrData into ApplicationAnrDatas table 
 *
 */
public class ApplicationAnrDatas extends HarvestableArray {
    /**
     * This lock is taken only by asJsonArray; add, clear and JsonAsString touch the list without
     * it.
     */
    private Lock lock = new ReentrantLock();
    private final ArrayList<ApplicationAnrData> applicationAnrDatas = new ArrayList();

    public JsonArray asJsonArray() {
        final JsonArray array = new JsonArray();
        lock.lock();
        try {
			for (ApplicationAnrData data : applicationAnrDatas)
			{
				array.add(data.asJsonObject());
			}
	        // The return sits inside try, so the finally block releases the lock after the array
	        // is built.
	        return array;
        } finally {
			lock.unlock();
        }
    }

    public String JsonAsString() {
    	 final StringBuilder sb = new StringBuilder();
         for (Iterator localIterator = this.applicationAnrDatas.iterator(); localIterator.hasNext(); ) {
        	 ApplicationAnrData innerApplicationAnrData = (ApplicationAnrData) localIterator.next();
             // Uses asJson rather than asJsonObject and joins the texts with no separator.
             sb.append(innerApplicationAnrData.asJson().toString());
         }
         return sb.toString();
    }

    /**
     * add ApplicationAnrData data to applicationAnrDatas 
     * @param applicationAnrData
     */
    public void add(ApplicationAnrData applicationAnrData) {
        this.applicationAnrDatas.add(applicationAnrData);
    }

    /**
     * clear applicationAnrDatas
     */
    public void clear() {
        this.applicationAnrDatas.clear();
    }


    /**
     * Returns the same list as getApplicationAnrDatas.
     */
    public ArrayList<ApplicationAnrData> getActivityTraces() {
        return this.applicationAnrDatas;
    }

    public ArrayList<ApplicationAnrData> getApplicationAnrDatas()
    {
		return applicationAnrDatas;
	}
}
