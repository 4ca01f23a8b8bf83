// Stand-in for the ConvenientBanner library's R.id under its obfuscated name (c_2): b is the tag
// key under which a page view keeps its holder.
package com.bigkoo.convenientbanner;

public final class c_2 {
    public static final int b = 0x7e0b0001;
}
