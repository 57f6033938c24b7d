/*
 * Buffers Harvestable objects up to a size limit until a harvest drains them. add stores non-null
 * items while the cache is below the limit. flush hands back a copy and empties the cache.
 */
package com.renrelor.agent.android.harvest;

import com.renrelor.agent.android.harvest.type.Harvestable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Harvestable Cache
 * data structure for harvest cache
 */
public class HarvestableCache {
    /**
     * Used until setLimit is called.
     */
    private static final int DEFAULT_CACHE_LIMIT = 1024;
    private final Collection cache;
    private int limit;

    public HarvestableCache() {
        this.cache = new ArrayList();
        this.limit = DEFAULT_CACHE_LIMIT;
    }

    /**
     * A null item, or any item that arrives once the cache holds limit entries, is dropped without
     * any signal.
     */
    public void add(Harvestable harvestable) {
        if (harvestable != null && this.cache.size() < this.limit) {
            this.cache.add(harvestable);
        }
    }

 
    public Collection flush() {
        synchronized (this) {
            List harvestables;
            // An empty cache returns the shared Collections.emptyList, which callers cannot
            // modify.
            if (this.cache.size() == 0) {
                harvestables = Collections.emptyList();
            } else {
                harvestables = new ArrayList(this.cache);
                this.cache.clear();
            }
            return harvestables;
        }
    }

  
    public int getSize() {
        return this.cache.size();
    }

    /**
     * Setting a limit below the current size removes nothing; it only blocks further adds.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }
}
