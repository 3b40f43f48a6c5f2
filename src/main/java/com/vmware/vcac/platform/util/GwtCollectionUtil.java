package com.vmware.vcac.platform.util;

import com.vmware.vcac.platform.util.reflection.GwtCompatibleReflectionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Utility methods that deal with collections, and work in GWT/RPC environment. So any utility method can't use
 * <i>java.lang.reflect.*</i> classes or methods. Methods from java.util.* should be used with care as Java emulation is
 * not very good in that area.
 */
public class GwtCollectionUtil
{
    /**
     * Default separator is ", " (Comma followed by whitespace).
     */
    public static final String STRING_DEFAULT_SEPARATOR = ", ";

    /**
     * Converts the contents of {@code input} to the target type using the provided {@code transformation}. Note that
     * {@code input} collection invariant is maintained: changing input elements will reflect in the transformed
     * collection. Otherwise elements are not copied into the new collection and only the Transformation is run for all
     * elements as the collection iterator runs.
     */
    public static <X, Y> Iterable<Y> transformAll(final Iterable<X> input,
            Transformation<? super X, Y> transformation)
    {
        // Nothing is copied here, so the transformation runs on the input's elements each time the
        // result is iterated.
        return new TransformedCollection<X, Y>(input, transformation);
    }

    /**
     * Returns a collection containing the contents of {@code input} with all null values removed. Note that
     * {@code input} collection invariant is maintained: changing input elements will reflect in the filtered collection
     * as the collection iterator runs.
     */
    public static <X> Iterable<X> excludeNulls(Iterable<X> input)
    {
        return filterAll(input, new Condition<X>()
        {
            @Override
            public boolean evaluate(X input)
            {
                return input != null;
            }
        });
    }

    /**
     * Converts the contents of {@code input} to the target type and filters using the provided {@code condition};
     * filtering is performed after conversion.
     */
    public static <X, Y> Iterable<Y> transformAndFilter(Iterable<X> input, Transformation<? super X, Y> transformation,
            Condition<? super Y> condition)
    {
        // Transformation comes first, so the condition sees converted values of type Y and never
        // the raw inputs.
        final Iterable<Y> transformed = transformAll(input, transformation);
        return filterAll(transformed, condition);
    }

    /**
     * Converts the contents of {@code input} to the target type and removes any result of null after the conversion.
     * 
     * @see {@link #excludeNulls(Iterable)}
     */
    public static <X, Y> Iterable<Y> transformAndExcludeNulls(Iterable<X> input, Transformation<? super X, Y> transformation)
    {
        return transformAndFilter(input, transformation, new Condition<Y>()
        {
            @Override
            public boolean evaluate(Y output)
            {
                // Only the converted value is checked: a null input is still passed to the
                // transformation, and any input that maps to null is dropped.
                return output != null;
            }
        });
    }

    /**
     * Filters the objects contained in {@code input} into a new collection that matches a given condition.
     * {@code input} collection is wrapped, so invariant remains the same, but condition is only run as the iteration
     * takes place and only a collection iterator is returned. To copy the contents of the elements, use {@link #asList}
     * on the resulting collection.
     */
    public static <X> Iterable<X> filterAll(final Iterable<X> input, final Condition<? super X> condition)
    {
        return new FilteredCollection<X>(input, condition);
    }

    /**
     * Filters the contents of {@code input} and returnes a collection containing only the contents that match the
     * {@code targetType}. As {@code input} is a collection that is wrapped, transformation is made on the go and is
     * valid only while iterating the collection. To copy the contents of the elements themselves you should call
     * {@link #asList} on resulting collection.
     */
    @SuppressWarnings("unchecked")
    public static <X, Y> Iterable<Y> limitToClass(Iterable<X> input, final Class<Y> targetType)
    {
        return doLimitToType(input, targetType, new Condition<X>()
        {
            @Override
            public boolean evaluate(X input)
            {
                return GwtCompatibleReflectionUtil.isInstance(input, targetType);
            }
        });
    }

    @SuppressWarnings("unchecked")
    protected static <X, Y> Iterable<Y> doLimitToType(Iterable<X> input, final Class<Y> targetType, Condition<X> condition)
    {
        // Checked when the view is built, so a null type fails at call time rather than later
        // during iteration.
        if (targetType == null)
        {
            throw new IllegalArgumentException();
        }

        return transformAll(filterAll(input, condition), new Transformation<X, Y>()
        {
            @Override
            public Y transform(X input)
            {
                // The cast to a type variable is erased and checks nothing here. It holds only
                // because the condition admitted the element; otherwise a ClassCastException would
                // surface later, in the caller.
                return (Y) input;
            }
        });
    }

