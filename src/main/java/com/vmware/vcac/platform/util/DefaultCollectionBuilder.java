/*
 * Implements the lazy pipeline over a single source Iterable. Each transform, filter, append,
 * prepend or subrange call wraps the current source in another Iterable and returns a new builder,
 * leaving this one unchanged. Nothing is read until a terminal call (toList, toSet, toMap,
 * isEmpty, toString or iteration) walks the wrapped chain, so each such call re-reads the
 * underlying source from the start. Casting goes through GwtCompatibleReflectionUtil, and multiply
 * flattens per-element collections through createFromCollection.
 */
package com.vmware.vcac.platform.util;

import com.vmware.vcac.platform.util.reflection.GwtCompatibleReflectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A default implementation of the {@link CollectionBuilder} interface
 */
class DefaultCollectionBuilder<X> extends CollectionBuilder<X> {
	
	/**
	 * This is the source that each terminal operation re-walks. Derived builders wrap it rather
	 * than copy it.
	 */
	private final Iterable<X> elements;
	
	/**
	 * Creates a new instance of DefaultCollectionBuilder
	 * 
	 * @param elements The {@link Iterable} to be taken as a base for
	 *            this collection evaluation
	 */
	DefaultCollectionBuilder(Iterable<X> elements) {
		Assert.notNull(elements, "Elements was null");
		
		this.elements = elements;
	}

	@Override
	public <Y> CollectionBuilder<Y> transform(Transformation<X, Y> transformation) {
		Iterable<Y> transformedCollection =
			new TransformedCollection<X, Y>(elements, transformation);

		return new DefaultCollectionBuilder<Y>(transformedCollection);
	}
	
	
	@Override
	public <Y> CollectionBuilder<Y> multiply(Multiplier<X, Y> multiplier) {
		// The transform step yields one collection per element. createFromCollection then returns
		// the empty singleton when there are none, a builder over the single collection when there
		// is one, and a ChainedIterable that joins them in order otherwise.
		return createFromCollection(transform(multiplier));
	}
	
	@Override
	public CollectionBuilder<X> filter(Condition<X> condition) {
		Iterable<X> filteredCollection =
			new FilteredCollection<X>(elements, condition);

		return new DefaultCollectionBuilder<X>(filteredCollection);
	}
	
	/**
	 * This is a raw-typed singleton, so one null check can serve every element type. excludeNulls
	 * casts the filtered builder back to its own type.
	 */
	private enum ExcludeNullsFilter implements Condition {
		INSTANCE;
		
		@Override
		public boolean evaluate(Object input) {
			return input != null;
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public CollectionBuilder<X> excludeNulls() {
		return (CollectionBuilder<X>) filter(ExcludeNullsFilter.INSTANCE);
	}
	
	
	@Override
	public <Y> CollectionBuilder<Y> cast(Class<Y> type) {
		return transform(new CastingTransformation<X, Y>(type));
	}

	
	private static class CastingFilter<X, Y> implements Condition<X> {

		private final Class<Y> targetClass;

		CastingFilter(Class<Y> targetClass) {
			this.targetClass = targetClass;
		}

		@Override
		public boolean evaluate(X input) {
			return GwtCompatibleReflectionUtil.isInstance(input, targetClass);
		}

	}

	
	private static class CastingTransformation<X, Y> implements
			Transformation<X, Y> {

		private final Class<Y> targetClass;

		CastingTransformation(Class<Y> targetClass) {
			this.targetClass = targetClass;
		}

		@Override
		public Y transform(X input) {
			return GwtCompatibleReflectionUtil.cast(input, targetClass);
		}
	}

	
	@Override
	public <Y> CollectionBuilder<Y> castAndFilter(Class<Y> type) {
		// Filtering comes first, so the cast step only sees elements that passed the instance test
		// for the same class.
		return filter(new CastingFilter<X, Y>(type)).cast(type);
	}	
	
	
	@Override
	public CollectionBuilder<X> append(Iterable<? extends X> collection) {
		Assert.notNull(collection, "Collection is null");

		// The order is this builder's elements first, then the argument. ChainedIterable reads
		// both lazily, so later changes to either source show up on the next run.
		return new DefaultCollectionBuilder<X>(new ChainedIterable<X>(elements, collection));
	}

	
	@Override
	public CollectionBuilder<X> append(X... collection) {
		Assert.notNull(collection, "Collection is null");
		
		// Arrays.asList wraps the varargs array without copying it.
		return new DefaultCollectionBuilder<X>(new ChainedIterable<X>(elements, Arrays.asList(collection)));
	}

	
	@Override
	public CollectionBuilder<X> prepend(Iterable<? extends X> collection) {
		Assert.notNull(collection, "Collection is null");		

		// This reverses append: the argument's elements come first, followed by this builder's
		// elements.
		return new DefaultCollectionBuilder<X>(new ChainedIterable<X>(collection, elements));
	}


	@Override
	public CollectionBuilder<X> prepend(X... collection) {
		Assert.notNull(collection, "Collection is null");		
		
		return new DefaultCollectionBuilder<X>(new ChainedIterable<X>(Arrays.asList(collection), elements));
	}

	@Override
	public CollectionBuilder<X> subrange(int offset, int count) {		
		return new DefaultCollectionBuilder<X>(new SubrangeIterable<X>(elements, offset, count));
	}

	
	@Override
	public boolean isEmpty() {
		// This starts a fresh pass over the chain and asks only whether a first element exists. A
		// filter stage may still read many source elements to find one.
		return !elements.iterator().hasNext();
	}

	
	@Override
	public List<X> toList() {
		ArrayList<X> listOut = new ArrayList<X>();
		
		addToCollection(listOut);

		// The final size is unknown up front, so spare capacity left from growth is dropped.
		// toList(int) skips this step and keeps the caller's capacity.
		listOut.trimToSize();
		
		return listOut;
	}

	
	@Override
	public List<X> toList(int initialCapacity) {
		ArrayList<X> listOut = new ArrayList<X>(initialCapacity);

		addToCollection(listOut);		
				
		return listOut;
	}

	
	@Override
	public Set<X> toSet() {
		HashSet<X> setOut = new HashSet<X>();

		// Elements that are equal collapse to one, and the iteration order of the result is not
		// the pipeline order.
		addToCollection(setOut);		
		
		return setOut;
	}

	
	protected void addToCollection(Collection<X> collection) {
		for (X elem : elements) {
			collection.add(elem);
		}
	}
	
	
	@Override
	public <Y> Map<Y, X> toMap(Transformation<X, Y> keyExtractor) {
		Assert.notNull(keyExtractor, "Key etxractor was null");
		
		HashMap<Y, X> mapOut = new HashMap<Y, X>();
		
		for (X elem : elements) {
			Y key = keyExtractor.transform(elem);
			
			// When two elements give the same key, the later element replaces the earlier one.
			// HashMap also accepts a null key.
			mapOut.put(key, elem);
		}
				
		return mapOut;
	}
	
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		
		buf.append("DefaultCollectionBuilder [");
		
		boolean first = true;
		
		for (X elem : elements) {
			if (first) {
				first = false;
			} else {
				buf.append(", ");
			}
			
			buf.append(elem);
		}
		
		buf.append("]");
		
		return buf.toString();
	}


	@Override
	public Iterator<X> iterator() {
		// The source's iterator is returned directly. The base class's equals, hashCode, first and
		// firstOrDefault all go through it.
		return elements.iterator();
	}

}
