/*
 * Shows a catch-up programme guide for one playback-capable channel. The user picks a day in a
 * strip of eight days and opens a past programme in VodPlayerActivity. When the view is created,
 * the first playback-capable channel is fetched on a background thread, and that day's EPG for the
 * chosen offset is then loaded on another thread and posted back to the main thread's handler. A
 * day click shows a loading dialog and starts a load for that offset. mPosition records the latest
 * requested offset, so a result that arrives for an older click is dropped. When the view is torn
 * down, the time spent on this screen is logged and the app locale is reapplied.
 */
package com.hk.cydara.anywhere.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.application.FragmentBase;
import com.base.util.DialogProgress;
import com.base.util.SWToast;
import com.jalnotor.sdk.epg.EPGBean;
import com.jalnotor.sdk.epg.EPGManager;
import com.jalnotor.sdk.logs.LogsManager;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.MediaListBean;
import com.jalnotor.sdk.media.MediaManager;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.util.LanguageMannager;
import com.cydara.anywhere.otto.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimeZone;

public class FragmentLook extends FragmentBase {
    protected static final String TAG = "FragmentLook";
    private Context mContext = null;
    private GridView mDateGridView = null;
    private DateAdapter mDateAdapter = null;
    private ListView mProgramListView = null;
    private ProgramAdaper mProgramAdapter = null;
    /**
     * Holds at most one channel, a clone of the first one that supports playback; an empty list
     * means no channel has been found yet.
     */
    private ArrayList<MediaBean> mLookList = new ArrayList<MediaBean>();
    private DialogProgress mDialogProgress = null;
    /**
     * Offset in days of the most recent EPG request; -1 until the first load, and checked when a
     * result comes back to drop stale results.
     */
    private int mPosition = -1;
    /**
     * Set when the view is created, so onDestroyView can report how long the screen stayed open.
     */
    private long mStartTime = 0;
    /**
     * Bundle keys that VodPlayerActivity reads from the intent extras.
     */
    public final static String MEDIABEAN = "MediaBean";
    public final static String CURPOS = "Curpos";
    public final static String SERIAL = "Serial";
    public final static String ISLOOK = "Islook";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView ");
        View mVRoot = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_look, null);
        mStartTime = System.currentTimeMillis();
        initView(mVRoot);
        // mContext is the application context taken from SWToast; the program rows inflate with it
        // and onDestroyView uses it to reset the locale.
        mContext = SWToast.getToast().getAppContext();
        return mVRoot;
    }

    private void initView(View v) {

        mDateGridView = (GridView) v.findViewById(R.id.gridview);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDateAdapter = new DateAdapter(getActivity());
        mDateGridView.setAdapter(mDateAdapter);
        mDateGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // The highlight moves at once, before any data arrives.
                        mDateAdapter.setNotifyItemSelected(position);
                        // Once a channel is known, the clicked position doubles as the day offset
                        // to load; with none yet, a full refresh retries the channel lookup and
                        // also moves the selection back to today.
                        if (mLookList != null && mLookList.size() > 0) {
                            showLoading(true);
                            loadData(position);
                        } else {
                            refreashData();
                            Log.e(TAG, "onItemClick no lookback channel..."); 
                        }
                    }
                });

        mProgramListView = (ListView) v.findViewById(R.id.listview);
        mProgramAdapter = new ProgramAdaper();
        mProgramListView.setAdapter(mProgramAdapter);
        mProgramListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // A programme that has not started yet, with its start at or after now,
                        // cannot be replayed, so only a toast is shown.
                        if (mProgramAdapter.mEpgBeanList.get(position).getUtcMs() >= System
                                .currentTimeMillis()) {
                            SWToast.getToast().toast(
                                    getString(R.string.program_time_not),
                                    Toast.LENGTH_SHORT);
                        } else {
                            Intent lookIntent = new Intent();
                            lookIntent.setClass(getActivity(),
                                    VodPlayerActivity.class);
                            Bundle bd = new Bundle();
                            // Always plays the single lookback channel at index 0 with the tapped
                            // EPG entry; the programme comes from the adapter's own cloned list,
                            // which matches the rows on screen.
                            bd.putSerializable(MEDIABEAN,
                                    mLookList.get(0));
                            bd.putSerializable("epgBean",
                                    mProgramAdapter.getList().get(position));
                            // These fixed values together with ISLOOK = true tell the player this
                            // is a catch-up playback of one item.
                            bd.putInt(SERIAL, 1);
                            bd.putInt(CURPOS, 0);
                            bd.putBoolean(ISLOOK, true);
                            lookIntent.putExtras(bd);
                            startActivity(lookIntent);
                        }
                    }
                });
        refreashData();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause ");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume ");
        super.onResume();
    }

    public void refreashData() {
        Log.d(TAG, "refreashData ");
        // The adapter and views need an attached activity, so a call made after detaching does
        // nothing.
        if (getActivity() == null) {
            Log.e(TAG, "refreashData error getActivity() == null");
            return;
        }
        // Resets the day strip to today with the highlight on cell 0, and the load below uses
        // offset 0 to match.
        mDateAdapter.refreash();
        mDateGridView.setSelection(0);
        mDateGridView.requestFocus();
        // The channel lookup is done only when no channel is cached; after it succeeds, it starts
        // the EPG load for today by itself.
        if (mLookList.size() <= 0) {
            loadLookBackChannelAndOneDayEpg();
        } else {
            loadData(0);
        }
    }

    public static String utc2HkLocal(long utc) {
        TimeZone tz = TimeZone.getTimeZone("Asia/Hong_Kong");
        // The pattern ends with a space, so two joined times read like "20:00 -21:00 "; an input
        // of 0 ms gives "08:00 " because Hong Kong is UTC+8.
        SimpleDateFormat localFormater = new SimpleDateFormat("HH:mm ");
        localFormater.setTimeZone(tz);
        String localTime = localFormater.format(utc);
        return localTime;
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView ");
        // Reports the screen's open time in milliseconds, measured from onCreateView.
        LogsManager.getInstance().sendStateLocation("palyback",
                System.currentTimeMillis() - mStartTime);
        // Reapplies the app's language setting to the application context when this screen closes.
        LanguageMannager.getManager().setLocale(mContext.getApplicationContext());
        super.onDestroyView();
    }

    /**
     * Lists one day's EPG entries. It keeps its own shallow copy of the list it is given, and a
     * null list means empty.
     */
    private class ProgramAdaper extends BaseAdapter {
        private ArrayList<EPGBean> mEpgBeanList = null;

        @Override
        public int getCount() {
            // The list is null after clear or after an empty setList, and counts as no rows.
            return mEpgBeanList == null ? 0 : mEpgBeanList.size();
        }

        /**
         * Empties the adapter's own clone and drops it; the caller's list is never touched,
         * because setList stores only a copy.
         */
        public void clear() {
            if (mEpgBeanList != null) {
                mEpgBeanList.clear();
            }
            mEpgBeanList = null;
        }

        public void setList(ArrayList<EPGBean> list) {
            clear();
            if (list == null || list.size() <= 0) {
                notifyDataSetChanged();
                return;
            }
            // A shallow ArrayList copy, so later changes to the list passed in do not change the
            // rows on screen.
            mEpgBeanList = (ArrayList<EPGBean>) list.clone();
            notifyDataSetChanged();
        }

        public ArrayList<EPGBean> getList() {
            return mEpgBeanList;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (contentView == null) {
                contentView = LayoutInflater.from(mContext).inflate(
                        R.layout.main_programs_item, null);
                holder.mDate = (TextView) contentView
                        .findViewById(R.id.programTime);
                holder.mName = (TextView) contentView
                        .findViewById(R.id.programName);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm");
            // Three states by wall clock: gray for a programme not yet started, yellow while now
            // is between start and end inclusive, and light green for one that has ended and can
            // be replayed.
            if (System.currentTimeMillis() < mEpgBeanList.get(position)
                    .getUtcMs()) {
                holder.mDate.setTextColor(getResources().getColor(R.color.gray));
                holder.mName.setTextColor(getResources().getColor(R.color.gray));
            } else if (System.currentTimeMillis() >= mEpgBeanList.get(position)
                    .getUtcMs()
                    && System.currentTimeMillis() <= mEpgBeanList.get(position)
                            .getEndUtcMs()) {
                holder.mDate.setTextColor(getResources().getColor(
                        R.color.yellow));
                holder.mName.setTextColor(getResources().getColor(
                        R.color.yellow));
            } else {
                holder.mDate.setTextColor(getResources().getColor(
                        R.color.theme_light_green));
                holder.mName.setTextColor(getResources().getColor(
                        R.color.theme_light_green));
            }
            // Shows the start and end in Hong Kong time through utc2HkLocal, whatever the device
            // zone is.
            holder.mDate.setText(utc2HkLocal(mEpgBeanList.get(position)
                    .getUtcMs())
                    + "-"
                    + utc2HkLocal(mEpgBeanList.get(position).getEndUtcMs()));
            holder.mName.setText(mEpgBeanList.get(position).getTitle());
            return contentView;
        }
    }

    class ViewHolder {
        public TextView mDate = null;
        public TextView mName = null;
    }

    private void loadLookBackChannelAndOneDayEpg() {
        // Runs on a background thread because the media query blocks.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Clears the old channel so a retry starts clean.
                mLookList.clear();
                MediaListBean mlb = MediaManager.get(
                        1,
                        null, null, null, null, null, null, null, null, null,
                        "chnlnum", 0, 0,
                        Parameter.getLanguage());
                if (mlb != null) {
                    if (mlb.getList() != null) {
                        for (MediaBean b : mlb.getList()) {
                            // Takes only the first channel whose playback flag is 1, clones it,
                            // loads today's EPG for it and stops; if none matches, the list stays
                            // empty and no EPG load starts.
                            if (b.getSupportPlayback() == 1) {
                                mLookList.add((MediaBean) b.clone());
                                Log.d(TAG, "add look back channel...id = "
                                        + b.getId());
                                loadData(0);
                                break;
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Blocks the calling thread for ms milliseconds; an interruption is printed and swallowed.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData(final int offsetDays) {
        // Set on the calling thread before the worker starts, so a newer click always overwrites
        // the value that older workers compare against.
        mPosition = offsetDays;
        Log.d(TAG, "loadData start.. offsetDays = " + offsetDays
                + " mPosition = " + mPosition);
        new Thread(new Runnable() {

            @Override
            public void run() {
                Log.d(TAG, "loadData start111.. mPosition = " + mPosition
                        + " offsetDays = " + offsetDays);
                if (mLookList.size() > 0) {
                    MediaBean bean = mLookList.get(0);
                    // The start time steps back whole days from now; the arithmetic is in int, and
                    // the largest offset, 7, gives 604,800,000 ms, which is within int range.
                    final ArrayList<EPGBean> epgList = EPGManager.get(
                            bean.getId(),
                            System.currentTimeMillis() - offsetDays * 24 * 60
                                    * 60 * 1000, 1, 8, "Asia/Hong_Kong",Parameter.getLanguage());
                    // Adapter updates and the dialog must run on the main thread, so the result is
                    // posted through SWToast's handler.
                    SWToast.getToast().getHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            showLoading(false);
                            // Stale results are dropped: if the user taps day 2 and then day 5,
                            // the day-2 result arrives with mPosition = 5, is only logged, and the
                            // list keeps waiting for day 5.
                            if (mPosition == offsetDays) {
                                mProgramAdapter.setList(epgList);
                            } else {
                                Log.d(TAG, "loadData ignore this result.."
                                        + "offsetDays = " + offsetDays
                                        + " mPosition= " + mPosition);
                            }
                            Log.d(TAG, "loadData  end..." + "offsetDays = "
                                    + offsetDays + " mPosition = " + mPosition);
                        }
                    });
                }
            }
        }).start();

    }

    private void showLoading(boolean show) {
        if (show) {
            // The dialog is built once, on first use, and then reused, so repeated show and hide
            // calls do not create new windows.
            if (mDialogProgress == null) {
                mDialogProgress = DialogProgress.create(this.getActivity(),
                        "", true, true, R.animator.highlight_spinner, null);
                mDialogProgress
                        .setBackgroundResource(R.drawable.highlight_bg_dialog_corner);
                WindowManager.LayoutParams lp = mDialogProgress.getWindow()
                        .getAttributes();
                // Shifts the dialog up from its default spot by 12% of the available height.
                lp.verticalMargin = -0.12f;
                mDialogProgress.getWindow().setAttributes(lp);
            }
            mDialogProgress.show();
        } else {
            if (mDialogProgress != null) {
                mDialogProgress.dismiss();
            }
        }
    }
}
