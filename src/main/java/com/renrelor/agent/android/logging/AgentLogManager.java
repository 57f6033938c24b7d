package com.renrelor.agent.android.logging;

/**
 * Hands out the agent's one log.
 */
public class AgentLogManager {
    private static final AgentLog agentLog = new AgentLog(AgentLog.INFO);

    public static AgentLog getAgentLog() {
        return agentLog;
    }
}
