/*
 * Checks the bounded MruCache through its Cache interface. An anonymous subclass records each
 * value passed to entryRemoved, so the test can observe both eviction and explicit removal.
 */
package com.vmware.vcac.platform.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

public class MruCacheTest {

    @Test
    public void evictsTheLeastRecentlyUsedAndReportsWhatLeaves() {
        List<String> removed = new ArrayList<String>();
        Cache<String, String> cache = new MruCache<String, String>(2) {
            @Override
            public synchronized void entryRemoved(String value) {
                removed.add(value);
            }
        };

        // With capacity 2, reading "a" marks it as recently used, so adding "c" evicts "b" rather
        // than "a".
        cache.add("a", "A");
        cache.add("b", "B");
        assertEquals("A", cache.get("a"));
        cache.add("c", "C");

        assertFalse(cache.contains("b"));
        assertTrue(cache.contains("a"));
        assertTrue(cache.contains("c"));
        // Removing "c" returns its value and reports it to entryRemoved; a second remove finds
        // nothing, returns null and adds no report, which leaves exactly B and C in the list.
        assertEquals("C", cache.remove("c"));
        assertNull(cache.remove("c"));
        assertEquals(Arrays.asList("B", "C"), removed);

        // After clear, the cache neither contains "a" nor returns a value for it.
        cache.clear();
        assertFalse(cache.contains("a"));
        assertNull(cache.get("a"));
    }
}
