/*
 * Gathers media traces as JSON objects and emits them as one JSON array for harvesting. Items come
 * in through two synchronized add methods, while asJsonArray copies the entries under a separate
 * lock. clear and getMediaTraces work on the live backing collection.
 */
package com.renrelor.agent.android.harvest;

import com.renrelor.agent.android.harvest.type.HarvestableArray;
import com.renrelor.agent.android.instrumentation.media.MediaTrace;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MediaTraces extends HarvestableArray {
	/**
	 * The lock is held only while asJsonArray copies entries; the add methods synchronize on the
	 * object instead.
	 */
	private Lock lock = new ReentrantLock();
	
	private final Collection mediaTraces = new ArrayList();

	/**
	 * add media trace to mediaTraces list
	 * 
	 * @param mediaTrace
	 */
	synchronized public void add(MediaTrace mediaTrace) {
		mediaTraces.add(mediaTrace);
	}

	public synchronized void addMediaTrace(JsonObject jsonObject)
	{
		mediaTraces.add(jsonObject);
	}

	@Override
	public JsonArray asJsonArray() {
		final JsonArray array = new JsonArray();
		// An empty collection returns an empty array without taking the lock.
		if (mediaTraces.size() > 0)
		{
			lock.lock();
			try {
				for (Iterator localIterator = mediaTraces.iterator(); localIterator.hasNext();) {
					// Each entry is cast to JsonObject, so serialization expects entries added
					// through addMediaTrace.
					JsonObject jsonObject = (JsonObject) localIterator.next();
					array.add(jsonObject);
				}
			} finally {
				lock.unlock();
			}
		}
		return array;
	}

	/**
	 * get mediaTraces size
	 * 
	 * @return
	 */
	public int count() {
		return mediaTraces.size();
	}

	public void clear() {
		mediaTraces.clear();
	}

	/**
	 * Returns the backing collection itself, not a copy.
	 */
	public Collection getMediaTraces() {
		return mediaTraces;
	}
}
