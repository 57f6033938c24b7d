/*
 * Declares the storage contract for Crash records, which callers add, remove, count and read back
 * as an untyped List.
 */
package com.renrelor.agent.android.crashes;

import com.renrelor.agent.android.harvest.crash.Crash;

import java.util.List;

public interface CrashStore {
    public void clear();

    public int count();

    public void delete(Crash crash);

    public List fetchAll();

    public void store(Crash crash);
}
