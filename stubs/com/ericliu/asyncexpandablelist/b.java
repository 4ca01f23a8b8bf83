// Stand-in for the AsyncExpandableListView library's CollectionView.Inventory under its obfuscated
// name com.ericliu.asyncexpandablelist.b: a() = group count, b() = the groups, a(int) = newGroup.
package com.ericliu.asyncexpandablelist;

import java.util.List;

public class b<T1, T2> extends CollectionView.Inventory<T1, T2> {

    public int a() {
        return getGroupCount();
    }

    public List<c<T1, T2>> b() {
        return groups;
    }

    public c<T1, T2> a(int groupOrdinal) {
        return (c<T1, T2>) newGroup(groupOrdinal);
    }
}
