/*
 * Checks two harvest records without Robolectric. ApplicationInformation must serialise to a
 * four-element JSON array and refuse a missing string field, and HarvestableCache must hold
 * records up to its limit and hand them all back on flush.
 */
package com.renrelor.agent.android.harvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonParser;
import com.renrelor.agent.android.harvest.type.Harvestable;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collection;

public class HarvestableRecordsTest {

    @Test
    public void applicationInformationIsAnArrayAndRefusesAMissingField() {
        // Elements follow constructor order: the three strings, then the number.
        assertEquals(JsonParser.parseString("[\"Renrelor\",\"1.2\",\"com.renrelor\",7]"),
                new ApplicationInformation("Renrelor", "1.2", "com.renrelor", 7).asJsonArray());
        // Each case lacks one string field, as null or empty, and asJsonArray must throw
        // IllegalArgumentException for each.
        ApplicationInformation[] missing = {
                new ApplicationInformation(null, "1.2", "com.renrelor", 7),
                new ApplicationInformation("Renrelor", "", "com.renrelor", 7),
                new ApplicationInformation("Renrelor", "1.2", null, 7)};
        for (ApplicationInformation information : missing) {
            try {
                information.asJsonArray();
                fail("missing field accepted");
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void cacheKeepsUpToItsLimitAndFlushEmptiesIt() {
        HarvestableCache cache = new HarvestableCache();
        Harvestable first = new ApplicationInformation("a", "1", "p", 1);
        Harvestable second = new ApplicationInformation("b", "1", "p", 1);
        cache.setLimit(2);
        cache.add(first);
        // A null add is not counted, and the fourth add is dropped once the limit of 2 is reached,
        // so flush returns the first two in insertion order.
        cache.add(null);
        cache.add(second);
        cache.add(new ApplicationInformation("c", "1", "p", 1));
        assertEquals(2, cache.getSize());
        Collection flushed = cache.flush();
        assertEquals(Arrays.asList(first, second), flushed);
        assertEquals(0, cache.getSize());
        // Flushing an emptied cache returns an empty collection, not null.
        assertTrue(cache.flush().isEmpty());
    }
}
