/*
 * Checks ReflectionUtil against a small bean with a field-only property, an annotated getter and
 * setter, a final field, an is-getter and a computed getter with no field behind it. The tests
 * cover property accessors that use fields or methods, the listing of getters and setters,
 * property names derived from method names, and rules on primitive and boxed types. Because the
 * count setter stores ten times its argument, a value written through the setter can be told apart
 * from a direct field write.
 */
package com.vmware.vcac.platform.util.reflection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.AbstractList;
import java.util.Set;

import org.junit.jupiter.api.Test;

public class ReflectionUtilTest {

    /**
     * Each annotation marks one place an accessor can take annotations from: a field, a getter or
     * a setter. Runtime retention is needed for reflection to see them.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface OnField {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @interface OnGetter {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @interface OnSetter {
    }

    /**
     * name has a getter but no setter, count has an annotated getter and setter, code is final,
     * active uses an is-getter, and computed has a getter but no field.
     */
    public static class Bean {
        @OnField
        private String name;
        private final String code = "c";
        private int count;
        private boolean active;

        public String getName() {
            return name;
        }

        @OnGetter
        public int getCount() {
            return count;
        }

        @OnSetter
        public void setCount(int count) {
            // Storing ten times the argument shows, through the stored value, whether the setter
            // was used.
            this.count = count * 10;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public String getComputed() {
            return name + "!";
        }
    }

    /**
     * A boxed Boolean property that is read through a get method and has no field behind it.
     */
    public static class Flags {
        public Boolean getEnabled() {
            return Boolean.TRUE;
        }
    }

    @Test
    public void loadPropertyAccessorUsesTheFieldAndFallsBackToMethods() {
        Bean bean = new Bean();

        // name has no setter, so the written value must reach the field, and the OnField check
        // shows that the accessor exposes the field's annotations.
        PropertyAccessor<Bean, String> name = ReflectionUtil.loadPropertyAccessor(Bean.class, String.class, "name");
        name.setValue(bean, "n");
        assertEquals("n", bean.getName());
        assertEquals("n", name.getValue(bean));
        assertTrue(name.isAnnotationPresent(OnField.class));

        PropertyAccessor<Bean, Integer> count = ReflectionUtil.loadPropertyAccessor(Bean.class, int.class, "count");
        // Writing null to the primitive int ends as 0, the default of the type.
        count.setValue(bean, null);
        assertEquals(Integer.valueOf(0), count.getValue(bean));

        // The final field code can be read but not written, and computed, which has no field, is
        // read through its getter and is also not writable.
        PropertyAccessor<Bean, String> code = ReflectionUtil.loadPropertyAccessor(Bean.class, String.class, "code");
        assertEquals("c", code.getValue(bean));
        assertFalse(code.isWritable());

        PropertyAccessor<Bean, String> computed = ReflectionUtil.loadPropertyAccessor(Bean.class, String.class, "computed");
        assertEquals("n!", computed.getValue(bean));
        assertFalse(computed.isWritable());

        // An unknown name, or a requested type that does not match the field, throws
        // PropertyAccessorException.
        assertThrows(PropertyAccessorException.class, () -> ReflectionUtil.loadPropertyAccessor(Bean.class, String.class, "missing"));
        assertThrows(PropertyAccessorException.class, () -> ReflectionUtil.loadPropertyAccessor(Bean.class, Integer.class, "name"));
    }

