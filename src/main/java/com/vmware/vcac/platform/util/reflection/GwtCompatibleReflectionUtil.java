package com.vmware.vcac.platform.util.reflection;

import com.vmware.vcac.platform.util.Assert;
import com.vmware.vcac.platform.util.StringUtil;

/**
 * Utilities that implement the most basic reflection functionality
 * in a class file that will work in GWT, VC, and Java.
 * 
 * TODO - Decide which functions go with ReflectionUtil and which go
 * here.
 */
public class GwtCompatibleReflectionUtil {

   /**
    * Checks if the specified obj is instance of the specified class, 
    * compatible with GWT.
    * 
    * @param obj the obj to check
    * @param clazz the class to check
    * @return true the specified obj is an instance of the specified class
    * @throws IllegalArgumentException
    */
   public static boolean isInstance(Object obj, Class<?> clazz) {
      // Interfaces are rejected because isAssignableFrom follows only getSuperclass and never
      // looks at implemented interfaces.
      Assert.notNull(clazz, "Class literal cannot be null");
      Assert.isTrue(!clazz.isInterface(), "Class literal cannot be interface in GWT");
      // As with instanceof, null is never an instance.
      if (obj == null) {
         return false;
      }
      
      return isAssignableFrom(clazz, obj.getClass());
   }

   /**
    * Cast object to the specified class type, compatible with GWT.
    * @param <T>
    * @param obj the obj to be cast
    * @param clazz the target class type
    * @return the cast object
    * @throws ClassCastException - if(obj != null && isInstance(obj, clazz) == false)
    */
   public static <T> T cast(Object obj, Class<T> clazz) {
      Assert.notNull(clazz, "Class literal cannot be null");
      
      // Null passes through and casts to null, as a plain Java cast would.
      if (obj != null && !isInstance(obj,clazz)) {
         throw new ClassCastException(StringUtil.substitute("Object is not of expected type: {0}", clazz));
      }
      
      @SuppressWarnings("unchecked")
      T out = (T)obj;
      return out;
   }
      
   /**
    * Determines if the superclazz class object represents a declared 
    * superclass of subclazz, compatible with GWT.
    * 
    * @param superclazz the superclass to match
    * @param subclazz the subclass to match
    * @return true the superclazz represents a superclass of subclazz
    * @throws IllegalArgumentException - if superclazz is interface or subclass is interface
    */
   public static boolean isAssignableFrom(Class<?> superclazz, Class<?> subclazz) {
      Assert.isTrue(!superclazz.isInterface() && !subclazz.isInterface(), 
         "Class literal cannot be interface in GWT");

      // Every class descends from Object, so this returns early and lets the loop below stop at
      // Object.
      if (superclazz.equals(Object.class)) {
         return true;
      }
      
      // Walks up the superclass chain, e.g. Integer, then Number, then Object. Checking Integer
      // against Number matches on the second step.
      while (!subclazz.equals(Object.class)) {
         if (subclazz.equals(superclazz)) {
            return true;
         }
         subclazz = subclazz.getSuperclass();
      }

      return false;
   }

}
