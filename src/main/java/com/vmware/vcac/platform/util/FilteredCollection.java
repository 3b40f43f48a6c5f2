package com.vmware.vcac.platform.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Filtered collection wraps an existing collection 
 * of objects and applies a piece of logic defined in 
 * a {@link Condition} to each element 
 * of that collection filtering out the elements that don't 
 * comply with the condition.
 */
public class FilteredCollection<X> implements Iterable<X> {

	private Iterable<X> _input;
	private Condition<? super X> _condition;
	
	public FilteredCollection(Iterable<X> input,
					Condition<? super X> condition) {
		
		if (input == null || condition == null) {
			throw new IllegalArgumentException();
		}
		
		this._input = input;
		this._condition = condition;
	}


	@Override
	public Iterator<X> iterator() {
		return new FilteredIterator();
	}

	
	private class FilteredIterator implements Iterator<X> {

		private Iterator<X> _iterator;
		/**
		 * Look-ahead: the next match is fetched before the caller asks, so the condition runs one
		 * element ahead of consumption.
		 */
		private boolean _hasNextElement;
		private X _nextElement;
		
		public FilteredIterator() {
			_iterator = _input.iterator();
			_hasNextElement = false;
			_nextElement = null;
			
			// Constructing the iterator already evaluates the condition up to the first match.
			moveToNext();
		}

		private void moveToNext() {
			while (_iterator.hasNext()) {
				// After exhaustion this may hold a rejected element. It is read only while
				// _hasNextElement is true.
				_nextElement = _iterator.next();
				
				if (_condition.evaluate(_nextElement)) {
					_hasNextElement = true;
					return;
				}					
			}
			
			_hasNextElement = false;
		}
		
		@Override
		public boolean hasNext() {
			return _hasNextElement;
		}

		@Override
		public X next() {
			if (!_hasNextElement) {
				throw new NoSuchElementException();
			}
			
			// Saved before moveToNext overwrites _nextElement.
			X nextToReturn = _nextElement;
			
			moveToNext();
			
			return nextToReturn;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

}
