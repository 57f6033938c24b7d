/*
 * Collects UserAction instances in an insertion-ordered list and serializes them as a JSON array
 * of each action's asJsonObject output. add guards the list with a ReentrantLock shared by all
 * instances. remove synchronizes on the instance. clear, count and asJsonArray take neither guard.
 */
package com.renrelor.agent.android.instrumentation.media;

import com.renrelor.agent.android.harvest.type.HarvestableArray;
import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public class UserActions extends HarvestableArray {
	private final Collection userActions;

    private static final AgentLog log = AgentLogManager.getAgentLog();
    /**
     * Static, so one lock serializes add calls across every UserActions instance, not just this
     * one.
     */
    private static final ReentrantLock actionLock = new ReentrantLock();

    public UserActions() {
        userActions = new ArrayList();
    }
    
    public void add(UserAction useraction) {
    	actionLock.lock();
    	try{
    		// Null actions are dropped without error, so add never puts a null into the list.
    		if (useraction != null) {
                userActions.add( useraction);
    		}
    	} finally {
    		actionLock.unlock();
    	}
    }
    
    public synchronized void remove(UserAction useraction) {
        userActions.remove(useraction);
    }
    
    public void clear() {
        userActions.clear();
    }
    
    @Override
    public JsonArray asJsonArray() {
    	JsonArray array = new JsonArray();
		// An empty list skips the loop; both paths return the same, possibly empty, array.
		if (userActions.size() > 0) {
	        Iterator iter = userActions.iterator();
	        while(iter.hasNext()){
	        	// The cast assumes each element is a UserAction, which holds for everything added
	        	// through add.
	        	UserAction userAction = (UserAction) iter.next();
		        	array.add(userAction.asJsonObject());
	        }
	        return array;
		}
		return array;
    }
    
    /**
     * Returns the backing list itself, which is created once in the constructor and held in a
     * final field.
     */
    public Collection getUserActions() {
        return userActions;
    }
    
    public int count() {
        return userActions.size();
    }
}
