/*
 * Reads a property by reflectively invoking a Method on the entity with no arguments and casting
 * the result unchecked to the value type.
 */
package com.vmware.vcac.platform.util.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A PropertyGetter that uses reflection to get the property value.
 */
public class MethodGetter<T, V> extends AbstractMethodPropertyDescription<V>
                                implements PropertyGetter<T, V> {

   public MethodGetter(Method method, Class<V> valueType) {
      super(method, valueType);
   }

   @SuppressWarnings("unchecked")
   @Override
   public V getValue(T entity) {
      try {
         return (V)getMethod().invoke(entity);
      }
      catch (IllegalAccessException e) {
         throw new PropertyAccessorException(e);
      }
      catch (InvocationTargetException e) {
         throw new PropertyAccessorException(e);
      }
   }
}
