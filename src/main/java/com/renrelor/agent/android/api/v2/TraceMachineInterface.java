/*
 * Methods for asking about the calling thread: whether it is the UI thread, and its name and id.
 */
package com.renrelor.agent.android.api.v2;

public interface TraceMachineInterface {
	
	public boolean isUIThread();
    public String getCurrentThreadName();
    public long getCurrentThreadId();
}
