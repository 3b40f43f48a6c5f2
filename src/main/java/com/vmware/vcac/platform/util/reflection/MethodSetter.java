/*
 * Writes a property by reflectively invoking a Method on the entity with the new value as its
 * single argument.
 */
package com.vmware.vcac.platform.util.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A PropertySetter that uses reflection to set the property value.
 */
public class MethodSetter<T, V> extends AbstractMethodPropertyDescription<V>
                                implements PropertySetter<T, V> {

   public MethodSetter(Method method, Class<V> valueType) {
      super(method, valueType);
   }

   @Override
   public final void setValue(T entity, Object value) {
      try {
         // Null is replaced by the default stored for the value type; non-null values are passed
         // as given, with no conversion.
         Object assignableValue = getAssignableValue(value);
         getMethod().invoke(entity, assignableValue);
      }
      catch (IllegalAccessException e) {
         throw new PropertyAccessorException(e);
      }
      catch (InvocationTargetException e) {
         throw new PropertyAccessorException(e);
      }
   }
}
