/*
 * Declares keyed add, lookup, removal and clearing, plus a hook taking a removed value.
 */
package com.vmware.vcac.platform.util;

public interface Cache<K, V> {
	
	public void add(K key, V value);
	public boolean contains(K key);
	public V get(K key);
	public V remove(K key);
	public void entryRemoved(V item);
	public void clear();
	
}
