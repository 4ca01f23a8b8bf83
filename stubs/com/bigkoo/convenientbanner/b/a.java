// Stand-in for the ConvenientBanner library's CBViewHolderCreator under its obfuscated name
// (com.bigkoo.convenientbanner.b.a): a() makes a page holder (a com.bigkoo.convenientbanner.b.b).
package com.bigkoo.convenientbanner.b;

public interface a {
    Object a();
}
