/*
 * Base for property descriptions backed by a reflected Method: the property's name and all
 * annotation queries are answered by that Method, while the value type and the null-replacement
 * default come from AbstractPropertyDescription. Subclasses reach the Method through getMethod()
 * to invoke it.
 */
package com.vmware.vcac.platform.util.reflection;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * A base class for a PropertyDescription that's implemented as
 * a Method.
 */
public abstract class AbstractMethodPropertyDescription<V> extends AbstractPropertyDescription<V>
                                                           implements PropertyDescription<V> {
   private Method _method;

   public AbstractMethodPropertyDescription(Method method, Class<V> valueType) {
      // The superclass constructor runs first, so a null valueType is rejected before the method
      // is checked; either null gives IllegalArgumentException.
      super(valueType);

      if (method == null) {
         throw new IllegalArgumentException();
      }

      _method = method;
   }

   protected final Method getMethod() {
      return _method;
   }

   @Override
   public final String getName() {
      return _method.getName();
   }

   @Override
   public final boolean isAnnotationPresent(Class<? extends Annotation> annotationClass) {
      return _method.isAnnotationPresent(annotationClass);
   }

   @Override
   public final <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
      return _method.getAnnotation(annotationClass);
   }

   @Override
   public final Annotation[] getAnnotations() {
      return _method.getAnnotations();
   }

   @Override
   public final Annotation[] getDeclaredAnnotations() {
      return _method.getDeclaredAnnotations();
   }
}
