package com.vmware.vcac.platform.util.reflection;

/**
 * A PropertySetter wraps a way to set a property value.
 */
public interface PropertySetter<T, V> extends PropertyDescription<V> {

   /**
    * Sets the property value on the entity to newValue.
    */
   void setValue(T entity, Object newValue);
}
