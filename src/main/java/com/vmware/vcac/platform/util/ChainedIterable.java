package com.vmware.vcac.platform.util;

import java.util.Arrays;
import java.util.Iterator;

/**
 * ChainedIterable allows to combine access to multiple {@link Iterable}s
 * into a single {@link Iterable}.
 * 
 * <p>Iteration order is defined as a result of iterating over the outer
 * collection and then iterating over the inner collections one by one.
 * 
 */
public class ChainedIterable<T> implements Iterable<T>  {

	private Iterable<? extends Iterable<? extends T>> _collections;
	
	/**
	 * Creates a new instance of ChainedIterable
	 * 
	 * @param collections A collection of collections over which to iterate
	 */
	public ChainedIterable(Iterable<? extends Iterable<? extends T>> collections)
	{
		// A null outer iterable is rejected here at construction, not at first iteration.
		if (collections == null) {
			throw new IllegalArgumentException();
		}
		
		_collections = collections;
	}

	
	@SafeVarargs
	public ChainedIterable(Iterable<? extends T>...  collections)
	{
		// Arrays.asList wraps the varargs array without copying it, so later writes to that array
		// show up in the chain.
		this(Arrays.asList(collections));
	}

	
	protected Iterable<? extends Iterable<? extends T>> getCollections()
	{
		return _collections;
	}
	
	
	@Override
	public Iterator<T> iterator() {
		// Each call starts a fresh iterator, so the chain can be iterated again as long as the
		// inner iterables allow it.
		return new ChainedIterator<T>(_collections);
	}
	    	
}
