/*
 * Builds a strip of selectable day labels for a RecyclerView, one row per day. The constructor's
 * flag picks the window: false gives seven days from today backwards, and true gives eight days
 * from yesterday forwards with today preselected. getDateList fills three parallel lists once, at
 * construction, all formatted in the Hong Kong time zone. Rows show the weekday and month/day,
 * while getList exposes the matching yyyy-MM-dd strings so a caller can map a clicked position to
 * a date. The highlighted row is tracked by index and moved with setNotifyItemSelected.
 */
package com.hk.cydara.anywhere.main.epg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.LanguageMannager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class HorizonTimeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<String> list = null;
    /**
     * Row count; it is static, so the value set by the most recently constructed adapter is shared
     * by every instance, though each instance's lists are already built in its own constructor.
     */
    private static int NUMBER_DATE =  7;
    /**
     * Index of the highlighted row; it is 1 in the forward window so that today, not yesterday,
     * starts selected.
     */
    private int mClick = 0;
    private OnItemClickListener onClickListener;
    /**
     * mDate1, mDate2 and mDate3 hold the weekday name, the MM/dd text and the yyyy-MM-dd text of
     * the same day at the same index.
     */
    private ArrayList<String> mDate1 = new ArrayList<>();
    private ArrayList<String> mDate2 = new ArrayList<>();
    private ArrayList<String> mDate3 = new ArrayList<>();
    private boolean type =false;
    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    public HorizonTimeAdapter(Context context , boolean type) {
        this.mContext = context;
        this.type = type;
        if (type){
            this.NUMBER_DATE = 8;
            mClick = 1;
        }else{
            this.NUMBER_DATE = 7;
            mClick = 0;
        }

        getDateList();

    }

    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Moves the highlight to the given position and rebinds every row, since both the old and the
     * new row must change color.
     */
    public void setNotifyItemSelected(int life){
        mClick = life;
        notifyDataSetChanged();
    }

    public ArrayList<String> getList() {
        return mDate3;
    }

    private void getDateList() {
        LanguageMannager.getManager().setLocale(mContext);
        mDate1.clear();
        mDate2.clear();
        mDate3.clear();
        SimpleDateFormat sdf1 = null;
        long nowUtc = System.currentTimeMillis();

        // The day offset is int arithmetic; the largest, 6*24*3600*1000 = 518400000 ms, stays
        // below the int limit before it is widened to long.
        for(int i=0; i<NUMBER_DATE; i++) {
            long tempUtc;
            if (!type){
                tempUtc = nowUtc - i*24*3600*1000;
            }else{
                // Forward window: i=0 gives yesterday, i=1 today and i=7 six days ahead.
                tempUtc = nowUtc + (i-1)*24*3600*1000;
            }
            Date date = new Date(tempUtc);

            // Weekday names follow the app language setting: 1 selects simplified Chinese, 2
            // traditional Chinese and anything else US English; the numeric formats below use the
            // default locale.
            if (ParameterManager.getInstance().getLang() == 1){
                sdf1 = new SimpleDateFormat("EEEE", Locale.SIMPLIFIED_CHINESE);

            }
            else if (ParameterManager.getInstance().getLang() ==2){

                sdf1 = new SimpleDateFormat("EEEE", Locale.TRADITIONAL_CHINESE);
            }else{
                sdf1 = new SimpleDateFormat("EEEE", Locale.US);
            }


            // All three formats use the Hong Kong zone, so the three labels at one index name the
            // same calendar day whatever the device's zone.
            sdf1.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
            mDate1.add(sdf1.format(date));

            SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd");
            sdf2.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
            mDate2.add(sdf2.format(date));

            SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
            sdf3.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
            mDate3.add(sdf3.format(date));
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (mClick == position){
            ((ViewHolder) holder).mDate1.setTextColor(mContext.getResources().getColor(R.color.yellow));
            ((ViewHolder) holder).mDate2.setTextColor(mContext.getResources().getColor(R.color.yellow));
        }else{
            ((ViewHolder) holder).mDate1.setTextColor(mContext.getResources().getColor(R.color.white));
            ((ViewHolder) holder).mDate2.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        ((ViewHolder) holder).mDate1.setText(mDate1.get(position));
        ((ViewHolder) holder).mDate2.setText(mDate2.get(position));
        ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickListener) {
                    // Reports the position captured at bind time; the lists are filled only in the
                    // constructor, so that position keeps pointing at the same day.
                    onClickListener.onItemClicked(position);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return mDate3.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mDate1 = null;
        public TextView mDate2 = null;
        public ViewHolder(View itemView) {
            super(itemView);
            mDate1 = (TextView) itemView.findViewById(R.id.date1);
            mDate2 = (TextView) itemView.findViewById(R.id.date2);
        }
    }
}
