package com.renrelor.agent.android.api.v1;

/**
 * The event a ConnectionListener receives. It carries no data of its own yet.
 */
public class ConnectionEvent {
}
