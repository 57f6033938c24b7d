package com.renrelor.agent.android.harvest.crash;

/**
 * A crash record, the type CrashStore keeps. It carries no data of its own yet.
 */
public class Crash {
}
