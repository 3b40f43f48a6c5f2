/*
 * Checks the type tests and the cast of GwtCompatibleReflectionUtil, and
 * ClassUtil.getClassSimpleName, using only class literals.
 */
package com.vmware.vcac.platform.util.reflection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.vmware.vcac.platform.util.ClassUtil;

public class GwtCompatibleReflectionUtilTest {

    @Test
    public void instanceChecksWalkTheSuperclasses() {
        // isInstance and isAssignableFrom accept a superclass such as Number or Object and reject
        // the reverse direction, and isInstance returns false for a null object.
        assertTrue(GwtCompatibleReflectionUtil.isInstance(1, Number.class));
        assertTrue(GwtCompatibleReflectionUtil.isInstance("a", Object.class));
        assertFalse(GwtCompatibleReflectionUtil.isInstance(1, String.class));
        assertFalse(GwtCompatibleReflectionUtil.isInstance(null, String.class));
        assertTrue(GwtCompatibleReflectionUtil.isAssignableFrom(Number.class, Integer.class));
        assertFalse(GwtCompatibleReflectionUtil.isAssignableFrom(Integer.class, Number.class));
        // An interface passed as the class literal is rejected with a fixed message, so callers
        // must pass classes.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> GwtCompatibleReflectionUtil.isInstance("a", CharSequence.class));
        assertEquals("Class literal cannot be interface in GWT", e.getMessage());
    }

    @Test
    public void castChecksTheType() {
        Object value = 5;

        // cast returns the same object when it matches, passes null through, and otherwise throws
        // ClassCastException with a message naming the expected class.
        assertEquals(Integer.valueOf(5), GwtCompatibleReflectionUtil.cast(value, Number.class));
        assertNull(GwtCompatibleReflectionUtil.cast(null, String.class));
        ClassCastException e = assertThrows(ClassCastException.class, () -> GwtCompatibleReflectionUtil.cast(value, String.class));
        assertEquals("Object is not of expected type: class java.lang.String", e.getMessage());
    }

    @Test
    public void simpleNameIsThePartAfterTheLastDot() {
        // The result is the text after the last dot of the class name, so a nested class keeps its
        // outer class name and the $ separator; a null class is rejected.
        assertEquals("String", ClassUtil.getClassSimpleName(String.class));
        assertEquals("ReflectionUtilTest$Bean", ClassUtil.getClassSimpleName(ReflectionUtilTest.Bean.class));
        assertThrows(IllegalArgumentException.class, () -> ClassUtil.getClassSimpleName(null));
    }
}
