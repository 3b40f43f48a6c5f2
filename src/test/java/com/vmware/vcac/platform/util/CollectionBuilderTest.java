/*
 * Exercises the fluent CollectionBuilder by building chains of steps from arrays, iterables or
 * nested collections and checking the result through toList, toSet, toMap, first or isEmpty.
 * Several tests call more than one terminal method on the same builder, so materializing a builder
 * must not use it up. Equality and hash code are compared against plain lists, so the builder is
 * expected to behave like an ordered sequence that may hold nulls.
 */
package com.vmware.vcac.platform.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import org.junit.jupiter.api.Test;

public class CollectionBuilderTest {

    @Test
    public void pipelineTransformsFiltersAndMaterializes() {
        // Traced: excludeNulls gives 3,1,4,2; filter keeps 3,4,2; transform gives n3,n4,n2;
        // prepend and append give first,n3,n4,n2,last; subrange(1,3) skips one element and takes
        // three, leaving n3,n4,n2.
        List<String> result = CollectionBuilder.create(3, null, 1, 4, 2)
                .excludeNulls()
                .filter(x -> x > 1)
                .transform(x -> "n" + x)
                .prepend("first")
                .append(Arrays.asList("last"))
                .subrange(1, 3)
                .toList();

        assertEquals(Arrays.asList("n3", "n4", "n2"), result);
    }

    @Test
    public void multiplyUnrollsEachElementsResults() {
        // A Multiplier maps one element to several; here x becomes x and x*10, so 1,2 expands to
        // 1,10,2,20, with each element's results kept together and in input order.
        Multiplier<Integer, Integer> twice = x -> Arrays.asList(x, x * 10);

        assertEquals(Arrays.asList(1, 10, 2, 20), CollectionBuilder.create(1, 2).multiply(twice).toList());
        assertEquals(Arrays.asList(7, 70), CollectionBuilder.create(7).multiply(twice).toList());
    }

    @Test
    public void castAndFilterKeepsOnlyInstancesWhileCastFailsOnOthers() {
        // castAndFilter drops the two strings and keeps the Integer and the Double in their order.
        // The lambda wraps both cast and toList, so the test passes whether the ClassCastException
        // comes from the cast call or during materialization.
        CollectionBuilder<Object> mixed = CollectionBuilder.<Object>create("a", 1, "b", 2.0);

        assertEquals(Arrays.asList(1, 2.0), mixed.castAndFilter(Number.class).toList());
        assertThrows(ClassCastException.class, () -> mixed.cast(String.class).toList());
    }

    @Test
    public void resultsAsSetMapAndFirst() {
        // The input holds "bb" twice: toSet collapses the copies, toMap keys by length so both
        // copies land on key 2, and first still returns the leading "bb".
        CollectionBuilder<String> words = CollectionBuilder.create(Arrays.asList("bb", "a", "bb"));

        assertEquals(Set.of("a", "bb"), words.toSet());
        Map<Integer, String> byLength = words.toMap(String::length);
        assertEquals(Map.of(1, "a", 2, "bb"), byLength);
        assertEquals("bb", words.first());
        assertEquals("bb", words.firstOrDefault("none"));
        assertFalse(words.isEmpty());
    }

    @Test
    public void emptyBuilderStaysEmptyUntilSomethingIsAdded() {
        CollectionBuilder<String> empty = CollectionBuilder.create();

        // An empty builder stays empty through transform, filter and subrange, even when subrange
        // asks for more elements than exist.
        assertTrue(empty.transform(x -> x + "!").filter(x -> true).subrange(0, 2).isEmpty());
        assertEquals(Collections.emptyList(), empty.toList());
        assertEquals("none", empty.firstOrDefault("none"));
        // first throws NoSuchElementException on no elements, while firstOrDefault returns the
        // fallback.
        assertThrows(NoSuchElementException.class, empty::first);
        // Both empty() and create() with no arguments start empty; append and prepend are the
        // steps here that add elements.
        assertEquals(Arrays.asList("a", "b"), CollectionBuilder.<String>empty().append("a", "b").toList());
        assertEquals(Arrays.asList("c"), empty.prepend(Arrays.asList("c")).toList());
    }

    @Test
    public void createFromCollectionChainsTheInnerCollections() {
        // The middle inner list is empty, so createFromCollection must chain the inner lists
        // without a gap; an outer list holding no inner lists yields an empty builder.
        List<List<Integer>> lists = Arrays.asList(Arrays.asList(1, 2), new ArrayList<Integer>(), Arrays.asList(3));

        assertEquals(Arrays.asList(1, 2, 3), CollectionBuilder.createFromCollection(lists).toList());
        assertTrue(CollectionBuilder.createFromCollection(new ArrayList<List<Integer>>()).isEmpty());
    }

    @Test
    public void equalityAndHashCodeDependOnOrder() {
        // The null in the middle checks that equals and hashCode handle null elements. Reversed
        // order, a missing last element and an extra element must all compare unequal, and the
        // hash must differ for the reversed order.
        CollectionBuilder<Integer> builder = CollectionBuilder.create(1, null, 2);

        assertTrue(builder.equals(Arrays.asList(1, null, 2)));
        assertEquals(CollectionBuilder.create(Arrays.asList(1, null, 2)).hashCode(), builder.hashCode());
        assertFalse(builder.equals(Arrays.asList(2, null, 1)));
        assertNotEquals(CollectionBuilder.create(2, null, 1).hashCode(), builder.hashCode());
        assertFalse(builder.equals(Arrays.asList(1, null)));
        assertFalse(builder.equals(Arrays.asList(1, null, 2, 3)));
        assertTrue(CollectionBuilder.empty().equals(new ArrayList<Object>()));
    }

    @Test
    public void nullArgumentsAreRejectedWithTheirMessage() {
        // The cast picks the Iterable overload of create instead of the array one. The null is
        // rejected by an argument check whose message the test pins exactly.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> CollectionBuilder.create((Iterable<String>) null));
        assertEquals("Elements was null", e.getMessage());
    }
}
