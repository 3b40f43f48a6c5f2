/*
 * Checks the static helpers of CollectionUtil on small fixed inputs: filtering, transforming and
 * type-narrowing views, conversions to lists, sets, strings and arrays, first-element access, map
 * lookups and merging, set intersection, and splitting and casting copies. Many helpers return an
 * Iterable rather than a list, so their results are passed through asList before comparing. Inputs
 * hold nulls, empty collections and mixed types on purpose, to pin how each helper treats them.
 */
package com.vmware.vcac.platform.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import org.junit.jupiter.api.Test;

public class CollectionUtilTest {

    @Test
    public void transformingAndFilteringViews() {
        // The null in the list tests each view: excludeNulls and filterAll drop it,
        // transformAndExcludeNulls maps it to null and then drops that, and transformAll keeps it
        // as a null slot.
        List<String> input = Arrays.asList("a", null, "bb", "ccc");

        assertEquals(Arrays.asList("a", "bb", "ccc"), CollectionUtil.asList(CollectionUtil.excludeNulls(input)));
        assertEquals(Arrays.asList("bb", "ccc"), CollectionUtil.asList(CollectionUtil.filterAll(input, s -> s != null && s.length() > 1)));
        assertEquals(Arrays.asList(1, 2, 3), CollectionUtil.asList(
                CollectionUtil.transformAndExcludeNulls(input, s -> s == null ? null : s.length())));
        // excludeNulls runs first so String::length never meets the null; the predicate then sees
        // the lengths 1,2,3 and keeps 2 and 3.
        assertEquals(Arrays.asList(2, 3), CollectionUtil.asList(
                CollectionUtil.transformAndFilter(CollectionUtil.excludeNulls(input), String::length, n -> n > 1)));
        assertEquals(Arrays.asList("A", null, "BB", "CCC"), CollectionUtil.asList(
                CollectionUtil.transformAll(input, s -> s == null ? null : s.toUpperCase())));
    }

    @Test
    public void limitingToAClassOrAType() {
        // limitToClass on a List returns a list, while the Iterable casts pick the overloads that
        // return an Iterable, hence asList. Number keeps both the Integer and the Long.
        // limitToClass rejects an interface such as CharSequence, whereas limitToType accepts it.
        List<Object> mixed = Arrays.asList("a", 1, 2L, "b");

        assertEquals(Arrays.asList("a", "b"), CollectionUtil.limitToClass(mixed, String.class));
        assertEquals(Arrays.asList(1, 2L), CollectionUtil.asList(CollectionUtil.limitToClass((Iterable<Object>) mixed, Number.class)));
        assertEquals(Arrays.asList("a", "b"), CollectionUtil.limitToType(mixed, CharSequence.class));
        assertEquals(Arrays.asList("a", "b"), CollectionUtil.asList(CollectionUtil.limitToType((Iterable<Object>) mixed, CharSequence.class)));
        assertThrows(IllegalArgumentException.class, () -> CollectionUtil.limitToClass(mixed, CharSequence.class));
    }

    @Test
    public void conversionsToListSetStringAndArray() {
        // asSet drops duplicates in both its collection and varargs forms. asString skips the null
        // element, maps the rest and joins them with a comma and a space, and gives an empty
        // string for a null collection.
        assertEquals(Set.of("a", "b"), CollectionUtil.asSet(Arrays.asList("a", "b", "a")));
        assertEquals(Set.of(1, 2), CollectionUtil.asSet(1, 2, 2));
        assertEquals("A, C", CollectionUtil.asString(Arrays.asList("a", null, "c"), String::toUpperCase));
        assertEquals("", CollectionUtil.<String>asString(null, String::toUpperCase));
        assertArrayEquals(new String[] { "x", "y" }, CollectionUtil.toStringArray(Arrays.asList("x", "y")));
        // toStringArray passes a null collection through as null, but asList rejects null with
        // IllegalArgumentException.
        assertNull(CollectionUtil.toStringArray(null));
        assertThrows(IllegalArgumentException.class, () -> CollectionUtil.asList(null));
    }

