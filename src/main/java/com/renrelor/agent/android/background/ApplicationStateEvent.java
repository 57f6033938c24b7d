/*
 * Event object carrying only its source, passed to application state listeners on foreground and
 * background changes.
 */
package com.renrelor.agent.android.background;

import java.util.EventObject;

/**
 * Application state event
 */
public class ApplicationStateEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public ApplicationStateEvent(final Object source) {
        super(source);
    }
}
