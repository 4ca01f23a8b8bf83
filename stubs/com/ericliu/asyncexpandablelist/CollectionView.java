// Stand-in for the AsyncExpandableListView library's CollectionView: a RecyclerView that shows a
// collection of groups, plus its Inventory (the list of groups) and InventoryGroup (one group:
// its header item and, once loaded, its items).
package com.ericliu.asyncexpandablelist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class CollectionView extends RecyclerView {

    public CollectionView(Context context) {
        this(context, null);
    }

    public CollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public static class Inventory<T1, T2> {
        final ArrayList<c<T1, T2>> groups = new ArrayList<>();

        public int getGroupCount() {
            int count = 0;
            for (Object group : groups) {
                if (group != null) count++;
            }
            return count;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public List<InventoryGroup<T1, T2>> getGroups() {
            return (List) groups;
        }

        /**
         * Puts a new group at the given ordinal, its place in getGroups(); ordinals not given stay
         * empty (null), so the callers' getGroups().get(ordinal) is that group.
         */
        public InventoryGroup<T1, T2> newGroup(int groupOrdinal) {
            c<T1, T2> group = new c<>();
            while (groups.size() <= Math.max(groupOrdinal, 0)) groups.add(null);
            groups.set(Math.max(groupOrdinal, 0), group);
            return group;
        }
    }

    public static class InventoryGroup<T1, T2> {
        private T1 headerItem;

        public T1 getHeaderItem() {
            return headerItem;
        }

        public InventoryGroup<T1, T2> setHeaderItem(T1 headerItem) {
            this.headerItem = headerItem;
            return this;
        }
    }
}
