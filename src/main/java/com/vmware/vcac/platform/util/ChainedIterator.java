package com.vmware.vcac.platform.util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * ChainedIterator allows to combine access to multiple {@link Iterable}s
 * into a single {@link Iterator}.
 * 
 * <p>Iteration order is defined as a result of iterating over the outer
 * collection and then iterating over the inner collections one by one.
 * 
 */
public class ChainedIterator<T> implements Iterator<T>  {
	
	private Iterator<? extends Iterable<? extends T>> _collectionIterator;

	private Iterator<? extends T> _currentIterator;
	/**
	 * Invariant: when true, _currentIterator is non-null and has an element ready. When false, the
	 * whole chain is exhausted.
	 */
	private boolean _hasNext;
	
	public ChainedIterator(Iterable<? extends Iterable<? extends T>> collections)
	{
		_collectionIterator = collections.iterator();
		_hasNext = true;
		_currentIterator = null;
		
		// Positions on the first element eagerly, so hasNext is a plain field read and empty inner
		// iterables are skipped.
		moveToNext();
	}

	
	@SafeVarargs
	public ChainedIterator(Iterable<? extends T>...  collections)
	{
		this(Arrays.asList(collections));
	}

	
	private void moveToNext()
	{
		while (_hasNext)
		{
			if (_currentIterator == null)
			{
				if (!_collectionIterator.hasNext())
				{
					_hasNext = false;
					return;
				}
				// A null inner iterable throws NullPointerException here.
				_currentIterator = _collectionIterator.next().iterator();
			}
			
			if (_currentIterator.hasNext())
			{
				break;
			}
			
			// Drop the exhausted inner iterator so the next pass pulls the following iterable.
			_currentIterator = null;
		}
	}
	
	@Override
	public boolean hasNext() {
		return _hasNext;
	}

	@Override
	public T next() {
		if (!_hasNext)
		{
			throw new NoSuchElementException();
		}
			
		T result = _currentIterator.next();
		
		moveToNext();
		
		return result;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}	
}
