package com.vmware.vcac.platform.util.reflection;

/**
 * A PropertyAccessor wraps a way to fetch and set property types.
 */
public interface PropertyAccessor<T, V> extends PropertyDescription<V>,
                                                PropertyGetter<T, V>,
                                                PropertySetter<T, V> {

   /**
    * Returns true if this property can be set or false otherwise.
    */
   boolean isWritable();
   
   /**
    * Returns true if this property can be read or false otherwise.
    */
   boolean isReadable();
}
