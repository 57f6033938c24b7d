/*
 * Pauses the player and then records a user action of type "2" on the shared trace, all inside the
 * constructor, so building the object is the pause call.
 */
package com.renrelor.agent.android.instrumentation.media;

import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;

import java.util.concurrent.locks.ReentrantLock;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PauseExtension {
    private static final ReentrantLock actionLock = new ReentrantLock();
    private static final AgentLog log = AgentLogManager.getAgentLog();
    private IjkMediaPlayer mInternalMediaPlayer;

    public PauseExtension(IjkMediaPlayer iMediaPlayer) {
        mInternalMediaPlayer = iMediaPlayer;
        mInternalMediaPlayer.pause();
        getPauseAction();
    }

    public void getPauseAction() {
        actionLock.lock();
        try {
            // A pause action is added on every call, including repeated pauses, without checking
            // the player's state.
            UserAction userAction = new UserAction("2");
            MediaTrace.getInstance().setUserActions(userAction);
        } finally {
            actionLock.unlock();
        }
    }
}
