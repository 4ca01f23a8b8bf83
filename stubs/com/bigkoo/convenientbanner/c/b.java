// Stand-in for the ConvenientBanner library's OnItemClickListener under its obfuscated name
// (com.bigkoo.convenientbanner.c.b): a(int) gets the position of the tapped page.
package com.bigkoo.convenientbanner.c;

public interface b {
    void a(int position);
}
