// Stand-in for the ConvenientBanner library's CBViewHolderCreator: createHolder() makes a page
// holder (a Holder).
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
    Object createHolder();
}
