/*
 * Declares a single method for releasing whatever the implementer holds.
 */
package com.vmware.vcac.platform.util;

public interface Disposable {
	void dispose();
}