    /**
     * Filters the contents of {@code input} and returns a collection containing only the contents that match the
     * {@code targetType}. The returned collection does not have any relation to the contents of the input collection,
     * thus will copy the contents into a new collection even if the contents appear in the output.
     */
    @SuppressWarnings("unchecked")
    public static <X, Y> List<Y> limitToClass(List<X> input, final Class<Y> targetType)
    {
        Condition<X> condition = new Condition<X>()
        {
            @Override
            public boolean evaluate(X input)
            {
                return GwtCompatibleReflectionUtil.isInstance(input, targetType);
            }
        };

        // Because input is statically a List, this resolves to the List overload of doLimitToType,
        // which copies. Widening the type to Iterable would silently return a lazy view instead.
        return doLimitToType(input, targetType, condition);
    }

    @SuppressWarnings("unchecked")
    protected static <Y, X> List<Y> doLimitToType(List<X> input, final Class<Y> targetType, Condition<X> condition)
    {
        if (targetType == null)
        {
            throw new IllegalArgumentException();
        }

        List<Y> results = new ArrayList<Y>();

        Iterable<Y> transformed = transformAll(filterAll(input, condition), new Transformation<X, Y>()
        {
            @Override
            public Y transform(X input)
            {
                return (Y) input;
            }
        });

        // Draining the filtered view into results detaches the returned list from input.
        for (Y y : transformed)
        {
            results.add(y);
        }

        return results;
    }

    /**
     * This method creates a list of objects from the given iterable, so that the resulting list is not a "view" of the
     * input. Is used by methods normally work over {@link Iterable} interface.
     */
    public static <X> List<X> asList(Iterable<X> input)
    {
        // A null input throws IllegalArgumentException instead of returning an empty list.
        if (input == null)
        {
            throw new IllegalArgumentException();
        }

        List<X> output = new ArrayList<X>();

        for (X current : input)
        {
            output.add(current);
        }

        return output;
    }

    /**
     * Creates a comma-separated string of all non-null members in {@code input}, each converted by
     * {@code transformation}. The resulting string is allocated in memory, so {@code input} is not modified.
     * 
     * Returns an empty string if {@code input} is null; throws IllegalArgumentException if transformation is null.
     */
    public static <X> String asString(Iterable<X> input, Transformation<X, String> transformation)
    {
        // Checked before input, so a null transformation fails even when input is null.
        if (transformation == null)
        {
            throw new IllegalArgumentException();
        }

        if (input == null)
        {
            return "";
        }

        StringBuilder output = new StringBuilder();

        for (X current : input)
        {
            // Null elements are skipped entirely and add no separator.
            if (current == null)
            {
                continue;
            }

            // The separator depends on what has been written so far. An element that transforms to
            // "" therefore adds none: "", "b" gives "b". A transformation that returns null
            // appends the text "null".
            if (output.length() > 0)
            {
                output.append(STRING_DEFAULT_SEPARATOR);
            }

            output.append(transformation.transform(current));
        }

        return output.toString();
    }

    /**
     * Returns a {@link Set} containing the contents of {@code input}, converged in a {@link java.util.HashSet HashSet}.
     */
    public static <X> Set<X> asSet(Iterable<X> input)
    {
        if (input == null)
        {
            throw new IllegalArgumentException();
        }

        // Duplicates collapse, iteration order is not kept, and at most one null survives.
        Set<X> output = new HashSet<X>();

        for (X current : input)
        {
            output.add(current);
        }

        return output;
    }

    /**
     * Creates a {@link Set} from the elements provided and are converged in a
     * {@link java.util.HashSet HashSet}instance.
     */
    public static <X> Set<X> asSet(X... input)
    {
        if (input == null)
        {
            throw new IllegalArgumentException();
        }

        // The set is pre-sized to the argument count; duplicates among the arguments collapse.
        Set<X> output = new HashSet<X>(input.length);

        for (X current : input)
        {
            output.add(current);
        }

        return output;
    }

