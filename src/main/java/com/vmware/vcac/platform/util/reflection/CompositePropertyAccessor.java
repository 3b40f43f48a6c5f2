/*
 * Builds one property accessor from an optional getter and an optional setter, at least one of
 * which must be present. The name and value type are supplied by the caller, not taken from the
 * getter or setter. Reads and writes are forwarded to whichever side exists. Annotation queries
 * combine both sides, with the getter consulted first, and the getter's annotation types take
 * precedence when both declare the same one.
 */
package com.vmware.vcac.platform.util.reflection;

import com.vmware.vcac.platform.util.StringUtil;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A PropertyAccessor that combines simple getters and simple setters
 * to produce a property accessor.
 */
public class CompositePropertyAccessor<T, V> implements PropertyAccessor<T, V> {

   private String _name;
   private Class<V> _valueType;
   private PropertyGetter<T, V> _getter;
   private PropertySetter<T, V> _setter;

   /**
    * An empty name, a null value type, or having neither getter nor setter is rejected; one side
    * alone is allowed.
    */
   public CompositePropertyAccessor(String name, Class<V> valueType, PropertyGetter<T, V> getter, PropertySetter<T, V> setter) {
      if (StringUtil.isNullOrEmpty(name) ||
          valueType == null || (getter == null && setter == null)) {
         throw new IllegalArgumentException();
      }
      _name = name;
      _valueType = valueType;
      _getter = getter;
      _setter = setter;
   }

   protected final PropertyGetter<T, V> getGetter() {
      return _getter;
   }

   protected final PropertySetter<T, V> getSetter() {
      return _setter;
   }

   @Override
   public final String getName() {
      return _name;
   }

   @Override
   public final Class<V> getValueType() {
      return _valueType;
   }

   @Override
   public final boolean isReadable() {
      return _getter != null;
   }

   @Override
   public V getValue(T entity) {
      // Without a getter the property reads as null rather than throwing.
      if (isReadable()) {
         return _getter.getValue(entity);
      }
      else {
         return null;
      }
   }

   @Override
   public boolean isWritable() {
      return _setter != null;
   }

   @Override
   public void setValue(T entity, Object value) {
      // Without a setter the write is silently ignored.
      if (isWritable()) {
         _setter.setValue(entity, value);
      }
   }

   @Override
   public boolean isAnnotationPresent(Class<? extends Annotation> annotationClass) {
      return (_getter != null && _getter.isAnnotationPresent(annotationClass)) ||
             (_setter != null && _setter.isAnnotationPresent(annotationClass));
   }

   @Override
   public <A extends Annotation> A getAnnotation(Class<A> annotationClass) {
      A result = null;
      // The getter's annotation wins; the setter is asked only when the getter is absent or lacks
      // that annotation.
      if (_getter != null) {
         result = _getter.getAnnotation(annotationClass);
      }
      if (result == null && _setter != null) {
         result = _setter.getAnnotation(annotationClass);
      }
      return result;
   }

   @Override
   public Annotation[] getAnnotations() {
      return mergeAnnotations(getAnnotationsForProperty(_getter), getAnnotationsForProperty(_setter));
   }

   @Override
   public Annotation[] getDeclaredAnnotations() {
      return mergeAnnotations(getDeclaredAnnotationsForProperty(_getter), getDeclaredAnnotationsForProperty(_setter));
   }

   /**
    * Returns a new empty array when neither side has annotations, and returns the non-empty input
    * array itself, not a copy, when only one side has any.
    */
   protected static Annotation[] mergeAnnotations(Annotation[] getterAnnotations, Annotation[] setterAnnotations) {
      boolean hasGetterAnnotations = getterAnnotations != null && getterAnnotations.length > 0;
      boolean hasSetterAnnotations = setterAnnotations != null && setterAnnotations.length > 0;

      if (!hasGetterAnnotations) {
         if (!hasSetterAnnotations) {
            return new Annotation[0];
         } else {
            return setterAnnotations;
         }
      } else {
         if (!hasSetterAnnotations) {
            return getterAnnotations;
         } else {
            // ok - we have to merge the arrays
            int capacity = getterAnnotations.length + setterAnnotations.length;
            // use a hashset to track uniqueness of the annotation types
            Set<Class<? extends Annotation>> visited = new HashSet<Class<? extends Annotation>>(capacity);
            List<Annotation> unique = new ArrayList<Annotation>(capacity);

            for (Annotation annot : getterAnnotations) {
               // Duplicates are judged by the annotation object's class, and getter entries go
               // first, so getter [A, B] with setter [B, C] yields [A, B, C] with the getter's B
               // kept.
               if (visited.add(annot.getClass())) {
                  unique.add(annot);
               }
            }

            for (Annotation annot : setterAnnotations) {
               if (visited.add(annot.getClass())) {
                  unique.add(annot);
               }
            }

            Annotation[] output = new Annotation[unique.size()];
            return unique.toArray(output);
         }
      }
   }

   /**
    * A missing getter or setter contributes null, which mergeAnnotations treats like an empty
    * array.
    */
   private Annotation[] getAnnotationsForProperty(PropertyDescription<V> prop) {
      if (prop == null) {
         return null;
      }
      else {
         return prop.getAnnotations();
      }
   }

   private Annotation[] getDeclaredAnnotationsForProperty(PropertyDescription<V> prop) {
      if (prop == null) {
         return null;
      }
      else {
         return prop.getDeclaredAnnotations();
      }
   }
}
