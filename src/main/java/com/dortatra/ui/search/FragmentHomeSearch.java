/*
 * Shows the search home screen: a list of saved search history read from DBManager and a grid of
 * hot terms, each bound through its own BaseAdapter over a String list. Tapping a history or grid
 * entry writes the term into SearchActivity's static edit field, saves it through DBManager, then
 * reloads mListData. The clear icon goes through the handler, which deletes all saved searches and
 * resets the list before telling the list adapter to refresh. ViewUtils.inject must run before any
 * listener is set because it fills the annotated view fields.
 */
package com.dortatra.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.application.FragmentBase;
import com.base.db.DBManager;
import com.base.viewinject.ViewInject;
import com.base.inject.ViewUtils;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentHomeSearch extends FragmentBase {
    private static final String TAG = "FragmentHomeSearch";

    @ViewInject(R.id.search_clear_image)
    private ImageView mImageClear = null;
    // List
    @ViewInject(R.id.search_history_list)
    private ListView mListHistory = null;
    // Grid
    @ViewInject(R.id.search_hot_grid)
    private GridView mGridHot = null;

    /**
     * Inflated once and kept, so a later onCreateView reuses the same root instead of inflating
     * again.
     */
    private View mVRoot = null;
    /**
     * Backing data for mListAdapter; the handlers replace the reference rather than editing the
     * list, and the adapter reads the field on every call.
     */
    private List<String> mListData = new ArrayList<String>();
    /**
     * Backing data for mGridAdapter, also read by position on grid clicks.
     */
    private List<String> mGridData = new ArrayList<String>();
    private LayoutInflater mInflater = null;

    /**
     * Set by getMedias, so repeated calls only change it once.
     */
    private boolean mGettingMedias = false;

    /**
     * Message code the clear icon sends to handler.
     */
    private static final int CANCELHISTORY = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView()");
        mInflater = inflater;

        if (mVRoot == null) {
            mVRoot = inflater.inflate(R.layout.search_search_home, null);
        }

        // Must run before the listeners below; the annotated fields stay null until this binds
        // them against mVRoot.
        ViewUtils.inject(this, mVRoot);

        mImageClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing is routed through handler so the delete and the adapter refresh both
                // run in handleMessage.
                Message msg = new Message();
                msg.what = CANCELHISTORY;
                handler.sendMessage(msg);

            }
        });
        // Loads saved history before the adapter is attached, so the first getCount sees the
        // stored entries.
        mListData = DBManager.getInstance(getActivity()).getSearchList();
        mListHistory.setAdapter(mListAdapter);
        mListHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mListData as it stood when the list was drawn.
                String key = mListData.get(position);
                new SearchActivity();
                SearchActivity.mEditSearch.setText(key);
                // Saving then re-reading keeps mListData in step with what DBManager now stores
                // for the chosen term.
                DBManager.getInstance(getActivity()).saveSearch(key);
                mListData = DBManager.getInstance(getActivity()).getSearchList();

            }
        });

        mGridHot.setAdapter(mGridAdapter);
        mGridHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as a history tap, but the term comes from mGridData.
                String key = mGridData.get(position);

                new SearchActivity();
                SearchActivity.mEditSearch.setText(key);
                DBManager.getInstance(getActivity()).saveSearch(key);
                mListData = DBManager.getInstance(getActivity()).getSearchList();
            }
        });

        getMedias();

        return mVRoot;
    }

    /**
     * Sets mGettingMedias on the first call; later calls find the flag already set and do nothing.
     */
    public void getMedias() {
        if (!mGettingMedias) {
            mGettingMedias = true;
        }
    }

    /**
     * Adapter over mListData; getCount returns 0 when the list is null, and getItem and getItemId
     * return fixed values, so click handlers index mListData themselves.
     */
    private BaseAdapter mListAdapter = new BaseAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderItem holder = null;
            // Rows are recycled: a new row is inflated and its TextView cached in a HolderItem
            // tag, while a reused row gets its holder back from the tag.
            if (convertView == null) {
                holder = new HolderItem();
                convertView = View.inflate(mInflater.getContext(), R.layout.search_history_listview_tiem, null);
                holder.mTextView = (TextView) convertView.findViewById(R.id.tv);
                holder.mTextView.setTextSize(12);
                convertView.setTag(holder);
            } else {
                holder = (HolderItem) convertView.getTag();
            }

            // Guards against a position beyond the current list, for example after it is swapped
            // for a shorter one; the row then keeps its old text.
            if (null != mListData && position < mListData.size()) {
                holder.mTextView.setText(mListData.get(position));
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return (null == mListData ? 0 : mListData.size());
        }
    };

    /**
     * Mirror of mListAdapter over mGridData, using the grid item layout and HolderItemGrid.
     */
    private BaseAdapter mGridAdapter = new BaseAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderItemGrid holder = null;
            if (convertView == null) {
                holder = new HolderItemGrid();
                convertView = View.inflate(mInflater.getContext(), R.layout.search_search_grid_item, null);
                holder.mTextView = (TextView) convertView.findViewById(R.id.search_hot_grid_text);
                holder.mTextView.setTextSize(12);
                convertView.setTag(holder);
            } else {
                holder = (HolderItemGrid) convertView.getTag();
            }

            if (null != mGridData && position < mGridData.size()) {
                holder.mTextView.setText(mGridData.get(position));
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return (null == mGridData ? 0 : mGridData.size());
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Caches the row TextView so recycled rows skip findViewById.
     */
    public class HolderItem {
        TextView mTextView = null;
    }

    public class HolderItemGrid {
        TextView mTextView = null;
    }

    /**
     * Created at field initialisation, so it binds to the Looper of the thread that builds the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            case CANCELHISTORY:
                DBManager.getInstance(getActivity()).deleteAllSearch();
                // A fresh empty list replaces the old reference, so getCount returns 0 and
                // notifyDataSetChanged redraws an empty history.
                mListData = new ArrayList<String>();
                mListAdapter.notifyDataSetChanged();
                break;
            default:
                break;
            }
        }
    };
}
