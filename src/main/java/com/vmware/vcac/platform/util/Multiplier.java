package com.vmware.vcac.platform.util;

/**
 * A transformation that turns a single object into several results. Structurally it is just a
 * <code>Transformation</code> producing an <code>Iterable</code>; the separate type only gives it a name.
 */
public interface Multiplier<X, Y> extends Transformation<X, Iterable<Y>>
{

}
