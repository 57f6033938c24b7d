/*
 * Collects the interrupt actions of the current playback and renders them, in insertion order, as
 * a JSON array of their object forms. MediaTrace owns one instance, adds to it through
 * setInterruptActions and empties it in traceDataClear.
 */
package com.renrelor.agent.android.instrumentation.media;

import com.renrelor.agent.android.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public class InterruptActions extends HarvestableArray {
    /**
     * Static, so one lock is shared by every instance of the list; within this class only add
     * takes it.
     */
    private static final ReentrantLock actionLock = new ReentrantLock();
    private final Collection interruptActions = new ArrayList();


    public void add(InterruptAction interruptaction) {
        actionLock.lock();
        try {
            interruptActions.add(interruptaction);

        } finally {
            actionLock.unlock();
        }
    }

    public synchronized void remove(InterruptActions action) {
        interruptActions.remove(action);
    }

    public void clear() {
        interruptActions.clear();
    }

    public JsonArray asJsonArray() {
        JsonArray jsonArray = new JsonArray();
        // An empty list yields an empty array, never null.
        if (interruptActions.size() > 0) {
            Iterator iterator = interruptActions.iterator();
            while (iterator.hasNext()) {
                InterruptAction interruptAction = (InterruptAction) iterator.next();
                jsonArray.add(interruptAction.asJsonObject());
            }
            return jsonArray;
        }
        return jsonArray;
    }

    public Collection getInterruptActions() {
        // Returns the stored collection itself, so callers see and can change the live contents.
        return interruptActions;
    }

    public int count() {
        return interruptActions.size();
    }
}
