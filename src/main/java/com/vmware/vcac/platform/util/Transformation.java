package com.vmware.vcac.platform.util;

/**
 * A Transformation is a function from one type (X) to another type (Y).
 */
public interface Transformation<X, Y> {
   /**
    * Applies the transformation to sourceObject to get a new instance of
    * type Y.
    */
   Y transform(X sourceObject);
}
