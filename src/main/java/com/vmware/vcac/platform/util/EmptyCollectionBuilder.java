/*
 * Provides one shared, raw-typed builder that stands for an empty collection. Transform, multiply,
 * filter, the casts, excludeNulls and subrange return this same instance, since there is nothing
 * to process. Append and prepend return a builder over just the argument, because adding to
 * nothing leaves only the added elements. Terminal calls return new empty JDK collections, and
 * iteration uses a shared empty iterator.
 */
package com.vmware.vcac.platform.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Empty Collection Builder is a singleton representing
 * an empty collection
 */
public class EmptyCollectionBuilder extends CollectionBuilder {

	/**
	 * CollectionBuilder.empty and create hand out this instance. The raw type lets the one object
	 * be cast to any element type.
	 */
	public static final EmptyCollectionBuilder INSTANCE = new EmptyCollectionBuilder();
	
	private EmptyCollectionBuilder() {
	}
	
	@SuppressWarnings("unchecked")
	@Override 
	public final CollectionBuilder transform(Transformation transformation) {
		return this;
	}
	
	@SuppressWarnings("unchecked")
	@Override 
	public final CollectionBuilder multiply(Multiplier multiplier) {
		return this;
	}
	
	@SuppressWarnings("unchecked")
	@Override 
	public final CollectionBuilder filter(Condition condition) {
		return this;
	}
	
	@SuppressWarnings({ "unchecked" })
	@Override
	public final CollectionBuilder excludeNulls() {
		return this;
	}
	
		
	@SuppressWarnings("unchecked")
	@Override 
	public final CollectionBuilder cast(Class type) {
		return this;
	}	
		
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final CollectionBuilder castAndFilter(Class type) {
		return this;
	}
	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CollectionBuilder append(Iterable collection) {
		// A null argument is passed on to create unchecked at this point.
		return CollectionBuilder.create(collection);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CollectionBuilder append(Object... collection) {
		// The varargs form goes to create(X...), which returns this same instance again when the
		// array is empty.
		return CollectionBuilder.create(collection);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CollectionBuilder prepend(Iterable collection) {
		return CollectionBuilder.create(collection);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CollectionBuilder prepend(Object... collection) {
		return CollectionBuilder.create(collection);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CollectionBuilder subrange(int offset, int count) {
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean isEmpty() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List toList() {
		return toList(0);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List toList(int initialCapcity) {
		// Each call builds a new list, so a caller that fills its result does not affect other
		// callers.
		return new ArrayList(initialCapcity);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Set toSet() {
		return new HashSet(0);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Map toMap(Transformation keyExtractor) {
		return new HashMap(0);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Iterator iterator() {
		// The iterator has no per-call state, so one instance serves every iteration.
		return EmptyIterator.INSTANCE;
	}

	@Override
	public final String toString() {
		return "EmptyCollectionBuilder[]";
	}
	
	@SuppressWarnings("rawtypes")
	private static enum EmptyIterator implements Iterator {
		INSTANCE;
		
		@Override
		public boolean hasNext() {
			return false;
		}

		@Override
		public Object next() {
			throw new NoSuchElementException();
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

	}

}
