/*
 * Builds a row of day labels for a date picker, formatted in the Hong Kong time zone, and shows
 * them in a RecyclerView with the selected day in yellow. The constructor picks the mode and
 * builds three parallel lists (weekday name, MM/dd, yyyy-MM-dd) once. Binding reads the first two
 * by position, and getFullDates hands out the third so callers can map a position to a date.
 * Clicks are forwarded through DateClickListener to the OnDateSelectedListener, and the highlight
 * moves only when setSelectedIndex is called.
 */
package com.hk.cydara.anywhere.main.epg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.util.LanguageManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateAdapter extends RecyclerView.Adapter {

    /**
     * Static, so it is shared by every DateAdapter; each constructor overwrites it before building
     * its own lists.
     */
    private static int dayCount = 7;
    OnDateSelectedListener listener;
    private Context context;
    private ArrayList<String> cachedDates = null;
    /**
     * Starts on today's entry in both modes: index 0 in the seven-day list, and index 1 in the
     * eight-day list, which begins with yesterday.
     */
    private int selectedIndex = 0;
    private ArrayList<String> weekdayNames = new ArrayList<>();
    private ArrayList<String> shortDates = new ArrayList<>();
    private ArrayList<String> fullDates = new ArrayList<>();
    private boolean lookBack = false;

    public DateAdapter(Context context, boolean lookBack) {
        this.context = context;
        this.lookBack = lookBack;
        if (lookBack) {
            // Eight entries, so the list covers yesterday, today and the next six days.
            dayCount = 8;
            selectedIndex = 1;
        } else {
            dayCount = 7;
            selectedIndex = 0;
        }
        buildDates();
    }

    private void buildDates() {
        LanguageManager.getInstance().applyLocale(context);

        weekdayNames.clear();
        shortDates.clear();
        fullDates.clear();

        Date date;
        long currentTime = System.currentTimeMillis();
        for (int i = 0; i < dayCount; i++) {
            long time;
            if (!lookBack) {
                // Without lookBack the list runs backwards: i = 0 is today and i = 6 is six days
                // ago.
                long decrTime = i * 1000L * 60L * 60L * 24L;
                time = currentTime - decrTime;
            } else {
                // With lookBack, i - 1 shifts the start back a day: i = 0 is yesterday, i = 1 is
                // today and i = 7 is six days ahead.
                time = currentTime + 1000L * 60L * 60L * 24L * (i - 1);
            }
            date = new Date(time);
            SimpleDateFormat weekdayFormatter;
            // Language code 1 gives simplified Chinese weekday names, 2 gives traditional Chinese,
            // and anything else gives US English.
            if (ParameterStore.getInstance().getLanguage() == 1) {
                weekdayFormatter = new SimpleDateFormat("EEEE",
                        Locale.SIMPLIFIED_CHINESE);
            } else if (ParameterStore.getInstance().getLanguage() == 2) {
                weekdayFormatter = new SimpleDateFormat("EEEE",
                        Locale.TRADITIONAL_CHINESE);
            } else {
                weekdayFormatter = new SimpleDateFormat("EEEE", Locale.US);
            }

            weekdayFormatter.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
            String weekday = weekdayFormatter.format(date);
            weekdayNames.add(weekday);

            SimpleDateFormat shortDateFormatter = new SimpleDateFormat("MM/dd");
            shortDateFormatter.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
            String shortDate = shortDateFormatter.format(date);
            shortDates.add(shortDate);

            SimpleDateFormat fullDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
            fullDateFormatter.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
            String fullDate = fullDateFormatter.format(date);
            fullDates.add(fullDate);
        }
    }

    @Override
    public final int getItemCount() {
        return fullDates.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_item, parent, false);
        return new DateViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the row at selectedIndex is yellow; every other row is reset to white because
        // recycled holders keep their last colour.
        if (this.selectedIndex == position) {
            ((DateViewHolder) holder).weekdayText.setTextColor(context.getResources().getColor(R.color.yellow));
            ((DateViewHolder) holder).dateText.setTextColor(context.getResources().getColor(R.color.yellow));
        } else {
            ((DateViewHolder) holder).weekdayText.setTextColor(context.getResources().getColor(R.color.white));
            ((DateViewHolder) holder).dateText.setTextColor(context.getResources().getColor(R.color.white));
        }

        ((DateViewHolder) holder).weekdayText.setText((CharSequence) this.weekdayNames.get(position));
        ((DateViewHolder) holder).dateText.setText((CharSequence) this.shortDates.get(position));

        ((DateViewHolder) holder).itemView.setOnClickListener(new DateClickListener(this, position));
    }

    public final void setOnDateClickListener(OnDateSelectedListener pListener) {
        this.listener = pListener;
    }

    public final ArrayList<String> getFullDates() {
        return fullDates;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }
}
