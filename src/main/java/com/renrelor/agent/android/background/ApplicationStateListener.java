package com.renrelor.agent.android.background;

/**
 * Application state listener
 */
public interface ApplicationStateListener {
    /**
     * Application is now in the foreground, the user can see and
     * interact with the application.
     */
    public void applicationForegrounded(ApplicationStateEvent event);

    /**
     * Application is now in the background or inactive. The user
     * cannot see or interact with the application.
     */
    public void applicationBackgrounded(ApplicationStateEvent event);
}
