/*
 * Holds two public compile-time int constants, a and b.
 */
package com.lanlaza.caption;

public final class f {
    public final static int a = 0x7f08011d;
    public final static int b = 0x7f080122;
}
