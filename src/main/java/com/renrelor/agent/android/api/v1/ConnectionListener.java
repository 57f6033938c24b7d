package com.renrelor.agent.android.api.v1;

/**
 * Interface used for listening to application connectivity events
 */
public interface ConnectionListener {

	/**
	 * Called when the application connects
	 */
	public void connected(ConnectionEvent event);
	
	/**
	 * Called when the application disconnects
	 */
	public void disconnected(ConnectionEvent event);
}
