/*
 * Works out how to read and write a named property of a class by reflection, choosing between
 * direct field access and JavaBeans-style getter and setter methods, and supplies the
 * primitive/boxed type comparisons that matching relies on. loadPropertyAccessor first looks for a
 * field of an equivalent type, checking declared fields and then public inherited ones. It fills
 * in any missing read or write half from methods, checking declared methods and then public
 * inherited ones, and joins the halves in a CompositePropertyAccessor. PRIMITIVES_TO_BOXES is
 * filled once at class load and backs every primitive/boxed check. getGetters and getSetters scan
 * public methods and key MethodGetter or MethodSetter wrappers by property names derived from
 * method names.
 */
package com.vmware.vcac.platform.util.reflection;

import com.vmware.vcac.platform.util.Assert;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ReflectionUtil {

	private ReflectionUtil() {
		// Intentionally blank
	}

	/**
	 * Keyed by the nine primitive class objects, void included; the static block fills it and
	 * nothing in this class changes it afterwards.
	 */
	private static final Map<Class<?>, Class<?>> PRIMITIVES_TO_BOXES = new HashMap<Class<?>, Class<?>>();
	static {
		PRIMITIVES_TO_BOXES.put(byte.class, Byte.class);
		PRIMITIVES_TO_BOXES.put(short.class, Short.class);
		PRIMITIVES_TO_BOXES.put(int.class, Integer.class);
		PRIMITIVES_TO_BOXES.put(long.class, Long.class);
		PRIMITIVES_TO_BOXES.put(float.class, Float.class);
		PRIMITIVES_TO_BOXES.put(double.class, Double.class);
		PRIMITIVES_TO_BOXES.put(char.class, Character.class);
		PRIMITIVES_TO_BOXES.put(boolean.class, Boolean.class);
		// Without this entry, areTypesEquivalent(x, void.class) would call equals on null; with
		// it, a method returning Void counts as void, so it is rejected as a getter and accepted
		// as a setter.
		PRIMITIVES_TO_BOXES.put(void.class, Void.class);
	}

	/**
	 * Because the table covers every primitive class, any argument that passes this check gets a
	 * non-null result.
	 */
	public static final Class<?> getBoxedTypeForPrimitive(Class<?> primitiveType) {
		if (primitiveType == null || !primitiveType.isPrimitive()) {
			throw new IllegalArgumentException();
		}
		return PRIMITIVES_TO_BOXES.get(primitiveType);
	}

	public static <T, V> PropertyAccessor<T, V> loadPropertyAccessor(Class<T> entityClass, Class<V> valueClass, String propertyName) {
		FieldAccessor<T, V> field = getFieldAccessor(entityClass, valueClass, propertyName);
		// A field only partly usable, for example one the accessor reports as not writable, still
		// supplies its usable half, and only the missing half is then searched among methods.
		PropertyGetter<T, V> getter = field != null && field.isReadable() ? field : null;
		PropertySetter<T, V> setter = field != null && field.isWritable() ? field : null;
		if (getter != null && setter != null) {
			return field;
		}

		// A half already supplied by the field is never replaced by a method; this call throws
		// PropertyAccessorException when neither the field nor any method yields a half.
		return getMethodAccessor(entityClass, valueClass, propertyName, getter, setter);
	}

	/**
	 * Prefers methods over the field: the field accessor is passed as both the getter and setter
	 * fallback, and a matching method replaces either one. The value type is the field's declared
	 * type, so the result always has both halves set and never reaches the exception branch.
	 */
	@SuppressWarnings("unchecked")
	public static <T, V> PropertyAccessor<T, V> loadMethodPropertyAccessor(Field field) {
		Assert.notNull(field, "Field was null");

		FieldAccessor<T, V> fieldAccessor = createFieldAccessor(field);
		PropertyAccessor<T, V> propertyAccessor = getMethodAccessorWithFallback((Class<T>) field.getDeclaringClass(), (Class<V>) field.getType(),
				field.getName(), fieldAccessor, fieldAccessor);
		return propertyAccessor;
	}

	protected static final <T, V> FieldAccessor<T, V> getFieldAccessor(Class<T> entityClass, Class<V> valueClass, String propertyName) {
		FieldAccessor<T, V> accessor = null;

		// getDeclaredFields covers fields of every visibility but only on this class; getFields
		// then adds public fields inherited from supertypes.
		Field field = getMatchingField(entityClass.getDeclaredFields(), valueClass, propertyName);
		if (field == null) {
			//Checks public and inherited fields
			field = getMatchingField(entityClass.getFields(), valueClass, propertyName);
		}

		if (field != null) {
			// Without this, Field.get and Field.set on a private or protected field would throw
			// IllegalAccessException.
			field.setAccessible(true);
			accessor = new FieldAccessor<T, V>(valueClass, field);
		}

		return accessor;
	}

	@SuppressWarnings("unchecked")
	protected static final <T, V> FieldAccessor<T, V> createFieldAccessor(Field field) {
		field.setAccessible(true);
		return new FieldAccessor<T, V>((Class<V>) field.getType(), field);
	}

	/**
	 * The first field carrying the name decides the result: if its type is not equivalent, the
	 * search stops with null. An int field matches Integer.class, but a Long field does not match
	 * Number.class, because equivalence is stricter than assignability.
	 */
	protected static final <V> Field getMatchingField(Field[] fields, Class<V> valueClass, String propertyName) {
		for (Field field : fields) {
			if (propertyName.equals(field.getName())) {
				if (isValidFieldForType(field, valueClass)) {
					return field;
				}
				break;
			}
		}
		return null;
	}

	public static final <T, V> PropertyAccessor<T, V> getMethodAccessor(Class<T> entityClass, Class<V> valueClass, String propertyName) {
		return getMethodAccessor(entityClass, valueClass, propertyName, null, null);
	}

	/**
	 * A non-null getter or setter argument is kept as it is, and only the null halves are
	 * searched. The returned composite may still have one null half; the exception is thrown only
	 * when both stay null.
	 */
	protected static final <T, V> PropertyAccessor<T, V> getMethodAccessor(Class<T> entityClass, Class<V> valueClass, String propertyName,
			PropertyGetter<T, V> getter, PropertySetter<T, V> setter) {
		Method[] declaredMethods = entityClass.getDeclaredMethods();
		Method[] accessibleMethods = entityClass.getMethods();

		if (getter == null) {
			Method getMethod = getGetterMethod(declaredMethods, valueClass, propertyName);
			if (getMethod == null) {
				//Checks inherited and overridden methods
				getMethod = getGetterMethod(accessibleMethods, valueClass, propertyName);
			}
			if (getMethod != null) {
				getter = new MethodGetter<T, V>(getMethod, valueClass);
			}
		}

		if (setter == null) {
			Method setMethod = getSetterMethod(declaredMethods, valueClass, propertyName);
			if (setMethod == null) {
				//Checks inherited and overridden methods
				setMethod = getSetterMethod(accessibleMethods, valueClass, propertyName);
			}
			if (setMethod != null) {
				setter = new MethodSetter<T, V>(setMethod, valueClass);
			}
		}

		if (getter != null || setter != null) {
			return new CompositePropertyAccessor<T, V>(propertyName, valueClass, getter, setter);
		}
		throw new PropertyAccessorException("Neither a field nor matching getter and setter can " +
				"be found for the specified property name '" + propertyName + "' in class " + entityClass);
	}

	/**
	 * Unlike getMethodAccessor, both halves are always searched, and a found method overrides the
	 * passed-in getter or setter, which serve only as fallbacks.
	 */
	protected static final <T, V> PropertyAccessor<T, V> getMethodAccessorWithFallback(Class<T> entityClass, Class<V> valueClass, String propertyName,
			PropertyGetter<T, V> getter, PropertySetter<T, V> setter) {
		Method[] declaredMethods = entityClass.getDeclaredMethods();
		Method[] accessibleMethods = entityClass.getMethods();

		Method getMethod = getGetterMethod(declaredMethods, valueClass, propertyName);
		if (getMethod == null) {
			//Checks inherited and overridden methods
			getMethod = getGetterMethod(accessibleMethods, valueClass, propertyName);
		}
		if (getMethod != null) {
			getter = new MethodGetter<T, V>(getMethod, valueClass);
		}

		Method setMethod = getSetterMethod(declaredMethods, valueClass, propertyName);
		if (setMethod == null) {
			//Checks inherited and overridden methods
			setMethod = getSetterMethod(accessibleMethods, valueClass, propertyName);
		}
		if (setMethod != null) {
			setter = new MethodSetter<T, V>(setMethod, valueClass);
		}

		if (getter != null || setter != null) {
			return new CompositePropertyAccessor<T, V>(propertyName, valueClass, getter, setter);
		}
		throw new PropertyAccessorException("Neither a field nor matching getter and setter can " +
				"be found for the specified property name '" + propertyName + "' in class " + entityClass);
	}

	public static final <T> PropertyAccessor<T, ?> getPropertyAccessorForGetter(Class<T> entityClass, Method method) {
		Class<?> valueClass = method.getReturnType();
		// A void return is rejected here because the following overload would need a value type
		// taken from the return type.
		if (void.class.equals(valueClass)) {
			throw new IllegalArgumentException("MUnable to create property accessor for method " + method + " of class " + method.getDeclaringClass() + " because it does not return a value");
		}
		return getPropertyAccessorForGetter(entityClass, method, valueClass);
	}

	/**
	 * Builds a read-only accessor, since the setter is null. Its property name comes from the
	 * method name, so getFirstName gives firstName and isActive gives active.
	 */
	public static final <T, V> PropertyAccessor<T, V> getPropertyAccessorForGetter(Class<T> entityClass, Method method, Class<V> valueClass) {
		if (!isValidGetterMethod(method, valueClass)) {
			throw new IllegalArgumentException("Method " + method + " of class " + method.getDeclaringClass() + " is not a valid getter for type " + valueClass);
		}

		String methodName = method.getName();
		String propertyName = derivePropertyNameForGetter(methodName);
		PropertyGetter<T, V> getter = new MethodGetter<T, V>(method, valueClass);
		return new CompositePropertyAccessor<T, V>(propertyName, valueClass, getter, null);
	}

	/**
	 * Names are compared ignoring case, so property name "active" with valueClass boolean matches
	 * isActive, or getActive when no "is" method is found. An "is" match returns at once, while a
	 * "get" match is only remembered, so for a boolean property the last valid "get" method in the
	 * array wins. For other types the prefix is already "get", so the first valid match returns.
	 */
	protected static final <V> Method getGetterMethod(Method[] methods, Class<V> valueClass, String propertyName) {
		String prefix = null;
		if (valueClass.equals(Boolean.class) || valueClass.equals(boolean.class)) {
			prefix = ISGETTER_PREFIX;
		} else {
			prefix = GETTER_PREFIX;
		}

		String getterMethodName = prefix + propertyName;
		Method getPrefixedMethod = null;
		for (Method method : methods) {
			if (getterMethodName.equalsIgnoreCase(method.getName()) && isValidGetterMethod(method, valueClass)) {
				return method;
			}
			//JavaBeans getters of boolean properties may use the 'get' prefix as well
			if ((GETTER_PREFIX + propertyName).equalsIgnoreCase(method.getName()) && isValidGetterMethod(method, valueClass)) {
				getPrefixedMethod = method;
			}
		}
		return getPrefixedMethod;
	}

	/**
	 * Returns the first method named set plus the property, ignoring case, that returns void and
	 * takes one parameter able to accept valueClass. For valueClass int, setX(Number) qualifies
	 * because Number.isAssignableFrom(Integer) is true.
	 */
	protected static final <V> Method getSetterMethod(Method[] methods, Class<V> valueClass, String propertyName) {
		String setterMethodName = SETTER_PREFIX + propertyName;
		for (Method method : methods) {
			if (setterMethodName.equalsIgnoreCase(method.getName()) && isValidSetterMethod(method, valueClass)) {
				return method;
			}
		}
		return null;
	}

	public static final boolean isValidGetterMethod(Method method) {
		// areTypesEquivalent makes a Void return count as void here, so such methods are not
		// getters.
		return method.getParameterTypes().length == 0 && !areTypesEquivalent(method.getReturnType(), void.class);
	}

	protected static final boolean isValidGetterMethod(Method method, Class<?> valueClass) {
		// The returned value must fit valueClass after boxing: valueClass Number accepts a getter
		// returning int, but valueClass int rejects one returning Number.
		return isValidGetterMethod(method) && isTypeAssignableFromAnother(valueClass, method.getReturnType());
	}

    /**
     * Returns whether the given method should be treated as JavaBeans property getter.
     *
     * @param method method, must not be {@code null}
     *
     * @return {@code true} if method is a valid JavaBeans property getter, {@code false} otherwise
     */
    public static boolean isPropertyGetter(Method method) {
        Assert.notNull(method, "Method was null");
        String methodName = method.getName();
        // The prefix test is case-sensitive and does not check the return type, so isName()
        // returning String qualifies. A method named just "get" also passes, and getClass is the
        // one exclusion.
        return isValidGetterMethod(method)
                && (methodName.startsWith(GETTER_PREFIX) || methodName.startsWith(ISGETTER_PREFIX))
                && !methodName.equals(GET_CLASS);
    }

    /**
     * Returns whether the given method should be treated as JavaBeans property setter.
     *
     * @param method method, must not be {@code null}
     *
     * @return {@code true} if method is a valid JavaBeans property setter, {@code false} otherwise
     */
    public static boolean isPropertySetter(Method method) {
        Assert.notNull(method, "Method was null");
        String methodName = method.getName();
        // A one-argument method named just "set", or one like "settle", also passes the prefix
        // test.
        return methodName.startsWith(SETTER_PREFIX)
                && isValidSetterMethod(method);
    }

	public static final boolean isValidSetterMethod(Method method) {
		// A setter that returns its own object for chaining fails this test because its return
		// type is not void.
		return areTypesEquivalent(method.getReturnType(), void.class) && method.getParameterTypes().length == 1;
	}

	protected static final boolean isValidSetterMethod(Method method, Class<?> valueClass) {
		// The order is reversed from the getter check: the parameter type must accept a value of
		// valueClass.
		return isValidSetterMethod(method) && isTypeAssignableFromAnother(method.getParameterTypes()[0], valueClass);
	}

	public static final boolean isValidFieldForType(Field field, Class<?> valueClass) {
		Class<?> fieldType = field.getType();
		return areTypesEquivalent(fieldType, valueClass);
	}

	/**
	 * Both sides are boxed first, so int and Integer are assignable in both directions. No
	 * widening applies, though: int to long fails because Long is not assignable from Integer.
	 */
	public static final boolean isTypeAssignableFromAnother(Class<?> typeA, Class<?> typeB) {
		typeA = convertToBoxedType(typeA);
		typeB = convertToBoxedType(typeB);

		return typeA.isAssignableFrom(typeB);
	}

	public static final boolean areTypesEquivalent(Class<?> typeA, Class<?> typeB) {
		// Symmetric: (int, Integer) and (Integer, int) both hold through one of the two primitive
		// checks.
		return typeA.equals(typeB) || isPrimitiveBoxedMatch(typeA, typeB) || isPrimitiveBoxedMatch(typeB, typeA);
	}

	public static final boolean isPrimitiveBoxedMatch(Class<?> potentialPrimitive, Class<?> potentialBoxed) {
		// The isPrimitive test comes first, so getBoxedTypeForPrimitive never receives a reference
		// type and never throws here.
		return potentialPrimitive.isPrimitive() && getBoxedTypeForPrimitive(potentialPrimitive).equals(potentialBoxed);
	}

	public static final Class<?> convertToBoxedType(Class<?> input) {
		if (input.isPrimitive()) {
			return getBoxedTypeForPrimitive(input);
		}
		return input;
	}

	public static final boolean isAbstract(Class<?> input) {
		return isAbstract(input.getModifiers());
	}

	public static final boolean isAbstract(int modifiers) {
		return (modifiers & Modifier.ABSTRACT) == Modifier.ABSTRACT;
	}

	public static final boolean isStatic(int modifiers) {
		return (modifiers & Modifier.STATIC) == Modifier.STATIC;
	}

	public static final boolean hasNullaryConstructor(Class<?> input) {
		// Constructors of every visibility count, so a private no-argument constructor still
		// yields true. An interface has no constructors and yields false.
		Constructor<?>[] constructors = input.getDeclaredConstructors();
		for (Constructor<?> current : constructors) {
			if (current.getParameterTypes().length == 0) {
				return true;
			}
		}
		return false;
	}

	public static final Object getAssignableValue(Class<?> valueClass, Object value) {
		// Turns a null destined for a primitive into that type's zero value, since reflection
		// cannot store null into a primitive. A reference type or a non-null value passes through
		// unchanged.
		if (valueClass.isPrimitive() && value == null) {
			return getDefaultValue(valueClass);
		}
		return value;
	}

	/**
	 * Reference types, and void, match no branch and get null.
	 */
	public static final Object getDefaultValue(Class<?> valueClass) {
		Object value = null;
		if (valueClass.equals(long.class)) {
			value = Long.valueOf(0);
		} else if (valueClass.equals(int.class)) {
			value = Integer.valueOf(0);
		} else if (valueClass.equals(short.class)) {
			value = Short.valueOf((short) 0);
		} else if (valueClass.equals(byte.class)) {
			value = Byte.valueOf((byte) 0);
		} else if (valueClass.equals(float.class)) {
			value = Float.valueOf(0F);
		} else if (valueClass.equals(double.class)) {
			value = Double.valueOf(0);
		} else if (valueClass.equals(boolean.class)) {
			value = Boolean.valueOf(false);
		} else if (valueClass.equals(char.class)) {
			value = Character.valueOf('\0');
		}

		return value;
	}

	/**
	 * A prefix is removed only when something follows it, so "get" stays "get". Only the first
	 * character is lowered: getURL gives uRL. Any name starting with "is" is stripped, so island
	 * gives land.
	 */
	public static String derivePropertyNameForGetter(String methodName) {
		Assert.hasText(methodName, "Method name not specified");
		String propertyName = methodName;
		if (propertyName.startsWith(GETTER_PREFIX) && propertyName.length() > GETTER_PREFIX.length()) {
			propertyName = propertyName.substring(GETTER_PREFIX.length());
		} else if (propertyName.startsWith(ISGETTER_PREFIX) && propertyName.length() > ISGETTER_PREFIX.length()) {
			propertyName = propertyName.substring(ISGETTER_PREFIX.length());
		}
		propertyName = toCamelCase(propertyName);
		return propertyName;
	}

	/**
	 * Tracing setURL gives uRL, and settle gives tle.
	 */
	public static String derivePropertyNameForSetter(String methodName) {
		Assert.hasText(methodName, "Method name not specified");
		String propertyName = methodName;
		if (propertyName.startsWith(SETTER_PREFIX) && propertyName.length() > SETTER_PREFIX.length()) {
			propertyName = propertyName.substring(SETTER_PREFIX.length());
		}
		propertyName = toCamelCase(propertyName);
		return propertyName;
	}

	/**
	 * charAt(0) throws on an empty string. The two derive methods never pass one, because they
	 * strip a prefix only when text remains after it.
	 */
	protected static String toCamelCase(String name) {
		char chr = name.charAt(0);
		if (Character.isUpperCase(chr)) {
			chr = Character.toLowerCase(chr);
			if (name.length() == 1) {
				name = Character.toString(chr);
			} else {
				name = chr + name.substring(1);
			}
		}
		return name;
	}

	/**
	 * The reverse of toCamelCase: name gives Name, and a name already starting with an uppercase
	 * letter is returned as it is. An empty string throws.
	 */
	protected static String capitalize(String name) {
		char chr = name.charAt(0);
		if (Character.isUpperCase(chr)) {
			// Already capitalized
			return name;
		}
		chr = Character.toUpperCase(chr);
		if (name.length() == 1) {
			name = Character.toString(chr);
		} else {
			name = chr + name.substring(1);
		}
		return name;
	}

	/**
	 * Returns all the getter methods in the given type.
	 *
	 * @param <T> type to introspect
	 * @param type object type, must not be {@code null}
	 *
	 * @return map of property name and getter method
	 */
	public static <T> Map<String, PropertyGetter<T, ?>> getGetters(Class<T> type) {
		Assert.notNull(type, "Type was null");

		Map<String, PropertyGetter<T, ?>> getters = new HashMap<String, PropertyGetter<T, ?>>();
		// getMethods returns public methods only, inherited ones included, which is why getClass
		// has to be filtered out.
		Method[] methods = type.getMethods();
		for (Method method : methods) {
			if (isPropertyGetter(method)) {
				String propertyName = ReflectionUtil.derivePropertyNameForGetter(method.getName());
				Class<?> propertyType = method.getReturnType();
				PropertyGetter<T, ?> getter = createMethodGetter(type, method, propertyType);
				// If isActive and getActive both exist, both map to "active", and whichever comes
				// later in the array overwrites the other.
				getters.put(propertyName, getter);
			}
		}
		return getters;
	}

	/**
	 * The typed helper captures the wildcard return type as V, so the getter is built with the
	 * method's own return type as its value class.
	 */
	private static <T, V> PropertyGetter<T, V> createMethodGetter(Class<T> type, Method method, Class<V> methodType) {
		return new MethodGetter<T, V>(method, methodType);
	}

	/**
	 * Returns all the setter methods in the given type.
	 *
	 * @param <T> type to introspect
	 * @param type object type, must not be {@code null}
	 *
	 * @return map of property name and setter method
	 */
	public static <T> Map<String, PropertySetter<T, ?>> getSetters(Class<T> type) {
		Assert.notNull(type, "Type was null");

		Map<String, PropertySetter<T, ?>> setters = new HashMap<String, PropertySetter<T, ?>>();
		// Overloads such as setX(int) and setX(String) both map to "x", and the later one in the
		// array wins.
		Method[] methods = type.getMethods();
		for (Method method : methods) {
			if (isPropertySetter(method)) {
				String propertyName = ReflectionUtil.derivePropertyNameForSetter(method.getName());
				Class<?> propertyType = method.getParameterTypes()[0];
				PropertySetter<T, ?> setter = createMethodSetter(type, method, propertyType);
				setters.put(propertyName, setter);
			}
		}
		return setters;
	}

	private static <T, V> PropertySetter<T, V> createMethodSetter(Class<T> type, Method method, Class<V> methodType) {
		return new MethodSetter<T, V>(method, methodType);
	}

	/**
	 * Returns whether the given type is a numeric type.
	 * 
	 * @param type object type, must not be {@code null}
	 * @return Returns whether the given type is a numeric type.
	 */
	public static final boolean isNumeric(Class<?> type) {
		Assert.notNull(type, "Type was null");
		// Boxing lets int pass as Integer. char and boolean box to types that are not Number
		// subclasses, so both return false.
		if (type.isPrimitive()) {
			type = convertToBoxedType(type);
		}
		return Number.class.isAssignableFrom(type);
	}

	/**
	 * These are compile-time constants, so methods earlier in the class can use them without
	 * depending on initialization order.
	 */
	private static final String GET_CLASS = "getClass";
	private static final String ISGETTER_PREFIX = "is";
	private static final String GETTER_PREFIX = "get";
	private static final String SETTER_PREFIX = "set";
}
