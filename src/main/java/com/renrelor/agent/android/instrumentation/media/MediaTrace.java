/*
 * Holds the state of the one playback being traced: start, first-buffer, first-play and stop
 * timestamps, the source url, a playable flag, and the user and interrupt action lists. The
 * extension classes reach it through getInstance and fill it in as player events arrive.
 * StartExtension sets the start fields, the buffering listener sets the first-buffer and
 * first-play times, and the completion, error and stop paths set the stop time, queue the object
 * on TaskQueue once checkData passes, then call traceclear. traceDataClear then resets the
 * per-playback data while IsPlayEnd is set.
 */
package com.renrelor.agent.android.instrumentation.media;

import android.net.Uri;
import android.text.TextUtils;

import com.renrelor.agent.android.harvest.type.HarvestableArray;
import com.renrelor.agent.android.logging.AgentLog;
import com.renrelor.agent.android.logging.AgentLogManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.locks.ReentrantLock;

public class MediaTrace extends HarvestableArray {
    /**
     * Set by traceclear and cleared again when a start is recorded; traceDataClear only acts while
     * it is true.
     */
    public boolean IsPlayEnd;
    /**
     * These first-time flags let each timestamp be taken once per playback; traceclear sets all
     * three back to true.
     */
    public boolean firstBuffer = true;
    public boolean firstPlay = true;
    public boolean firstStartAt = true;
    /**
     * True once completion or error has queued the trace. StopExtension ends the playback itself
     * only while this is false, and start sets it back to false.
     */
    public boolean playComple = true;
    public boolean isPlayable;
    public long startAt;
    public String Url;
    public long stopAt;
    public long firstBufferTime = 0;
    public long firstPlayTime = 0;
    /**
     * Last player position stored by the buffering listener; the seek listener compares the new
     * position against it to tell a forward seek from a backward one.
     */
    public long currentPosition;
    public long endAt;
    private static MediaTrace instance;
    private JsonArray json;
    private final int fix_type = 0;
    private final boolean fix_isautoplay = true;
    private UserActions userActions;
    private InterruptActions interruptActions;
    private static final ReentrantLock actionLock = new ReentrantLock();
    private static final AgentLog log = AgentLogManager.getAgentLog();

    /**
     * Lazily creates the shared instance, checking for null again inside a lock on the class.
     */
    public static MediaTrace getInstance() {
        if (instance == null) {
            synchronized (MediaTrace.class) {
                if (instance == null) {
                    instance = new MediaTrace();
                }
            }
        }
        return instance;
    }

    /**
     * Each trace gets its own fresh action lists; the extensions only ever use the instance from
     * getInstance.
     */
    public MediaTrace() {
        userActions = new UserActions();
        interruptActions = new InterruptActions();
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public long getStartAt() {
        return startAt;
    }

    public void setStopAt(long stopAt) {
        this.stopAt = stopAt;
    }

    public long getStopAt() {
        return stopAt;
    }

    public JsonArray asJsonArray() {
        return null;
    }

    public JsonObject asJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("url", this.getUrl() == null ? "" : this.getUrl());
        jsonObject.addProperty("type", this.fix_type);
        jsonObject.addProperty("startTimestamp", this.getStartAt());
        jsonObject.addProperty("bufferFirstTimestamp", this.getFirstBufferAt());
        jsonObject.addProperty("playStartTimestamp", this.getFirstPlayAt());
        // Interrupts and user actions are nested as JSON elements built by each list.
        jsonObject.add("interruptTimestamp", interruptActions.asJson());
        jsonObject.add("userAction", userActions.asJson());
        jsonObject.addProperty("stopTimestamp", this.getStopAt());
        // The encoding is inverted: a playable source is written as 0 and an unplayable one as 1.
        // The type above is fixed at 0, and isAutoplay below is always 1.
        jsonObject.addProperty("isPlayable", this.getisPlayable() ? 0 : 1);
        jsonObject.addProperty("isAutoplay", this.fix_isautoplay ? 1 : 0);
        // Speed is always written as an empty array.
        jsonObject.add("speed", this.getSpeed());
        return jsonObject;
    }

    public JsonArray getSpeed() {
        JsonArray jsonArray = new JsonArray();
        return jsonArray;
    }

    public JsonArray getTraceValue() {
        // Stores and returns the asJsonArray result, which in this class is null; setTraceValue
        // drops the stored value.
        json = asJsonArray();
        return json;
    }

    public void setTraceValue() {
        json = null;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getUrl() {
        return Url;
    }

    public void isPlayable(boolean flag) {
        isPlayable = flag;
    }

    public boolean getisPlayable() {
        return isPlayable;
    }

    public void setFirstBufferAt(long firstBufferAt) {
        firstBufferTime = firstBufferAt;
    }

    public long getFirstBufferAt() {
        return firstBufferTime;
    }

    public void setFirstPlayAt(long firstPlayAt) {
        firstPlayTime = firstPlayAt;
    }

    public long getFirstPlayAt() {
        return firstPlayTime;
    }

    public void traceclear() {
        // Rearms the first-time flags for the next playback and marks it ended, but keeps the
        // recorded data; that is cleared by traceDataClear.
        firstBuffer = true;
        firstPlay = true;
        firstStartAt = true;
        IsPlayEnd = true;
    }

    /**
     * Acts only after traceclear has set IsPlayEnd. Clears both the user actions and the
     * interrupts, so none of them turn up in the next playback's trace.
     */
    public void traceDataClear() {
        if (IsPlayEnd) {
            if (userActions.count() > 0) {
                userActions.clear();
            }
            if (interruptActions.count() > 0) {
                interruptActions.clear();
            }
            // stopAt is not reset here; every queuing path writes a new stop time before it checks
            // it.
            setStartAt(0);
            setFirstBufferAt(0);
            setFirstPlayAt(0);
            setUrl("");
        }
    }

    public int getUrlType(String url) {
        int i = 0;
        try {
            if (url == null || url.isEmpty()) {
                return 0;
            }
            Uri uri = Uri.parse(url);
            // scheme类型用于标识 HTTP, HTTPS, FILE
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme)
                    && (scheme.equalsIgnoreCase("file") || scheme.equalsIgnoreCase("http")
                    || scheme.equalsIgnoreCase("https"))) {
                i = 1;
            } else {
                i = 2;
            }
            return i;
        } catch (Exception e) {
            return 0;
        }
    }

    public void setCurrentPositon(long position) {
        currentPosition = position;
    }

    public long getCurrentPositon() {
        return currentPosition;
    }

    public void setUserActions(UserAction userAction) {
        // Null actions are dropped, so the lists hold only real events.
        if (userAction != null) {
            userActions.add(userAction);
        }
    }

    public void setInterruptActions(InterruptAction interruptAction) {
        if (interruptAction != null) {
            interruptActions.add(interruptAction);
        }
    }

    public InterruptActions getInterruptActions() {
        return interruptActions;
    }

    public UserActions getUserActions() {
        return userActions;
    }

    /**
     * A trace passes only once the start, first-buffer and first-play times are all non-zero and
     * the url is not the excluded system log path. After traceDataClear zeroes those times, it
     * fails until a new playback fills them in.
     */
    public boolean checkData() {
        return (getStartAt() > 0
                && getFirstBufferAt() > 0
                && getFirstPlayAt() > 0
                && !"/dev/log/system".equals(getUrl()));
    }
}
