package com.vmware.vcac.platform.util.reflection;

/**
 * A PropertyGetter wraps a way to fetch a property value.
 */
public interface PropertyGetter<T, V> extends PropertyDescription<V> {

   /**
    * Returns the property value on the entity.
    */
   V getValue(T entity);
}
