package com.vmware.vcac.platform.util.reflection;

/**
 * An exception that encompasses the various exceptions that can be thrown
 * when getting/setting a property.
 */
public class PropertyAccessorException extends RuntimeException {

   private static final long serialVersionUID = -3118256950277640080L;

   /**
    * With only a cause, Throwable takes the message from cause.toString().
    */
   public PropertyAccessorException(Throwable cause) {
      super(cause);
   }

   public PropertyAccessorException(String message) {
      super(message);
   }
}
