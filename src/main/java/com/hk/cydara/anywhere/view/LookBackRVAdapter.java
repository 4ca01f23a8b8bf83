/*
 * RecyclerView adapter that lists EPG programmes as rows, each with a start-end time range and a
 * title. The programme on air now is marked, and rows are coloured by live mode, by whether the
 * programme has started, and by the playing position. setPrograms replaces the list and sets a
 * class-wide flag that switches time formatting to the Hong Kong zone. formatTime takes its locale
 * from the stored language setting. Each bound row gets a LookBackClickListener that carries the
 * adapter and the row position.
 */
package com.hk.cydara.anywhere.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.epg.EpgBean;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.util.LanguageManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class LookBackRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public, and reassigned by setPrograms, so an outside reference to the list points at the old
     * list after each call.
     */
    public List<EpgBean> programs = new ArrayList<EpgBean>();

    LookBackItemClickListener listener;

    /**
     * -1 means no row gets the yellow playing highlight.
     */
    private int playingPosition = -1;
    private Context context;

    ///////////////////////////////////////////////////////////////////////////
    // init
    ///////////////////////////////////////////////////////////////////////////
    public LookBackRVAdapter(Context context, boolean isLive) {
        this.context = context;
        this.live = isLive;
    }

    ///////////////////////////////////////////////////////////////////////////
    // extend
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public final int getItemCount() {
        // Adds adCount extra rows after the programmes. onBindViewHolder leaves any position at or
        // past programs.size() unbound.
        return  (programs.size() + adCount);
    }

    @Override
    public final int getItemViewType(int position) {
        // Every position reports type 0, so onCreateViewHolder always builds a ContentViewHolder.
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.main_programs_item, parent, false));
        } else if (viewType == 1) {
            return new LookBackViewHolder(LayoutInflater.from(context).inflate(R.layout.ad_adapter,parent,false));
        } else {
            return null;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions beyond the programme list and null entries are left unbound.
        if (position < programs.size() && programs.get(position) != null) {
            if (holder instanceof ContentViewHolder) {
                ContentViewHolder programViewHolder = (ContentViewHolder) holder;
                // Colouring applies only outside live mode. In live mode the text colours are not
                // set here.
                if (!live) {
                    if (!useTimeState) {
                        programViewHolder.programTime.setTextColor(context.getResources().getColor(R.color.gray));
                        programViewHolder.programName.setTextColor(context.getResources().getColor(R.color.gray));
                    } else {
                        // sutc is in seconds, so the current time is divided by 1000 before
                        // comparing. Programmes that have not started are gray; started or
                        // finished ones are black.
                        if (System.currentTimeMillis()/1000 < programs.get(position).sutc) {
                            programViewHolder.programTime.setTextColor(context.getResources().getColor(R.color.gray));
                            programViewHolder.programName.setTextColor(context.getResources().getColor(R.color.gray));
                        } else {
                            programViewHolder.programTime.setTextColor(context.getResources().getColor(R.color.black));
                            programViewHolder.programName.setTextColor(context.getResources().getColor(R.color.black));
                        }
                        // Checked last, so the playing row's yellow overrides gray or black.
                        if(position == playingPosition){
                            programViewHolder.programTime.setTextColor(context.getResources().getColor(R.color.yellow));
                            programViewHolder.programName.setTextColor(context.getResources().getColor(R.color.yellow));
                        }
                    }

                }


                // A programme is on air when the current second lies within [sutc, eutc], both
                // ends inclusive. Its title then gets the playing tip appended.
                if (System.currentTimeMillis()/1000 >= programs.get(position).sutc
                        && System.currentTimeMillis()/1000 <= programs.get(position).eutc) {
                    programViewHolder.programName.setText(programs.get(position).getTitle() + " " + context.getString(R.string.playing_tip));
                } else {
                    programViewHolder.programName.setText(programs.get(position).getTitle());
                }
                // sutc and eutc are seconds. Multiplying by 1000L makes the product a long, so it
                // cannot overflow int. For example, 3600 becomes 3600000 ms.
                programViewHolder.programTime.setText(formatTime(programs.get(position).sutc * 1000L) + "-" + formatTime(programs.get(position).eutc * 1000L));
                programViewHolder.root.setOnClickListener(new LookBackClickListener(this,position));
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // public API
    ///////////////////////////////////////////////////////////////////////////
    public final void setListener(LookBackItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Static, so the zone choice from the latest setPrograms call applies to every adapter
     * instance.
     */
    private static boolean useHongKongZone = false;

    public final void setPrograms(List<EpgBean> programs,boolean useHongKongZone) {
        LookBackRVAdapter.useHongKongZone = useHongKongZone;
        LanguageManager.getInstance().init(context);
        if (this.programs != null) {
            this.programs.clear();
        }
        // The old list is cleared and replaced, and the first notify shows an empty list before
        // any new items are added.
        this.programs = new ArrayList<EpgBean>();
        this.notifyDataSetChanged();
        // Null or empty input leaves the list empty after the first notify.
        if (programs != null && programs.size() > 0) {
            this.programs.clear();
            this.programs.addAll(programs);
            this.notifyDataSetChanged();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // inner
    ///////////////////////////////////////////////////////////////////////////
    private static String formatTime(long millis) {

        SimpleDateFormat simpleDateFormat;
        // Language 1 selects simplified Chinese, 2 traditional Chinese, and anything else US. The
        // HH:mm pattern is 24-hour in every case.
        if(ParameterStore.getInstance().getLanguage() == 1){
            simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
        }else if(ParameterStore.getInstance().getLanguage() == 2){
            simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.TRADITIONAL_CHINESE);
        }else{
            simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        }
        // Without the flag, the formatter keeps the device's default time zone.
        if (useHongKongZone) {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
        }
        // The long is boxed, and DateFormat.format(Object) treats a Number as epoch milliseconds.
        return simpleDateFormat.format(millis);
    }
    private int adCount = 0;
    boolean useTimeState = false;
    /**
     * Rebinds every row so the new colouring rule shows at once.
     */
    public final void setUseTimeState(boolean useTimeState){
        this.useTimeState = useTimeState;
        notifyDataSetChanged();
    }
    boolean live = false;

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.programTime)
        TextView programTime;
        @Bind(R.id.programName)
        TextView programName;
        @Bind(R.id.root)
        LinearLayout root;

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
