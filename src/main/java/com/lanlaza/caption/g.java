/*
 * Holds two public compile-time int constants, a and b.
 */
package com.lanlaza.caption;

public final class g {
    public final static int a = 0x7f090144;
    public final static int b = 0x7f090145;
}
