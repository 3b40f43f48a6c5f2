package com.vmware.vcac.platform.util.reflection;

import java.lang.reflect.AnnotatedElement;

/**
 * Wraps various classes (field objects, setters, getters, etc.) in
 * an interface that everybody can use.
 */
public interface PropertyDescription<V> extends AnnotatedElement {

   /**
    * Returns the name of the property.
    */
   String getName();

   /**
    * Returns the Class of the property value.
    */
   Class<V> getValueType();
}
