package com.vmware.vcac.platform.util;

/**
 * Condition provides a way to determine if a certain attribute
 * of a provided object satisfies the condition.
 * 
 */
public interface Condition<X> {
	/**
	 * Returns true when input satisfies the condition. Filters keep such elements.
	 */
	boolean evaluate(X input);
}
