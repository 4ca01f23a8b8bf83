/*
 * Builds the eight selectable day cells for a date strip, today first and then each of the seven
 * days before it. Each cell shows a weekday name and an MM/dd date, both worked out in the
 * Asia/Hong_Kong time zone. The constructor fills both text lists once, and refreash rebuilds them
 * and moves the highlight back to today. The owner calls setNotifyItemSelected to move the
 * highlight, and getView paints the selected cell yellow and every other cell white.
 */
package com.hk.cydara.anywhere.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnotor.sdk.param.Parameter;
import com.cydara.anywhere.otto.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateAdapter extends BaseAdapter {
    private ArrayList<String> list = null;
    /**
     * Index of the highlighted cell; 0 is today, and it is compared directly against the position
     * in getView.
     */
    private int mClick = 0;
    /**
     * Weekday names, one per day offset and index-aligned with mDate2.
     */
    private ArrayList<String> mDate1 = null;
    /**
     * MM/dd strings in the same order as mDate1, so position n in both lists describes the same
     * day.
     */
    private ArrayList<String> mDate2 = null;

    public DateAdapter(Context context) {
        mDate1 = new ArrayList<String>();
        mDate2 = new ArrayList<String>();
        mContext = context;
        // Filled here so getCount returns 8 before the first refreash call.
        getDateList();
    }

    /**
     * Rebuilds the day list from the current clock, so the cells roll forward after midnight, and
     * puts the highlight back on today.
     */
    public void refreash() {
        mClick = 0;
        getDateList();
        this.notifyDataSetChanged();
    }

    private void getDateList() {
        mDate1.clear();
        mDate2.clear();
        // Offset i runs from 0 (today) to 7 (a week ago).
        for (int i = 0; i < 8; i++) {
            long time = System.currentTimeMillis();
            // Steps back i whole days in milliseconds; for i = 3 that is 3 × 86,400,000 =
            // 259,200,000 ms earlier than now.
            time -= (long) 86400000 * i;
            Date mDate = new Date(time);
            SimpleDateFormat format1 = null;
            // The weekday language follows the app's language setting, and any value other than
            // the three listed falls back to the device's default locale.
            if (Parameter.getLanguage().equals("zh")) {
                format1 = new SimpleDateFormat("EEEE",
                        Locale.SIMPLIFIED_CHINESE);
            } else if (Parameter.getLanguage().equals("zh_hk")) {
                format1 = new SimpleDateFormat("EEEE",
                        Locale.TRADITIONAL_CHINESE);
            } else if (Parameter.getLanguage().equals("en")) {
                format1 = new SimpleDateFormat("EEEE", Locale.US);
            } else {
                format1 = new SimpleDateFormat("EEEE");
            }
            // Uses the Hong Kong zone so the weekday matches the zone used for the dates and the
            // program times, whatever the device zone is.
            format1.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
            mDate1.add(format1.format(mDate));
        }
        for (int i = 0; i < 8; i++) {
            long time = System.currentTimeMillis();
            time -= (long) 86400000 * i;
            Date mDate = new Date(time);
            // The numeric month/day needs no language choice, so a single pattern serves every
            // setting.
            SimpleDateFormat format1 = new SimpleDateFormat("MM/dd");
            format1.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
            mDate2.add(format1.format(mDate));
        }
    }

    private Context mContext;

    @Override
    public int getCount() {
        // Both lists always hold 8 entries after getDateList, so the weekday list alone gives the
        // count.
        return mDate1.size();
    }

    @Override
    public Object getItem(int position) {
        return mDate1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The parameter is the clicked cell's position; it becomes the highlighted index, and the
     * redraw recolours the cells.
     */
    public void setNotifyItemSelected(int maxposition) {
        mClick = maxposition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A new row is inflated only when there is none to recycle, and its holder is kept in the
        // view's tag so a reused row skips the findViewById lookups.
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.date_item, null);
            holder.mDate1 = (TextView) contentView.findViewById(R.id.date1);
            holder.mDate2 = (TextView) contentView.findViewById(R.id.date2);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // Colour is set on every bind, so a recycled row that was yellow before turns white again.
        if (mClick == position) {
            holder.mDate1.setTextColor(mContext.getResources().getColor(
                    R.color.yellow));
            holder.mDate2.setTextColor(mContext.getResources().getColor(
                    R.color.yellow));
        } else {
            holder.mDate1.setTextColor(mContext.getResources().getColor(
                    R.color.white));
            holder.mDate2.setTextColor(mContext.getResources().getColor(
                    R.color.white));
        }
        holder.mDate1.setText(mDate1.get(position));
        holder.mDate2.setText(mDate2.get(position));
        return contentView;
    }

    class ViewHolder {
        public TextView mDate1 = null;
        public TextView mDate2 = null;
    }

}
