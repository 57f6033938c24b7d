/*
 * Forwards prepareAsync to the wrapped player when constructed. Unlike start, pause and stop, it
 * adds nothing to the trace and attaches no listeners.
 */
package com.renrelor.agent.android.instrumentation.media;

import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;

import java.util.concurrent.locks.ReentrantLock;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PrepareAsyncExtension {
    private static final ReentrantLock actionLock = new ReentrantLock();
    private static final AgentLog log = AgentLogManager.getAgentLog();
    private IjkMediaPlayer mInternalMediaPlayer;

    public PrepareAsyncExtension(IjkMediaPlayer iMediaPlayer) {
        mInternalMediaPlayer = iMediaPlayer;
        mInternalMediaPlayer.prepareAsync();
    }

}
