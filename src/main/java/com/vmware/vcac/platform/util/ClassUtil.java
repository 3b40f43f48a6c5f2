package com.vmware.vcac.platform.util;

public class ClassUtil {
    /**
     * Returns class's simple name, taken as the part of the class name after the last dot.
     */
    public static String getClassSimpleName(Class<?> clazz) {
        Assert.notNull(clazz, "The class cannot be null.");
    	// "a.b.Outer$Inner" gives "Outer$Inner". A name with no dot is returned whole, because
    	// lastIndexOf returns -1.
    	return clazz.getName().substring(clazz.getName().lastIndexOf(".") + 1);
    }
}
