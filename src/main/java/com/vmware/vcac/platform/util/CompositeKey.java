/*
 * Wraps an array of components so that several values can act as one key, with hash code and
 * equality computed element by element over the arrays.
 */
package com.vmware.vcac.platform.util;

import java.util.Arrays;

/**
 * Composite key provides encapsulation for several key
 * components.
 * 
 */
public class CompositeKey {
		
	private Object[] _components;
	
	public CompositeKey(Object... components) {
		if (components == null) {
			throw new IllegalArgumentException();
		}
		
		// The array is stored as passed, not copied, so a caller who later changes it also changes
		// this key's hash and equality.
		_components = components;
	}
	
	public final Object[] getComponents() {
		return _components;
	}
	
	@Override
	public int hashCode() {
		return Arrays.hashCode(_components);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (!(obj instanceof CompositeKey))
			return false;

		CompositeKey other = (CompositeKey) obj;
		return Arrays.equals(_components, other._components);
	}

	@Override
	public String toString() {
	    return "CompositeKey [components=" + Arrays.toString(_components) + "]";
	}
	
}
