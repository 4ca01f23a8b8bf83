// Stand-in for the AsyncExpandableListView library's AsyncExpandableListView: a list of group
// headers; tapping a header (or onGroupClicked) asks the callbacks for the group's items
// (onStartLoadingGroup), onFinishLoadingGroup shows them under the header, a second tap hides
// them. Headers hear the state through OnGroupStateChangeListener.
// Obfuscated names as the callers use them: a(c) = setCallbacks, a(b) = updateInventory,
// b(int, List) = onFinishLoadingGroup, g(int) = onGroupClicked.
package com.ericliu.asyncexpandablelist.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.ericliu.asyncexpandablelist.CollectionView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class AsyncExpandableListView<T1, T2> extends CollectionView {

    public interface OnGroupStateChangeListener {
        void onGroupStartExpending();

        void onGroupExpanded();

        void onGroupCollapsed();
    }

    private static final int COLLAPSED = 0, LOADING = 1, EXPANDED = 2;

    /** What the list knows of one group: its state and its loaded items. */
    private static final class GroupState {
        int state = COLLAPSED;
        List items = new ArrayList();
    }

    private AsyncExpandableListViewCallbacks callbacks;
    private CollectionView.Inventory inventory = new CollectionView.Inventory();
    private final Map<Object, GroupState> states = new IdentityHashMap<>();
    private final SparseArray<AsyncHeaderViewHolder> headers = new SparseArray<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AsyncExpandableListView(Context context) {
        this(context, null);
    }

    public AsyncExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new GroupAdapter());
    }

    public void setCallbacks(AsyncExpandableListViewCallbacks<T1, T2> callbacks) {
        this.callbacks = callbacks;
        getAdapter().notifyDataSetChanged();
    }

    public void a(final c callbacks) {
        setCallbacks(new AsyncExpandableListViewCallbacks() {
            @Override
            public void onStartLoadingGroup(int groupOrdinal) {
                callbacks.b_(groupOrdinal);
            }

            @Override
            public AsyncHeaderViewHolder newCollectionHeaderView(Context context, int groupOrdinal, ViewGroup parent) {
                return callbacks.a(context, groupOrdinal, parent);
            }

            @Override
            public RecyclerView.ViewHolder newCollectionItemView(Context context, int groupOrdinal, ViewGroup parent) {
                return callbacks.b(context, groupOrdinal, parent);
            }

            @Override
            public void bindCollectionHeaderView(Context context, AsyncHeaderViewHolder holder, int groupOrdinal, Object headerItem) {
                callbacks.a(context, (d) holder, groupOrdinal, headerItem);
            }

            @Override
            public void bindCollectionItemView(Context context, RecyclerView.ViewHolder holder, int groupOrdinal, Object item) {
                callbacks.a(context, holder, groupOrdinal, item);
            }
        });
    }

    public void updateInventory(CollectionView.Inventory<?, ?> inventory) {
        this.inventory = inventory;
        states.keySet().retainAll(inventory.getGroups());
        headers.clear();
        getAdapter().notifyDataSetChanged();
    }

    public void a(com.ericliu.asyncexpandablelist.b<?, ?> inventory) {
        updateInventory(inventory);
    }

    /** Expands a collapsed group (asking for its items) or collapses an expanded one. */
    public void onGroupClicked(int groupOrdinal) {
        GroupState group = state(groupOrdinal);
        if (group == null || callbacks == null) {
            return;
        }
        if (group.state == COLLAPSED) {
            group.state = LOADING;
            notifyHeader(groupOrdinal, LOADING);
            callbacks.onStartLoadingGroup(groupOrdinal);
        } else if (group.state == EXPANDED) {
            group.state = COLLAPSED;
            group.items = new ArrayList();
            notifyHeader(groupOrdinal, COLLAPSED);
            getAdapter().notifyDataSetChanged();
        }
    }

    public void g(int groupOrdinal) {
        onGroupClicked(groupOrdinal);
    }

    /** Shows the loaded items under the group's header; may be called from any thread. */
    public void onFinishLoadingGroup(final int groupOrdinal, final List<T2> items) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFinishLoadingGroup(groupOrdinal, items);
                }
            });
            return;
        }
        GroupState group = state(groupOrdinal);
        if (group == null) {
            return;
        }
        group.items = items != null ? new ArrayList(items) : new ArrayList();
        group.state = EXPANDED;
        notifyHeader(groupOrdinal, EXPANDED);
        getAdapter().notifyDataSetChanged();
    }

    public void b(int groupOrdinal, List<T2> items) {
        onFinishLoadingGroup(groupOrdinal, items);
    }

    private GroupState state(int groupOrdinal) {
        List groups = inventory.getGroups();
        if (groupOrdinal < 0 || groupOrdinal >= groups.size()) {
            return null;
        }
        Object key = groups.get(groupOrdinal);
        if (key == null) {
            return null;
        }
        GroupState group = states.get(key);
        if (group == null) {
            group = new GroupState();
            states.put(key, group);
        }
        return group;
    }

    private void notifyHeader(int groupOrdinal, int state) {
        AsyncHeaderViewHolder holder = headers.get(groupOrdinal);
        if (holder != null) {
            if (state == LOADING) {
                holder.onGroupStartExpending();
            } else if (state == EXPANDED) {
                holder.onGroupExpanded();
            } else {
                holder.onGroupCollapsed();
            }
        }
    }

    /**
     * Rows: each group's header, followed by its items while it is expanded. The view type is
     * 2 * group for a header and 2 * group + 1 for an item, so a holder stays with its group.
     */
    private final class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /** Returns {group, index in group or -1 for the header}. */
        private int[] locate(int position) {
            List groups = inventory.getGroups();
            for (int g = 0; g < groups.size(); g++) {
                if (groups.get(g) == null) {
                    continue;
                }
                if (position == 0) {
                    return new int[]{g, -1};
                }
                position--;
                GroupState group = states.get(groups.get(g));
                int count = group != null && group.state == EXPANDED ? group.items.size() : 0;
                if (position < count) {
                    return new int[]{g, position};
                }
                position -= count;
            }
            return new int[]{-1, -1};
        }

        @Override
        public int getItemCount() {
            if (callbacks == null) {
                return 0;
            }
            List groups = inventory.getGroups();
            int count = inventory.getGroupCount();
            for (Object key : groups) {
                GroupState group = states.get(key);
                if (group != null && group.state == EXPANDED) {
                    count += group.items.size();
                }
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            int[] at = locate(position);
            return at[0] * 2 + (at[1] < 0 ? 0 : 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int groupOrdinal = viewType / 2;
            if (viewType % 2 == 0) {
                return callbacks.newCollectionHeaderView(parent.getContext(), groupOrdinal, parent);
            }
            return callbacks.newCollectionItemView(parent.getContext(), groupOrdinal, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int[] at = locate(position);
            CollectionView.InventoryGroup group = (CollectionView.InventoryGroup) inventory.getGroups().get(at[0]);
            if (at[1] < 0) {
                headers.put(at[0], (AsyncHeaderViewHolder) holder);
                callbacks.bindCollectionHeaderView(getContext(), (AsyncHeaderViewHolder) holder, at[0], group.getHeaderItem());
            } else {
                callbacks.bindCollectionItemView(getContext(), holder, at[0], states.get(group).items.get(at[1]));
            }
        }
    }
}
