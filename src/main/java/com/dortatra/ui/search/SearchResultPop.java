/*
 * Runs a media search for one title and shows the results in a drop-down PopupWindow anchored
 * under a given view. The constructor shows a progress dialog and starts GetMediaThread, which
 * queries MediaManager, loads all columns, and posts GETMEDIA or NOMEDIACOME to handler. handler
 * then builds the popup on its Looper thread and dismisses the dialog. mediaBean is written by the
 * worker and read by SearchAdapter and the click listener, and the popup is built only after the
 * handler message arrives, once that list is set. Tapping a row posts the chosen MediaBean to the
 * handler registered as MainActivity_Hander and closes the popup.
 */
package com.dortatra.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.util.DialogProgress;
import com.base.util.SWToast;
import com.base.util.UIHandler;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.column.ColumnManager;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.MediaListBean;
import com.jalnotor.sdk.media.MediaManager;
import com.jalnotor.sdk.param.Parameter;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchResultPop {
    private static final String TAG = "SearchResultPop";

    private Context mContext = null;
    private PopupWindow mPopupWindow = null;
    /**
     * Result of the last MediaManager query; null until the worker finishes, and left null when
     * the query throws.
     */
    private MediaListBean mediaListBean = null;
    private ArrayList<MediaBean> mediaBean = null;
    private ArrayList<ColumnBean> mColumnBean = null;
    /**
     * Column id to column title, rebuilt on every run from ColumnManager.getAll.
     */
    private Map<Integer, String> columnMap = null;
    private GetMediaThread mGetMediaThread = null;
    private View mRoot = null;
    /**
     * Row last tapped; -1 until a click.
     */
    private int mPosition = -1;
    private TextView mNoDataView = null;
    private String mTitle;
    private View mContentView = null;
    private DialogProgress mDialogProgress;
    /**
     * Passed unchanged as the second argument of every MediaManager.get call.
     */
    private static final String serachMeta = "6|3|4|2|1";
    private static final int GETMEDIA = 1;
    private static final int NOMEDIACOME = 2;

    /**
     * Must be created on a thread with a Looper, since handler binds to the constructing thread;
     * the search starts right away, so no further call is needed.
     */
    public SearchResultPop(Context context, View root, String title) {
        this.mContext = context;
        this.mRoot = root;
        this.mTitle = title;
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.search_result_pop, null);
        mNoDataView = (TextView) mContentView.findViewById(R.id.search_no_data);
        mDialogProgress = DialogProgress.create(mContext, "", true, true, R.anim.highlight_spinner, null);
        // Shown only if create returned a dialog that is not already up; the same null check
        // guards each dismiss in handler.
        if (mDialogProgress != null && !mDialogProgress.isShowing()) {
            mDialogProgress.setBackgroundColor(Color.argb(0, 0, 0, 0));
            mDialogProgress.setText(mContext.getResources().getString(R.string.search_result_loading));
            mDialogProgress.show();
        }
        getMedia(mTitle);
    }

    private void showSearchResult() {
        showPopupWindow(mRoot);
    }

    public void dismissSearchResult() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * The adapter reads mediaBean directly, so this runs only after the worker has set a non-empty
     * list.
     */
    private void showPopupWindow(View view) {
        ListView listView = (ListView) mContentView.findViewById(R.id.search_list);
        SearchAdapter adapter = new SearchAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a field because the Runnable below reads it later; returns early when
                // there are no results.
                mPosition = position;
                if (mediaBean == null || mediaBean.size() <= 0) {
                    return;
                }
                SWToast.getToast().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 12;
                        message.obj = mediaBean.get(mPosition);
                        UIHandler.getInstance().sendMsg("MainActivity_Hander", message);
                    }
                });
                // Runs immediately, while the message is only queued on the toast handler and sent
                // later.
                dismissSearchResult();
            }
        });

        creatPopWind(view);
    }

    /**
     * Each call starts a new thread; the previous GetMediaThread reference is simply replaced.
     */
    public void getMedia(String title) {
        mGetMediaThread = new GetMediaThread(title);
        new Thread(mGetMediaThread).start();
    }

    private void creatPopWind(View view) {
        // Focusable popup sized to its content; with a background drawable set, a touch outside
        // closes it.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(view);
    }

    class GetMediaThread implements Runnable {

        String title;

        public GetMediaThread(String string) {
            // Trimmed once here, so the title must not be null when the runnable is built.
            title = string.trim();
        }

        public void run() {
            synchronized (this) {
                mediaListBean = null;
                try {

                    // Tries the title in three argument positions in turn: the first position
                    // whose query returns a non-empty list wins, otherwise the third position's
                    // result is kept even if empty or null. Each tried position issues its query
                    // once to test it and again to store it.
                    if (MediaManager.get(0, serachMeta, null, null, null, null, title, null, null, null, null, 0, 100, Parameter.getLanguage()) != null
                            && MediaManager.get(0, serachMeta, null, null, null, null, title, null, null, null, null, 0, 100, Parameter.getLanguage()).getList().size() > 0) {
                        mediaListBean = MediaManager.get(0, serachMeta, null, null, null, null, title, null, null, null, null, 0, 100, Parameter.getLanguage());
                    } else if (MediaManager.get(0, serachMeta, null, null, null, null, null, null, title, null, null, 0, 100, Parameter.getLanguage()) != null
                            && MediaManager.get(0, serachMeta, null, null, null, null, null, null, title, null, null, 0, 100, Parameter.getLanguage()).getList().size() > 0) {
                        mediaListBean = MediaManager.get(0, serachMeta, null, null, null, null, null, null, title, null, null, 0, 100, Parameter.getLanguage());
                    } else {
                        mediaListBean = MediaManager.get(0, serachMeta, null, null, null, null, null, null, null, title, null, 0, 100, Parameter.getLanguage());
                    }
                    // Reached only if the media queries do not throw; an exception skips it and
                    // leaves the earlier value.
                    mColumnBean = ColumnManager.getAll();
                } catch (Exception e) {
                    System.out.print(e);
                }

                // Built even when the column fetch failed, giving an empty map.
                columnMap = new HashMap<Integer, String>();
                if (mColumnBean != null && mColumnBean.size() > 0) {
                    for (int x = 0; x < mColumnBean.size(); x++) {
                        columnMap.put(mColumnBean.get(x).getId(), mColumnBean.get(x).getTitle());
                    }
                }
                Message msg;
                // Only a non-null bean with at least one item counts as results; null, an empty
                // list or a thrown exception all lead to NOMEDIACOME.
                if (mediaListBean != null && mediaListBean.getList().size() > 0) {
                    mediaBean = null;
                    mediaBean = mediaListBean.getList();
                    Log.i("wsf", "mediaBean:" + mediaBean.size());
                    msg = new Message();
                    msg.what = GETMEDIA;
                    handler.sendMessage(msg);
                } else {
                    msg = new Message();
                    msg.what = NOMEDIACOME;
                    handler.sendMessage(msg);
                }
            }

        }

    }

    /**
     * getCount reads mediaBean.size directly, so the adapter must only be attached once mediaBean
     * is set.
     */
    private class SearchAdapter extends BaseAdapter {

        public int getCount() {
            return mediaBean.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_result_pop_item, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.search_text);
                holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(mediaBean.get(position).getTitle());
            // Alternates row colours by index: rows 0 and 2 get theme_light_green, rows 1 and 3
            // theme_deep_green.
            if (position % 2 == 0) {
                holder.ll.setBackgroundColor(mContext.getResources().getColor(R.color.theme_light_green));
            } else {
                holder.ll.setBackgroundColor(mContext.getResources().getColor(R.color.theme_deep_green));
            }
            return convertView;
        }

    }

    public class ViewHolder {
        public TextView title;
        public LinearLayout ll;
    }

    /**
     * Runs on the constructing thread's Looper, so both cases can create and show the popup there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case GETMEDIA:
                showSearchResult();
                if (mDialogProgress != null && mDialogProgress.isShowing()) {
                    mDialogProgress.dismiss();
                }
                break;
            case NOMEDIACOME:
                // Shows the popup without binding the list, then reveals the no-data text inside
                // it.
                creatPopWind(mRoot);
                mNoDataView.setVisibility(View.VISIBLE);
                if (mDialogProgress != null && mDialogProgress.isShowing()) {
                    mDialogProgress.dismiss();
                }
                break;
            default:
                break;
            }
        }

    };

}
