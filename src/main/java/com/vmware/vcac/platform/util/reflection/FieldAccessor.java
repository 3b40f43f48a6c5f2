/*
 * Reads and writes a property through a reflected Field, named after the field by default or under
 * a name the caller gives. Annotations come from the field, readability is unconditional, and
 * writability depends only on the final modifier. Values are read with Field.get and written with
 * Field.set after null is replaced by the type's default from AbstractPropertyDescription, and
 * reflective access failures surface as PropertyAccessorException.
 */
package com.vmware.vcac.platform.util.reflection;

import com.vmware.vcac.platform.util.StringUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A PropertyAccessor for class fields
 */
public class FieldAccessor<T, V> extends AbstractPropertyDescription<V>
                                 implements PropertyAccessor<T, V> {

   private Field _field;
   private String _name;

   public FieldAccessor(Class<V> fieldType, Field field) {
      // getFieldName runs as an argument to this(...), so a null field gives
      // IllegalArgumentException rather than a NullPointerException from getName().
      this(fieldType, field, getFieldName(field));
   }

   private static String getFieldName(Field field) {
      if (field == null) {
         throw new IllegalArgumentException();
      }
      return field.getName();
   }

   public FieldAccessor(Class<V> fieldType, Field field, String name) {
      super(fieldType);

      if (field == null || StringUtil.isNullOrEmpty(name)) {
         throw new IllegalArgumentException();
      }

      _field = field;
      _name = name;
   }

   protected final Field getField() {
      return _field;
   }

   @Override
   public String getName() {
      return _name;
   }

   @Override
   public boolean isWritable() {
      // Only the final modifier is checked; accessibility is left to Field.set at write time.
      return (_field.getModifiers() & Modifier.FINAL) != Modifier.FINAL;
   }

   @Override
   public boolean isReadable() {
      return true;
   }

   @SuppressWarnings("unchecked")
   @Override
   public V getValue(T entity) {
      try {
         // A null entity reads as null instead of reaching Field.get.
         if (_field == null || entity == null) {
            return null;
         }
         return (V)_field.get(entity);
      }
      catch (IllegalAccessException e) {
         throw new PropertyAccessorException(e);
      }
   }

   @Override
   public void setValue(T entity, Object value) {
      try {
         Object assignableValue = getAssignableValue(value);
         _field.set(entity, assignableValue);
      }
      catch (IllegalAccessException e) {
         throw new PropertyAccessorException(e);
      }
   }

   @Override
   public boolean isAnnotationPresent(Class<? extends Annotation> annotationClass) {
      return _field.isAnnotationPresent(annotationClass);
   }

   @Override
   public <A extends Annotation> A getAnnotation(Class<A> annotationClass) {
      return _field.getAnnotation(annotationClass);
   }

   @Override
   public Annotation[] getAnnotations() {
      return _field.getAnnotations();
   }

   @Override
   public Annotation[] getDeclaredAnnotations() {
      return _field.getDeclaredAnnotations();
   }
}
