package com.vmware.vcac.platform.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Thread safe LRU Cache
 *
 */
public class MruCache<K,V> implements Cache<K,V>
{

   private LinkedHashMap<K, V> _map;
   private static final float MAP_LOAD_FACTOR = 0.75f;

   /**
    * Creates a map bounded by the cacheSize, and which implements LRU eviction policy. The constructed map
    * elements are sensitive to gets and puts. The map gets trimmed at element insertion to keep the size limit
    * cacheSize; the trimming takes place in place of an increase beyond the limit bounds.
    * 
    * @param cacheSize
    *           the maximum number of elements allowed e.g. 20
    */
   public MruCache(final int cacheSize)
   {
      // Access order (true) makes get and put move an entry to most recent, so eviction drops the
      // least recently used entry.
      this._map = new LinkedHashMap<K, V>(cacheSize, MAP_LOAD_FACTOR, true)
      {
         private static final long serialVersionUID = 1L;

         @Override
         protected boolean removeEldestEntry(Map.Entry<K, V> eldest)
         {
            // This runs after every put and evicts at most one entry. With cacheSize 2: add a, add
            // b, get a, add c evicts b and passes b's value to entryRemoved.
            boolean result = size() > (cacheSize);
            if (result)
            {
               entryRemoved(eldest.getValue());
            }
            return result;
         }
      };
   }

   /**
    * Adds a key, value pair to the map. When exceeding the size of the map, a previously existing key/value pair gets
    * removed.
    * 
    * @param key
    *           the key of the entry
    * @param value
    *           the value of the entry
    */
   @Override
   public synchronized void add(K key, V value)
   {
      this._map.put(key, value);
   }

   /**
    * Determines whether the cache contains an item with the specified key.
    * 
    * @param key
    *           the key to check for presence in the cache.
    * @return true if cache contains an element with the specified key, false otherwise
    */
   @Override
   public synchronized boolean contains(K key)
   {
      // containsKey does not count as an access and leaves the eviction order unchanged.
      return this._map.containsKey(key);
   }

   /**
    * Gets the value associated with a key, or null if there is no valid value in the cache for the given key.
    * 
    * @param key
    *           the key to load the value of.
    * 
    * @return the value. May be null.
    */
   @Override
   public synchronized V get(K key)
   {
      return _map.get(key);
   }
   
   /**
    * Remove the object stored in the cache using the given key.
    * 
    * @param key the key to load the value of.
    * 
    * @return the value.  May be null.
    */
   @Override
   public synchronized V remove(K key)
   {
      V value = this._map.remove(key);
      // A key mapped to null is removed without calling entryRemoved.
      if(value != null)
      {
         entryRemoved(value);
      }
      return value;
   }

   /**
    * when the limit becomes exceeded supply a method to process or clean up the removed value (probably dispose and
    * release resources)
    * 
    * @param value
    *           removed value
    */
   @Override
   public synchronized void entryRemoved(V value)
   {      
   }
  
   /**
    * clears the map
    */
   @Override
   public synchronized void clear()
   {
      this._map.clear();
   }   
}
