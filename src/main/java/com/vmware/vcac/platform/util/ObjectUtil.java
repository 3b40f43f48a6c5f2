package com.vmware.vcac.platform.util;

/**
 * A bunch of utility operations on objects
 */
public class ObjectUtil {

    /**
     * Null safe equality: two nulls are equal, a null is not equal to an object
     */
    public static boolean equalObjects(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