    @Test
    public void firstElements() {
        List<String> empty = Collections.emptyList();

        // first throws on an empty list while firstOrNull and firstOrDefault fall back.
        // getOneElement returns the single element and null for an empty list.
        assertEquals("a", CollectionUtil.first(Arrays.asList("a", "b")));
        assertThrows(NoSuchElementException.class, () -> CollectionUtil.first(empty));
        assertNull(CollectionUtil.firstOrNull(empty));
        assertEquals("d", CollectionUtil.firstOrDefault(empty, "d"));
        assertEquals("a", CollectionUtil.getOneElement(Arrays.asList("a")));
        assertNull(CollectionUtil.getOneElement(empty));
    }

    @Test
    public void mapsValuesAndMerging() {
        // A HashMap is used because the primary map needs a null value, which Map.of does not
        // accept.
        Map<String, String> primary = new HashMap<String, String>();
        primary.put("a", "1");
        primary.put("n", null);
        Map<String, String> secondary = Map.of("a", "2", "b", "3");

        // Without a default, getValue tells a key mapped to null, which returns null, from an
        // absent key, which throws NoSuchElementException. With a default, both the null value and
        // the missing key give the default.
        assertEquals("1", CollectionUtil.getValue(primary, "a"));
        assertNull(CollectionUtil.getValue(primary, "n"));
        assertThrows(NoSuchElementException.class, () -> CollectionUtil.getValue(primary, "x"));
        assertEquals("d", CollectionUtil.getValue(primary, "n", "d"));
        assertEquals("d", CollectionUtil.getValue(primary, "x", "d"));
        // On the shared key "a" the first map wins, keys found only in the second map are added,
        // and a null first map yields a map equal to the second.
        Map<String, String> merged = CollectionUtil.mergeMaps(primary, secondary);
        assertEquals("1", merged.get("a"));
        assertEquals("3", merged.get("b"));
        assertEquals(secondary, CollectionUtil.mergeMaps(null, secondary));
        assertTrue(CollectionUtil.isNullOrEmpty((Map<?, ?>) null));
        assertFalse(CollectionUtil.isNullOrEmpty(primary));
        assertTrue(CollectionUtil.isNullOrEmpty(new ArrayList<String>()));
    }

    @Test
    public void setIntersections() {
        Set<Integer> x = Set.of(1, 2, 3);

        // intersect treats a null second set as empty, and hasIntersection returns false when its
        // first set is null.
        assertEquals(Set.of(2, 3), CollectionUtil.intersect(x, Set.of(2, 3, 4)));
        assertEquals(Set.of(), CollectionUtil.intersect(x, null));
        assertTrue(CollectionUtil.hasIntersection(Set.of(3, 4, 5, 6), x));
        assertFalse(CollectionUtil.hasIntersection(x, Set.of(4)));
        assertFalse(CollectionUtil.hasIntersection(null, x));
    }

    @Test
    public void splittingAndCastingCopies() {
        List<Integer> input = Arrays.asList(1, 2, 3, 4, 5);

        // Five elements in chunks of two give two full chunks and a last chunk with the remaining
        // one. A null input gives an empty list, and a chunk size of zero is rejected.
        assertEquals(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3, 4), Arrays.asList(5)), CollectionUtil.split(input, 2));
        assertEquals(Collections.emptyList(), CollectionUtil.split(null, 2));
        assertThrows(IllegalArgumentException.class, () -> CollectionUtil.split(input, 0));

        List<Object> objects = Arrays.asList("a", "b");
        // castAndCopyList fails with ClassCastException on an element of the wrong type, while
        // castAndCopyArray into a String[] fails with ArrayStoreException, which the JVM raises
        // when an element is stored into an array whose component type does not accept it.
        assertEquals(Arrays.asList("a", "b"), CollectionUtil.castAndCopyList(objects, String.class));
        assertThrows(ClassCastException.class, () -> CollectionUtil.castAndCopyList(Arrays.<Object>asList(1), String.class));
        List<String> copied = CollectionUtil.castAndCopyArray(new Object[] { "a", "b" }, String[].class);
        assertEquals(Arrays.asList("a", "b"), copied);
        assertThrows(ArrayStoreException.class, () -> CollectionUtil.castAndCopyArray(new Object[] { 1 }, String[].class));
    }
}
