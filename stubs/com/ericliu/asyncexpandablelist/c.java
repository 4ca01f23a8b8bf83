// Stand-in for the AsyncExpandableListView library's CollectionView.InventoryGroup under its
// obfuscated name com.ericliu.asyncexpandablelist.c: a() = getHeaderItem, a(T1) = setHeaderItem.
package com.ericliu.asyncexpandablelist;

public class c<T1, T2> extends CollectionView.InventoryGroup<T1, T2> {

    public T1 a() {
        return getHeaderItem();
    }

    public c<T1, T2> a(T1 headerItem) {
        setHeaderItem(headerItem);
        return this;
    }
}