    /**
     * Returns the first element of a used collection iterator. If the collection is empty, throws an
     * NoSuchElementException.
     */
    public static <T> T first(final Iterable<T> collection)
    {
        // A null collection throws NullPointerException here, not IllegalArgumentException.
        Iterator<T> iterator = collection.iterator();

        if (iterator.hasNext())
        {
            return iterator.next();
        }
        else
        {
            throw new NoSuchElementException();
        }
    }

    /**
     * Returns the first element of passed collection, returning null if the collection is empty.
     */
    public static <T> T firstOrNull(final Iterable<T> collection)
    {
        return firstOrDefault(collection, null);
    }

    /**
     * Returns the first element of the collection, returning the default value if it is empty.
     */
    public static <T> T firstOrDefault(final Iterable<T> collection, T defaultValue)
    {
        // A first element that is itself null is returned as null, so callers cannot tell it apart
        // from an empty collection with a null default.
        Iterator<T> iterator = collection.iterator();

        if (iterator.hasNext())
        {
            return iterator.next();
        }
        else
        {
            return defaultValue;
        }
    }

    /**
     * Returns a string array that contains the elements in the specified collection.<br/>
     * Returns null, if the collection is null.
     */
    public static String[] toStringArray(final Collection<String> values)
    {
        if (values == null)
        {
            return null;
        }

        int size = values.size();
        // The array is sized exactly, so toArray fills and returns this same array instead of
        // allocating a new one.
        String[] target = new String[size];

        return values.toArray(target);
    }

    /**
     * Finds the specified key in the map and returns its value.<br/>
     * Throws NoSuchElementException if the key is not found.
     */
    public static <K, V> V getValue(Map<K, V> map, K key)
    {
        // containsKey separates a missing key from a key mapped to null: the latter returns null
        // and does not throw. A null map throws NullPointerException.
        if (!map.containsKey(key))
        {
            throw new NoSuchElementException("Key not found in map: " + key);
        }

        return map.get(key);
    }

    /**
     * Finds the specified key in the map and returns its value. If the key is not found defaultValue is returned.<br/>
     * If both the valueis found and null, the defaultValue is also returned.
     */
    public static <K, V> V getValue(Map<K, V> map, K key, V defaultValue)
    {
        if (!map.containsKey(key))
        {
            return defaultValue;
        }

        V value = map.get(key);

        // A key present with a null value gets the default as well, so null is returned only if
        // defaultValue is null.
        if (value == null)
        {
            value = defaultValue;
        }

        return value;
    }

    /**
     * Merges two maps into a third one, so that if key exists in both maps, the value of first map is preserved.
     */
    public static <K, V> Map<K, V> mergeMaps(Map<K, V> primary, Map<K, V> secondary)
    {
        // Secondary is copied first and primary is laid over it, so primary wins on shared keys.
        // For example, primary {a=1} with secondary {a=2, b=3} gives {a=1, b=3}. A null map counts
        // as empty, and the result is always a new HashMap.
        Map<K, V> merged = (secondary != null) ? new HashMap<K, V>(secondary) : new HashMap<K, V>();

        if (primary != null)
        {
            merged.putAll(primary);
        }

        return merged;
    }

    public static boolean isNullOrEmpty(Collection<?> value)
    {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> value)
    {
        return value == null || value.isEmpty();
    }

    /**
     * Get the intersection of two sets.
     * 
     * @param x first set
     * @param y second set
     * @return intersection of x and y
     */
    public static <E> Set<E> intersect(Set<E> x, Set<E> y)
    {
        // Null or empty input gives a new mutable empty set, never null.
        if (x == null || y == null)
        {
            return new HashSet<E>(1);
        }
        if (x.isEmpty() || y.isEmpty())
        {
            return new HashSet<E>(1);
        }
        // Works on a copy, so neither x nor y is modified.
        Set<E> result = new HashSet<E>(x);
        result.retainAll(y);

        return result;
    }

    /**
     * Get whether there is anything in the intersection of two sets.
     * 
     * @param x first set
     * @param y second set
     * @return true if x and y have any matching objects
     */
    public static <E> boolean hasIntersection(Set<E> x, Set<E> y)
    {
        if (x == null || y == null)
        {
            return false;
        }

        // Swapping makes the loop run over the smaller set and do lookups in the larger. With
        // sizes 1000 and 3, at most 3 lookups happen. Only the local parameters are reassigned.
        if (x.size() > y.size())
        {
            Set<E> temp = x;
            x = y;
            y = temp;
        }

        for (E e : x)
        {
            if (y.contains(e))
            {
                return true;
            }
        }
        return false;
    }
}
