/*
 * Checks the Iterable views ChainedIterable, FilteredCollection, TransformedCollection and
 * SubrangeIterable, each turned into a list by GwtCollectionUtil.asList. The tests cover empty
 * parts in a chain, views that read their input when iterated rather than when built, exhausted
 * iterators that throw NoSuchElementException, and the offset and count rules of a subrange.
 */
package com.vmware.vcac.platform.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

public class LazyIterableTest {

    @Test
    public void chainedIterableSkipsEmptyParts() {
        // Empty lists at the start, in the middle and at the end must be skipped, so the chain
        // yields exactly 1,2,3.
        ChainedIterable<Integer> chain = new ChainedIterable<Integer>(new ArrayList<Integer>(), Arrays.asList(1, 2),
                new ArrayList<Integer>(), Arrays.asList(3), new ArrayList<Integer>());

        assertEquals(Arrays.asList(1, 2, 3), GwtCollectionUtil.asList(chain));

        // A chain of one empty list has no next element, and next throws instead of returning
        // null.
        Iterator<Integer> empty = new ChainedIterator<Integer>(new ArrayList<Integer>());
        assertFalse(empty.hasNext());
        assertThrows(NoSuchElementException.class, empty::next);
    }

    @Test
    public void filteredAndTransformedViewsFollowTheirInput() {
        List<Integer> input = new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4));
        Iterable<Integer> even = new FilteredCollection<Integer>(input, x -> x % 2 == 0);
        Iterable<String> named = new TransformedCollection<Integer, String>(input, x -> "#" + x);

        // The 6 is added after both views are built and still appears in their output, which
        // proves the views read the list when iterated rather than holding a copy.
        input.add(6);

        assertEquals(Arrays.asList(2, 4, 6), GwtCollectionUtil.asList(even));
        assertEquals(Arrays.asList("#1", "#2", "#3", "#4", "#6"), GwtCollectionUtil.asList(named));
        // A filter that accepts nothing leaves next with no element to return, so it must throw.
        assertThrows(NoSuchElementException.class, () -> new FilteredCollection<Integer>(input, x -> false).iterator().next());
    }

    @Test
    public void subrangeStopsAtTheEndOrTakesTheRestForNegativeCount() {
        List<Integer> input = Arrays.asList(0, 1, 2, 3, 4);

        // The arguments are offset and count: offset 1 with count 2 gives 1,2. A count past the
        // end stops at the last element, so offset 3 with count 10 gives 3,4. A negative count
        // takes the rest, and Integer.MAX_VALUE as a count must still stop at the end.
        assertEquals(Arrays.asList(1, 2), GwtCollectionUtil.asList(new SubrangeIterable<Integer>(input, 1, 2)));
        assertEquals(Arrays.asList(3, 4), GwtCollectionUtil.asList(new SubrangeIterable<Integer>(input, 3, 10)));
        assertEquals(Arrays.asList(2, 3, 4), GwtCollectionUtil.asList(new SubrangeIterable<Integer>(input, 2, -1)));
        assertEquals(Arrays.asList(4), GwtCollectionUtil.asList(new SubrangeIterable<Integer>(input, 4, Integer.MAX_VALUE)));

        // With count 1 the iterator ends after one next, even though the list has more elements.
        Iterator<Integer> one = new SubrangeIterable<Integer>(input, 0, 1).iterator();
        one.next();
        assertThrows(NoSuchElementException.class, one::next);

        // A negative offset is rejected when the iterable is constructed, with a message that
        // includes the offset.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new SubrangeIterable<Integer>(input, -1, 2));
        assertEquals("Offset must be non-negative: -1", e.getMessage());
    }
}
