/*
 * Holds a property's value type and a default computed once from it by
 * ReflectionUtil.getAssignableValue, used to stand in for null values passed to setters.
 */
package com.vmware.vcac.platform.util.reflection;

/**
 * A base class for PropertyDescription
 */
public abstract class AbstractPropertyDescription<V> implements PropertyDescription<V> {

   private final Class<V> _valueType;
   private final V _defaultValue;

   @SuppressWarnings("unchecked")
   public AbstractPropertyDescription(Class<V> valueType) {
      if (valueType == null) {
         throw new IllegalArgumentException();
      }
      _valueType = valueType;
      _defaultValue = (V) ReflectionUtil.getAssignableValue(valueType, null);
   }

   @Override
   public final Class<V> getValueType() {
      return _valueType;
   }

   /**
    * Non-null values pass through unchanged, with no conversion to the value type.
    */
   protected final Object getAssignableValue(Object value) {
      if (value == null) {
         return _defaultValue;
      }
      else {
         return value;
      }
   }
}
