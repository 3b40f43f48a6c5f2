package com.vmware.vcac.platform.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * CollectionUtil contains useful methods for
 * use with Collections
 */
public class CollectionUtil extends GwtCollectionUtil {
    /**
     * Static-only utility. It is never instantiated.
     */
    private CollectionUtil() {}


    /**
     * Limit the collection input to containing only elements of the given target type.
     * @param input Input collection
     * @param targetType Class of target type
     * @return Collection limited to containing only instances of the given target type
     */
    public static <X, Y> Iterable<Y> limitToType(Iterable<X> input, Class<Y> targetType) {

        Condition<X> condition = new Condition<X>() {
            @Override
            public boolean evaluate(X input) {
                // isInstance is false for null, so null elements are dropped.
                return targetType.isInstance(input);
            }
        };

        return doLimitToType(input, targetType, condition);
    }


    /**
     * Limit the list input to containing only elements of the given target type.
     * @param input Input list
     * @param targetType Class of target type
     * @return List limited to containing only instances of the given target type
     */
    public static <X, Y> List<Y> limitToType(List<X> input, Class<Y> targetType) {

        Condition<X> condition = new Condition<X>() {
            @Override
            public boolean evaluate(X input) {
                return targetType.isInstance(input);
            }
        };

        return doLimitToType(input, targetType, condition);
    }


    /**
     * Partition the input list into sublists of the given target size
     * @param input Input list
     * @param tagetSize Target size for each sublist.  Must be > 0
     * @return List of sublists of the input list
     */
    public static <X> List<List<X>> split(List<X> input, int tagetSize) {
        // A size of zero would never advance the loop below.
        if (tagetSize <= 0) {
            throw new IllegalArgumentException("tagetSize must be > 0");
        }

        List<List<X>> output = new ArrayList<List<X>>();
        // Null or empty input yields a new empty list.
        if (isNullOrEmpty(input)) {
            return output;
        }

        for (int i=0; i<input.size(); i+=tagetSize) {
            // For size 5 and target 2 this gives [0,2), [2,4), [4,5). The sublists are views of
            // input, so structural changes to input invalidate them.
            output.add(input.subList(i, Math.min(i+tagetSize, input.size())));
        }

        return output;
    }


    /**
     * Copy the contents of the input list to a new list of the given target class
     * @param input Input list
     * @param targetClass Target class
     * @return List constructed from input
     */
    public static <X, Y> List<Y> castAndCopyList(List<X> input, Class<Y> targetClass) {
    	List<Y> result;
    	if (input.isEmpty()) {
    		// Returns the immutable shared empty list, so callers must not add to the result in
    		// this case.
    		result = Collections.emptyList();
    	} else {
    	    result = new ArrayList<Y>(input.size());
	        for (X elem : input) {
	        	// Throws ClassCastException at the first element not of targetClass. Nulls pass
	        	// through.
	        	Y castedElem = targetClass.cast(elem);
	        	result.add(castedElem);
    	    }
    	}
    	return result;
    }


    /**
     * Copy the contents of the input array to a new list of the given target class
     * @param input Input array
     * @param targetClass Target array class
     * @return List constructed from input
     */
    public static <X, Y> List<Y> castAndCopyArray(X[] input, Class<? extends Y[]> targetClass) {
    	List<Y> result;
    	if (input.length == 0) {
    		result = Collections.emptyList();
    	} else {
        	// Throws ArrayStoreException if an element is not assignable to the array's component
        	// type.
        	Y[] copy = Arrays.copyOf(input, input.length, targetClass);
    		// The result is a fixed-size list backed by the new copy, not by input.
    		result = Arrays.asList(copy);
    	}
    	return result;
    }


    /**
     * Returns any item from this collection
     * @param collection Collection to retrieve an element from
     * @return an element from the input collection or null if the collection is null or empty
     */
    public static <T> T getOneElement(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return null;
        }
        // "Any" here means the first in iteration order, which is unspecified for unordered
        // collections.
        return collection.iterator().next();
    }

}
