/*
 * Backs a suggestion dropdown: with an empty query it shows the saved search history, and with
 * typed text it shows up to five keywords suggested by SearchMananger for the lower-cased, trimmed
 * text. setData stores the history both in the displayed list and in mUnfilteredData, the copy the
 * filter returns to when the query is cleared. The filter sets type, which getView reads to show
 * the delete button only in history mode. Deleting a row removes it from DBManager's store and
 * rebuilds both lists through setData.
 */
package com.hk.cydara.anywhere.main.vodSearch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.base.db.DBManager;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.search.SearchMananger;

import java.util.ArrayList;
import java.util.List;

public class HistoryKeyAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private List<String> list = new ArrayList<>();

    /**
     * Instance constants; TYPE_HISTORY is the starting mode, so the delete button shows before any
     * filtering has run.
     */
    public final int TYPE_HISTORY = 1;
    public final int TYPE_RESKEY = 2;
    private int type = TYPE_HISTORY;

    public void setOnRefresh(OnRefresh onRefresh) {
        this.onRefresh = onRefresh;
    }

    private OnRefresh onRefresh;

    public void setData(List<String> list) {
        this.list.clear();
        if (list != null && list.size() > 0)
            this.list.addAll(list);
        // Snapshot kept apart from list, because publishResults later points list at filter
        // results; an empty history still yields an empty snapshot here.
        mUnfilteredData = new ArrayList<String>(this.list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live displayed list, which after filtering is whatever the filter produced, not
     * necessarily the history.
     */
    public List<String> getList() {
        return list;
    }

    /**
     * Drops every entry equal to key and makes the rest the new history, which resets
     * mUnfilteredData too; key must be non-null.
     */
    public void delete(String key) {
        List<String> list1 = new ArrayList<>();
        for (String str : list) {
            if (!key.equals(str)) {
                list1.add(str);
            }
        }
        setData(list1);
        notifyDataSetChanged();
    }

    public HistoryKeyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // A fresh row is inflated and its views cached in a tag only when no recycled view is
        // offered.
        if (null == convertView) {
            v = View.inflate(context, R.layout.free_search_his_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) v.findViewById(com.joker.api.R.id.title);
            holder.delete = v.findViewById(R.id.delete);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        final String key = list.get(position);
        if (key != null) {
            // Both branches set visibility, so a reused view gets the button state of the current
            // mode.
            if (type == TYPE_HISTORY) {
                holder.delete.setVisibility(View.VISIBLE);
            } else if (type == TYPE_RESKEY) {
                holder.delete.setVisibility(View.GONE);
            }
            holder.title.setText(key);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DBManager.getInstance(context).deleteSearch(key);
                    delete(key);
                }
            });
        }
        return v;
    }

    class ViewHolder {
        public TextView title;
        public View delete;
    }

    private ArrayFilter mFilter;
    private ArrayList<String> mUnfilteredData;

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so repeated getFilter calls share one filter.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    public interface OnRefresh{
        void onRefreshed();
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // mUnfilteredData holds the history last passed to setData; it is created empty here
            // if no history was set.
            if (mUnfilteredData == null) {
                mUnfilteredData = new ArrayList<String>();
            }

            // Empty or null text returns the history snapshot itself, without copying it.
            if (prefix == null || prefix.length() == 0) {
                type = TYPE_HISTORY;
                ArrayList<String> list = mUnfilteredData;
                results.values = list;
                results.count = list.size();
            } else {
                type = TYPE_RESKEY;
                // E.g. "  Drama " becomes "drama" before the lookup; 5 is the number of
                // suggestions asked for.
                String prefixString = prefix.toString().toLowerCase().trim();
                // Look up suggested keywords for the typed prefix
                ArrayList<String> newValues = (ArrayList<String>) SearchMananger.getReskey(prefixString, 5);
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            HistoryKeyAdapter.this.list = (List<String>) results.values;
            // Non-empty results refresh the rows; an empty result marks the data invalid, which a
            // dropdown treats as nothing to show.
            if (results.count > 0) {
                HistoryKeyAdapter.this.notifyDataSetChanged();
            } else {
                HistoryKeyAdapter.this.notifyDataSetInvalidated();
            }
        }
    }

}
