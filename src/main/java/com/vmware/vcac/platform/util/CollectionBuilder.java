package com.vmware.vcac.platform.util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * CollectionBuilder allows to define a pipeline that takes a collection as an input
 * and applies various transformations: appending or prepending new objects, multiplying,
 * filtering by multiple criteria etc. The resulting collection can be materialized
 * as soon as all the necessary transformations are defined.
 * 
 * CollectionBuilder is optimized for the following:
 * <ul>
 * <li>Using native optimized data structures provided by JDK (i.e. ArrayList, HashMap etc)
 * <li>Avoiding large number of intermediate collections to be created. 
 * <li>Avoiding using temporary collections for calculating collection hash codes and
 * comparing collections.
 * </ul>
 * 
 * Data processed by CollectionBuilder is lazily evaluated, i.e. it is not accessed
 * until the {@link #toList()} or {@link #toSet()} or {@link #toMap(Transformation)}
 * methods are called or {@link #iterator()} is used (for example, in a for-each loop).
 * The obvious implication of this is that every time a collection is accessed the
 * whole pipeline is re-run.
 * 
 */
public abstract class CollectionBuilder<X> implements Iterable<X> {

	/**
	 * Transforms each object in the collection
	 */
	public abstract <Y> CollectionBuilder<Y> transform(Transformation<X, Y> transformation);

	
	/**
	 * Multiplies each object in the collection by creating a new collection
	 * using the provided {@link Multiplier} for each object in the input collection
	 * and then unrolling the resulting collections.
	 */
	public abstract <Y> CollectionBuilder<Y> multiply(Multiplier<X, Y> multiplier);

	
	/**
	 * Filters objects in the collection using provided {@link Condition}
	 */
	public abstract CollectionBuilder<X> filter(Condition<X> condition);

	
	/**
	 * Excludes <code>null</code> elements from the collection
	 */
	public abstract CollectionBuilder<X> excludeNulls();

	/**
	 * Casts each object to the provided class 
	 */
	public abstract <Y> CollectionBuilder<Y> cast(Class<Y> targetType);

	
	/**
	 * Filters objects of the collection that are instances of the provided class
	 * and casts them to that class
	 */
	public abstract <Y> CollectionBuilder<Y> castAndFilter(Class<Y> targetType);

	
	/**
	 * Appends objects from the provided iterable to the collection
	 */
	public abstract CollectionBuilder<X> append(Iterable<? extends X> nextCollection);

	
	/**
	 * Appends objects from the provided collection to the input collection
	 * 
	 * @see #append(Iterable)
	 */
	public abstract CollectionBuilder<X> append(X... additionalObjects);

	
	/**
	 * Prepends objects from the provided collection to the input collection
	 */
	public abstract CollectionBuilder<X> prepend(Iterable<? extends X> nextCollection);

	
	/**
	 * Prepends objects from the provided collection to the input collection
	 * 
	 * @see #prepend(Iterable)
	 */
	public abstract CollectionBuilder<X> prepend(X... additionalObjects);

	
	/**
	 * Extracts a subrange of the collection starting at the provided
	 * offset and including provided count of elements.
	 */
	public abstract CollectionBuilder<X> subrange(int offset, int count);

	

	/**
	 * Tests if the collection is empty
	 */
	public abstract boolean isEmpty();

	/**
	 * Resolves CollectionBuilder as a {@link List} by going over the input collections
	 * and creating a copy of the resulting collection in the end
	 */
	public abstract List<X> toList();
	
	
	/**
	 * Resolves CollectionBuilder as a {@link List}
	 * 
	 * @param initialCapacity The initial capacity of the resulting list
	 * 
	 * @see #toList()
	 */
	public abstract List<X> toList(int initialCapacity);
	
	
	/**
	 * Resolves CollectionBuilder as a {@link Set}
	 * by going over the elements of the collection
	 * and adding them 1 by 1 to the set
	 */
	public abstract Set<X> toSet();
	

	/**
	 * Resolves CollectionBuilder as a {@link Map}
	 * 
	 * @param keyExtractor A transformation that converts each element of the collection
	 * into a map key
	 */
	public abstract <Y> Map<Y,X> toMap(Transformation<X,Y> keyExtractor);


	/**
	 * Return the first element of the collection, or
	 * throws {@link NoSuchElementException} if the collection
	 * is empty
	 */
	public X first() {
		// Returns from inside the loop, so the pipeline is not materialized beyond the first
		// element.
		for (X value : this) {
			return value;
		}
		
		throw new NoSuchElementException("This collection is empty");
	}

	/**
	 * Return the first element of the collection, or
	 * returns the provided defaultValue if collection is empty
	 */
	public X firstOrDefault(X defaultValue) {
		for (X value : this) {
			return value;
		}
		
		return defaultValue;
	}

	
	/**
	 * Two CollectionBuilders are considered equal if corresponding elements
	 * in the collection results are equal. Direct match is not required:
	 * for example, values computed in a non-optimized manner are considered
	 * equal to the same values computed by an optimized data structure like HashSet
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		// Any Iterable can compare equal, for example a List with the same elements in the same
		// order.
		if (!(obj instanceof Iterable<?>)) {
			return false;
		}

		Iterable<?> other = (Iterable<?>) obj;

		Iterator<X> self = iterator();
		
		Iterator<?> them = other.iterator();
		
		while (self.hasNext()) {
			if (!them.hasNext()) {
				return false;
			}
			
			Object currSelf = self.next();
			Object currThem = them.next();
			
			if (!ObjectUtil.equalObjects(currSelf, currThem)) {
				return false;
			}
		}
		
		// This side is exhausted, so a longer other side means the two are unequal.
		if (them.hasNext()) {
			return false;
		}

		return true;
	}

	
	/**
	 * A CollectionBuilder's hashcode is calculated from the contained
	 * objects' hashcodes in iteration order, so it depends on the order
	 * of the elements. Null elements contribute nothing but the multiplication.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 37;
		final int FACTOR = 61;
		
		// Empty gives 37. For [1, null]: 37*61+1 = 2258, then 2258*61 = 137738. Overflow wraps
		// silently.
		int result = PRIME;
		
		for (X elem : this) {
			result *= FACTOR;
			
			if (elem != null) {
				result += elem.hashCode();
			}
		}
		
		return result;
	}

	
	/**
	 * Returns an empty instance of the CollectionBuilder
	 */
	@SuppressWarnings("unchecked")
	public static <X> CollectionBuilder<X> empty() {
		// The one shared instance holds no elements, so a single object serves every element type.
		return (CollectionBuilder<X>) EmptyCollectionBuilder.INSTANCE;
	}

	
	/**
	 * Creates an instance of CollectionBuilder using the provided elements
	 * as the starting value
	 */
	@SuppressWarnings("unchecked")	
	public static <X> CollectionBuilder<X> create(X... elements) {
		Assert.notNull(elements, "Elements was null");

		// No elements means the shared empty builder, not a new wrapper.
		if (elements.length == 0) {
			return (CollectionBuilder<X>) EmptyCollectionBuilder.INSTANCE;
		}

		// The list is backed by the caller's array. Because evaluation is lazy, later writes to
		// the array change what the builder yields.
		List<X> list = Arrays.asList(elements);

		return new DefaultCollectionBuilder<X>(list);
	}

	
	/**
	 * Creates an instance of CollectionBuilder using the provided collection
	 * as the starting value
	 */
	public static <X> CollectionBuilder<X> create(Iterable<X> collection) {
		// Null is rejected by the DefaultCollectionBuilder constructor.
		return new DefaultCollectionBuilder<X>(collection);
	}

	
	/**
	 * Creates an instance of CollectionBuilder using the provided collection of
	 * collections as the starting value
	 */
	@SuppressWarnings("unchecked")
	public static <X> CollectionBuilder<X> createFromCollection(Iterable<? extends Iterable<X>> collections) {
		Assert.notNull(collections, "Collections was null");

		// The outer iterable is traversed here and again later by the chain, so it must support
		// repeated iteration.
		Iterator<? extends Iterable<X>> iterator = collections.iterator();
		
		if (!iterator.hasNext()) {
			return (CollectionBuilder<X>) EmptyCollectionBuilder.INSTANCE;
		}
		
		Iterable<X> first = iterator.next();
				
		// Exactly one inner iterable is wrapped directly, with no chaining layer.
		if (!iterator.hasNext()) {
			return new DefaultCollectionBuilder<X>(first);
		}
			
		// The whole outer iterable is passed, not the partly consumed iterator, so the first inner
		// iterable is still included.
		ChainedIterable<X> chain = new ChainedIterable<X>(collections);
		
		return new DefaultCollectionBuilder<X>(chain);
	}	
	
}