    @Test
    public void methodAccessorsGoThroughGetterAndSetter() throws Exception {
        Bean bean = new Bean();

        // The method accessor built from the count field writes through the setter, so 2 is stored
        // as 20. It exposes the annotations of both the getter and the setter, two in total.
        PropertyAccessor<Bean, Integer> count = ReflectionUtil.loadMethodPropertyAccessor(Bean.class.getDeclaredField("count"));
        count.setValue(bean, 2);
        assertEquals(Integer.valueOf(20), count.getValue(bean));
        assertTrue(count.isAnnotationPresent(OnGetter.class));
        assertNotNull(count.getAnnotation(OnSetter.class));
        assertEquals(2, count.getAnnotations().length);

        // For a primitive boolean property the is-getter is found, and writing null ends as false.
        PropertyAccessor<Bean, Boolean> active = ReflectionUtil.getMethodAccessor(Bean.class, boolean.class, "active");
        active.setValue(bean, true);
        assertTrue(bean.isActive());
        active.setValue(bean, null);
        assertFalse(bean.isActive());
        assertEquals(Boolean.TRUE, ReflectionUtil.getMethodAccessor(Flags.class, Boolean.class, "enabled").getValue(new Flags()));

        // The property name computed is derived from getComputed. name is still null on this new
        // bean, hence the value "null!". A setter passed in place of a getter is rejected.
        PropertyAccessor<Bean, ?> computed = ReflectionUtil.getPropertyAccessorForGetter(Bean.class, Bean.class.getMethod("getComputed"));
        assertEquals("computed", computed.getName());
        assertEquals("null!", computed.getValue(bean));
        assertFalse(computed.isWritable());
        assertThrows(IllegalArgumentException.class,
                () -> ReflectionUtil.getPropertyAccessorForGetter(Bean.class, Bean.class.getMethod("setActive", boolean.class)));
    }

    @Test
    public void beanIntrospection() {
        // The expected key sets are exact: getGetters includes the computed getter but not
        // getClass, and getSetters holds only count and active.
        assertEquals(Set.of("name", "count", "active", "computed"), ReflectionUtil.getGetters(Bean.class).keySet());
        assertEquals(Set.of("count", "active"), ReflectionUtil.getSetters(Bean.class).keySet());
        assertEquals("active", ReflectionUtil.derivePropertyNameForGetter("isActive"));
        // A bare prefix comes back unchanged, and only the first letter is lowercased, so setURL
        // gives uRL. A blank method name fails with a fixed message.
        assertEquals("get", ReflectionUtil.derivePropertyNameForGetter("get"));
        assertEquals("uRL", ReflectionUtil.derivePropertyNameForSetter("setURL"));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> ReflectionUtil.derivePropertyNameForSetter(" "));
        assertEquals("Method name not specified", e.getMessage());
    }

    @Test
    public void typeRules() {
        // getBoxedTypeForPrimitive rejects a type that is already boxed, while convertToBoxedType
        // returns a non-primitive unchanged. Two types are equivalent when one is the boxed form
        // of the other, and an int source counts as assignable to Number but a Number source does
        // not count as assignable to int.
        assertEquals(Integer.class, ReflectionUtil.getBoxedTypeForPrimitive(int.class));
        assertThrows(IllegalArgumentException.class, () -> ReflectionUtil.getBoxedTypeForPrimitive(Integer.class));
        assertEquals(String.class, ReflectionUtil.convertToBoxedType(String.class));
        assertTrue(ReflectionUtil.areTypesEquivalent(Long.class, long.class));
        assertFalse(ReflectionUtil.areTypesEquivalent(int.class, long.class));
        assertTrue(ReflectionUtil.isTypeAssignableFromAnother(Number.class, int.class));
        assertFalse(ReflectionUtil.isTypeAssignableFromAnother(int.class, Number.class));
        // isNumeric excludes char, and Integer has no nullary constructor. The default for char is
        // the null character and for a reference type is null.
        assertTrue(ReflectionUtil.isNumeric(double.class));
        assertFalse(ReflectionUtil.isNumeric(char.class));
        assertTrue(ReflectionUtil.isAbstract(AbstractList.class));
        assertFalse(ReflectionUtil.isAbstract(Bean.class));
        assertTrue(ReflectionUtil.hasNullaryConstructor(Bean.class));
        assertFalse(ReflectionUtil.hasNullaryConstructor(Integer.class));
        assertEquals(Character.valueOf('\0'), ReflectionUtil.getDefaultValue(char.class));
        assertNull(ReflectionUtil.getDefaultValue(String.class));
    }
}
