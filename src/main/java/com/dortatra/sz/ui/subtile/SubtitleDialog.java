/*
 * Shows a modal track picker for a video player. An audio tab and a text tab switch one list
 * between the player's audio streams and its subtitle streams, and tapping a row switches the
 * player to that stream, stores the chosen language code in ParameterManager and closes the
 * dialog. The inner adapter reads the player's content information once and labels each stream
 * from its decoded language. While doing so it re-applies the stored audio and subtitle languages,
 * so constructing the dialog can itself switch tracks. The dialog and adapter share the
 * selected-row indices, and the expected order is construction, which builds the adapter, then
 * showDialog, which localizes the tabs and resets to the audio tab.
 */
package com.dortatra.sz.ui.subtile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.Util;
import com.jalnotor.sdk.param.Parameter;
import com.lanlaza.nexplayerengine.NexContentInformation;
import com.lanlaza.nexplayerengine.NexStreamInformation;
import com.lanlaza.nexplayerengine.NexVideoPlayerMedia;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.LanguageMannager;

import java.util.ArrayList;

public class SubtitleDialog extends Dialog
{
    /**
     * Sizes passed to the player and ParameterManager when a font-size row is clicked; the adapter
     * also maps a stored size back to a row index by comparing against 20 and 25.
     */
    public static final int FONT_SIZE_NORMAL = 20;

    /**
     * Used only to size the first font-size row's own preview text in getView; it has the same
     * value as FONT_SIZE_NORMAL.
     */
    private static final int FONT_SIZE_SMALL = 20;

    private static final int FONT_SIZE_LARGE = 25;

    private static final String TAG = "SubtitleDialog";

    private SubtitleAdapter mAdapter = null;

    private Context mContext = null;

    private NexVideoPlayerMedia mPlayer = null;

    /**
     * Row position of the current audio track in the adapter's audio list; the adapter sets it
     * during setup and the click handler updates it only after the player accepts the switch, and
     * getView uses it to draw the "on" button.
     */
    private int mAudioIndex = 0;

    /**
     * Row position of the current subtitle entry, which may be the appended close entry or the
     * default placeholder.
     */
    private int mSubtitleIndex = 0;

    /**
     * Row in the font list (0, 1 or 2) treated as selected.
     */
    private int mFontSizeIndex = 0;

    private TextView audio, text;

    /**
     * Text size of the first inflated row title, cached once; 0 means it has not been read yet.
     */
    private float mOriginSize = 0;

    private int mStyleId;

    /**
     * Selects which of the adapter's three lists getCount, getList and getView work on.
     */
    private enum TYPE_TRACK
    {
        audio, subtitle, fontSize
    }

    /**
     * This constructor leaves mPlayer null, so the adapter receives no content information and its
     * lists stay empty.
     */
    public SubtitleDialog(@NonNull Context context, int themeResId)
    {
        super(context, themeResId);
        mContext = context;
        creates();
    }

    public SubtitleDialog(Context context, NexVideoPlayerMedia player, int themeResId)
    {
        super(context, themeResId);
        mContext = context;
        mPlayer = player;
        mStyleId = themeResId;
        creates();
    }

    /**
     * Inflates the layout, wires the two tab buttons and the list, and builds the adapter; both
     * constructors call it, so it runs once per dialog and needs mContext (and mPlayer, if any)
     * set before it.
     */
    public void creates()
    {
        setContentView(R.layout.subtitle_dialog);
        audio = (TextView) findViewById(R.id.subtitle_dialog_audio);
        text = (TextView) findViewById(R.id.subtitle_dialog_text);
        audio.setTextColor(mContext.getResources().getColor(R.color.yellow));
        ListView list = (ListView) findViewById(R.id.subtitle_dialog_list);
        // The adapter is built here, once per dialog, from the player's content info at
        // construction time, so track lists reflect only the streams known when the dialog is
        // created; the two-argument constructor leaves mPlayer null, which gives empty track lists.
        mAdapter = new SubtitleAdapter(mPlayer != null ? mPlayer.getContentInfo() : null);
        // Each tab click recolors both tabs and switches the adapter's list; setType calls
        // notifyDataSetChanged, so the ListView redraws with the other list.
        audio.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setBgTextColor(R.drawable.audio_bg_pink, R.drawable.subtitle_bg_white, R.color.white, R.color.black);
                mAdapter.setType(TYPE_TRACK.audio);
            }
        });
        text.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setBgTextColor(R.drawable.audio_bg_white, R.drawable.subtitle_bg_pink, R.color.black, R.color.white);
                mAdapter.setType(TYPE_TRACK.subtitle);
            }
        });
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Rows are resolved through getList by position rather than getItem, which always
                // returns null.
                if (mAdapter.getType() == TYPE_TRACK.audio)
                {
                    // setAudioTrack returns whether the switch succeeded; only then are the index
                    // and the stored "audio" code updated, so a failed switch leaves the previous
                    // row marked. The placeholder row passes stream id -1 to the player.
                    if (mPlayer != null
                                    && mPlayer.setAudioTrack((mAdapter.getList().get(position)).streamId))
                    {
                        mAudioIndex = position;
                        ParameterManager.getInstance().set("audio",
                                        mAdapter.getList().get(position).lanCode);
                    }
                    else
                    {
                        Log.e(TAG, "setAudioTrack setAudio failed...");
                    }
                }
                else if (mAdapter.getType() == TYPE_TRACK.subtitle)
                {
                    // Same pattern as audio, storing under "subtitleLang"; the close entry passes
                    // stream id -2 and stores Parameter.SUBTITLE_TRACK_CLOSE, which the adapter
                    // later matches to preselect it.
                    if(mPlayer != null && mPlayer.setSubtitleTrack(mAdapter.getList().get(position).streamId))
                    {
                        mSubtitleIndex = position;
                        ParameterManager.getInstance().set("subtitleLang", mAdapter.getList().get(position).lanCode);
                    }
                    else
                    {
                        Log.e(TAG, "setSubtitleTrack setSubtitle failed...");
                    }
                }
                else if (mAdapter.getType() == TYPE_TRACK.fontSize)
                {
                    // Positions 0 and 1 both give 20 and position 2 gives 25; any other position
                    // keeps the initial 20. For example, a click on row 2 sends 25 to the player
                    // and stores 25, which the adapter maps back to index 2 next time.
                    if (mPlayer != null)
                    {
                        mFontSizeIndex = position;
                        int fontSize = FONT_SIZE_NORMAL;
                        if (0 == position)
                        {
                            fontSize = SubtitleDialog.FONT_SIZE_NORMAL;
                        }
                        else if (1 == position)
                        {
                            fontSize = SubtitleDialog.FONT_SIZE_NORMAL;
                        }
                        else if (2 == position)
                        {
                            fontSize = SubtitleDialog.FONT_SIZE_LARGE;
                        }
                        mPlayer.setSubtitleFontSize(fontSize);
                        ParameterManager.getInstance().setSubtitleSize(fontSize);
                    }
                }
                else
                {
                    Log.e(TAG, " error...");
                }
                // Runs after every branch, including failed switches and the error log, so any row
                // tap closes the dialog.
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The gravity is written straight into the window's attributes object, but setAttributes
        // below is what makes the window apply the changed gravity and dim amount.
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.5f; // 调节透明度
        getWindow().setAttributes(lp);
    }

    /**
     * Resets the tabs to the audio-highlighted colors and applies the app locale before reading
     * the tab strings, so the labels come out in the chosen language. Because setType runs after
     * show, each opening returns the list to the audio tab whatever tab was left open before.
     */
    public void showDialog()
    {
        setBgTextColor(R.drawable.audio_bg_pink, R.drawable.subtitle_bg_white, R.color.white, R.color.black);
        LanguageMannager.getManager().setLocale(getContext());
        audio.setText(getContext().getResources().getString(R.string.audio));
        text.setText(getContext().getResources().getString(R.string.text));
        show();
        mAdapter.setType(TYPE_TRACK.audio);
    }


    /**
     * The first drawable and color go to the audio tab and the second pair to the text tab.
     */
    private void setBgTextColor(int id1, int id2, int color1, int color2)
    {
        audio.setBackground(mContext.getResources().getDrawable(id1));
        text.setBackground(mContext.getResources().getDrawable(id2));
        audio.setTextColor(mContext.getResources().getColor(color1));
        text.setTextColor(mContext.getResources().getColor(color2));
    }

    /**
     * Holds three lists (audio items, subtitle items and font-size labels) and shows one at a time
     * according to mSelectType. It reads and writes the enclosing dialog's index fields and
     * mOriginSize directly.
     */
    private class SubtitleAdapter extends BaseAdapter
    {

        /**
         * lan is the display label produced by changeName, lanCode is the raw decoded language
         * stored in ParameterManager, and streamId is passed to the player; placeholder rows use
         * -1 and the subtitle close row uses -2.
         */
        private class ItemData
        {
            public ItemData(String lan, int id, String lanCode)
            {
                this.lan = lan;
                streamId = id;
                this.lanCode = lanCode;
            }

            public String lan;
            public int streamId;
            public String lanCode;
        }

        private class ViewHolder
        {
            public TextView title;
            public ImageView button;
            public RelativeLayout root;
        }

        /**
         * Does nothing when info is null, leaving every list empty, including the font list.
         * Otherwise it fills the lists in stream order, selects rows from the stored preferences
         * and appends the fixed extra rows.
         */
        public SubtitleAdapter(NexContentInformation info)
        {
            if (info != null)
            {
                String audioLan = ParameterManager.getInstance().get("audio");
                String subtilteLan = ParameterManager.getInstance().get("subtitleLang");
                Log.d(TAG, "SubtitleAdapter init audioLan= " + audioLan + " subtilteLan = " + subtilteLan);
                if (info != null && info.mArrStreamInformation != null)
                {
                    for (NexStreamInformation sinfo : info.mArrStreamInformation)
                    {
                        String lan = "";
                        // The language bytes are decoded with the stream's own encoding name; a
                        // null language or a decoding exception leaves lan empty, which changeName
                        // labels with the default string.
                        try
                        {
                            if (sinfo.mLanguage != null){
                                lan = new String(sinfo.mLanguage.getTextData(),
                                        sinfo.mLanguage.getEncodingTypeName());
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        Log.d(TAG, "SubtitleAdapter init data...streamID = " + sinfo.mID + " lan = " + lan + " type = "
                                        + sinfo.mType);
                        // stream type 0 is audio, 2 is subtitle
                        if (sinfo.mType == 0)
                        {
                            audioItemList.add(
                                            new ItemData(changeName(lan, TYPE_TRACK.audio, audioItemList.size()), sinfo.mID, lan));
                            // The stored code is matched by substring, and every matching stream
                            // re-selects and switches the player, so the last matching audio
                            // stream wins. mPlayer is non-null here because info came from it.
                            if(!TextUtils.isEmpty(audioLan) && lan.contains(audioLan))
                            {
                                mAudioIndex = audioItemList.size() - 1;
                                mPlayer.setAudioTrack(audioItemList.get(mAudioIndex).streamId);
                            }
                        }
                        else if (sinfo.mType == 2)
                        {
                            subtitleItemList.add(
                                            new ItemData(changeName(lan, TYPE_TRACK.subtitle, subtitleItemList.size()), sinfo.mID, lan));
                            // Same substring rule for subtitles; a later match overrides an
                            // earlier one.
                            if(!TextUtils.isEmpty(subtilteLan) && lan.contains(subtilteLan))
                            {
                                mSubtitleIndex = subtitleItemList.size() - 1;
                                mPlayer.setSubtitleTrack(subtitleItemList.get(mSubtitleIndex).streamId);
                            }
                        }
                    }
                }
                // A stored size of 25 gives row 2; 20, zero, negative or any other value gives row
                // 0, since the first test already takes 20.
                int fontSize = ParameterManager.getInstance().getSubttitleSize();
                if (fontSize <= 0 || fontSize == 20)
                {
                    mFontSizeIndex = 0;
                }
                else if (fontSize == 20)
                {
                    mFontSizeIndex = 1;
                }
                else if (fontSize == 25)
                {
                    mFontSizeIndex = 2;
                }
                else
                {
                    mFontSizeIndex = 0;
                }
                Log.d(TAG, "init font size = " + fontSize + " mFontSizeIndex = " + mFontSizeIndex);
                fontList.clear();
                fontList.add(mContext.getResources().getString(R.string.font_small));
                fontList.add(mContext.getResources().getString(R.string.font_normal));
                fontList.add(mContext.getResources().getString(R.string.font_large));
                // Guarantees at least one audio row so the audio tab is never empty once info was
                // given.
                if(audioItemList.size() <= 0)
                {
                    audioItemList.add(new ItemData(mContext.getResources().getString(R.string.defaults), -1,""));
                }
                // The close entry is added only when real subtitle streams exist and is always
                // last. A stored code containing the close code selects it, overriding any earlier
                // language match.
                if(subtitleItemList.size() > 0)
                {
                    subtitleItemList.add(new ItemData(mContext.getResources().getString(R.string.close), -2, Parameter.SUBTITLE_TRACK_CLOSE));
                    if(!TextUtils.isEmpty(subtilteLan) && subtilteLan.contains(Parameter.SUBTITLE_TRACK_CLOSE))
                    {
                        mSubtitleIndex = subtitleItemList.size() - 1;
                    }
                }
                // With no subtitle streams, a single default placeholder is both the only row and
                // the selected one.
                if(subtitleItemList.size() <= 0)
                {
                    subtitleItemList.add(new ItemData(mContext.getResources().getString(R.string.defaults), -1,""));
                    mSubtitleIndex = subtitleItemList.size() - 1;
                }
                Log.d(TAG, "SubtitleAdapter init end..mAudioIndex = " + mAudioIndex + " mSubtitleIndex ="
                                + mSubtitleIndex);
            }
        }

        private ArrayList<String> fontList = new ArrayList<String>();

        private ArrayList<ItemData> audioItemList = new ArrayList<ItemData>();

        private ArrayList<ItemData> subtitleItemList = new ArrayList<ItemData>();

        private TYPE_TRACK mSelectType = TYPE_TRACK.audio;

        private ArrayList<String> oderList = new ArrayList<>();

        /**
         * Rebuilds the subtitle list in the order of three fixed language names, collecting items
         * whose label contains each name in turn. Items matching none of the names are dropped,
         * and an item matching two names would appear twice. Each call also appends the three
         * names to oderList again.
         */
        private void sortArrayList()
        {
            ArrayList<ItemData> temList = new ArrayList<>();
            oderList.add("繁体中文");
            oderList.add("简体中文");
            oderList.add("English");
            for(int i=0; i<oderList.size(); i++)
            {
                for(int j=0; j<subtitleItemList.size(); j++)
                {
                    ItemData itemData = subtitleItemList.get(j);
                    if(itemData.lan.contains(oderList.get(i)))
                    {
                        temList.add(itemData);
                    }
                }
            }
            subtitleItemList.clear();
            subtitleItemList.addAll(temList);
        }

        @Override
        public int getCount()
        {
            // Any other type gives 0 rows.
            return mSelectType == TYPE_TRACK.audio ? audioItemList.size()
                            : mSelectType == TYPE_TRACK.subtitle ? subtitleItemList.size()
                                            : mSelectType == TYPE_TRACK.fontSize ? fontList.size() : 0;
        }

        /**
         * Any type other than audio or subtitle falls back to the audio list; the font-size click
         * branch does not call this.
         */
        public ArrayList<ItemData> getList()
        {
            return mSelectType == TYPE_TRACK.audio ? audioItemList
                            : mSelectType == TYPE_TRACK.subtitle ? subtitleItemList : audioItemList;
        }

        public TYPE_TRACK getType()
        {
            return mSelectType;
        }

        public void setType(TYPE_TRACK type)
        {
            mSelectType = type;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        /**
         * Reuses convertView through the ViewHolder tag. The selected row comes from the index
         * field for the current type, and the last row of the audio and subtitle lists gets the
         * radius background variant.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            if (convertView == null)
            {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.subtitle_item, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.subtitle_item_text);
                holder.button = (ImageView) convertView.findViewById(R.id.subtitle_item_button);
                holder.root = (RelativeLayout) convertView.findViewById(R.id.subtitle_item_root);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            int focusPosition = 0;
            // Taken only once, from the first row's unmodified title, because setTextSize is later
            // applied to recycled rows; reading the size again from a recycled row would pick up
            // the size already applied to it.
            if(mOriginSize == 0)
            {
                mOriginSize = holder.title.getTextSize();
            }
            if (mSelectType == TYPE_TRACK.audio)
            {
                holder.title.setText(audioItemList.get(position).lan);
                focusPosition = mAudioIndex;
                holder.title.setTextSize(Util.changeToRealSize(mContext, mOriginSize));
            }
            else if (mSelectType == TYPE_TRACK.subtitle)
            {
                holder.title.setText(subtitleItemList.get(position).lan);
                focusPosition = mSubtitleIndex;
                holder.title.setTextSize(Util.changeToRealSize(mContext, mOriginSize));
            }
            else if (mSelectType == TYPE_TRACK.fontSize)
            {
                holder.title.setText(fontList.get(position));
                focusPosition = mFontSizeIndex;
                if(position == 0)
                {
                    holder.title.setTextSize(FONT_SIZE_SMALL);
                }
                else if(position == 1)
                {
                    holder.title.setTextSize(FONT_SIZE_NORMAL);
                }
                else if(position == 2)
                {
                    holder.title.setTextSize(FONT_SIZE_LARGE);
                }
            }
            holder.title.setTextColor(mContext.getResources().getColor(R.color.black));
            // Any row whose position equals the current type's index gets the "on" button; the
            // selector backgrounds are set only for the audio and subtitle types.
            if (focusPosition == position)
            {
                holder.button.setImageResource(R.drawable.subtitle_button_on);
                if (mSelectType == TYPE_TRACK.audio)
                {
                    if(position == audioItemList.size() - 1)
                    {
                        holder.root.setBackground(getDrawableRes(R.drawable.item_subtitle_bg_radius_selecter));
                    }
                    else
                    {
                        holder.root.setBackground(getDrawableRes(R.drawable.item_subtitle_bg_normal_selecter));
                    }
                }
                else if(mSelectType == TYPE_TRACK.subtitle)
                {
                    if(position == subtitleItemList.size() - 1)
                    {
                        holder.root.setBackground(getDrawableRes(R.drawable.item_subtitle_bg_radius_selecter));
                    }
                    else
                    {
                        holder.root.setBackground(getDrawableRes(R.drawable.item_subtitle_bg_normal_selecter));
                    }
                }
            }
            else
            {
                holder.button.setImageResource(R.drawable.subtitle_button_off);
                if (mSelectType == TYPE_TRACK.audio)
                {
                    if(position == audioItemList.size() - 1)
                    {
                        holder.root.setBackground(getDrawableRes(R.drawable.item_subtitle_bg_radius));
                    }
                    else
                    {
                        holder.root.setBackground(getDrawableRes(R.drawable.item_subtitle_bg_normal));
                    }
                }
                else if(mSelectType == TYPE_TRACK.subtitle)
                {
                    if(position == subtitleItemList.size() - 1)
                    {
                        holder.root.setBackground(getDrawableRes(R.drawable.item_subtitle_bg_radius));
                    }
                    else
                    {
                        holder.root.setBackground(getDrawableRes(R.drawable.item_subtitle_bg_normal));
                    }
                }
            }
            return convertView;
        }

        private Drawable getDrawableRes(int id)
        {
            return mContext.getResources().getDrawable(id);
        }

        /**
         * Returns a display label for a stream's language. It lowercases the text, then tests
         * known language constants in order with substring matching, and the first match wins.
         * size is the list length before this item is added, so an unrecognized third audio stream
         * (size 2) is labeled with the audio-track string followed by " 3", numbered by position
         * among all streams of that type.
         */
        private String changeName(String str, TYPE_TRACK type, int size)
        {
            String unknow = "unknow track ";
            Log.d(TAG, "changeName str = " + str + " type = " + type);
            String tagTempString = str.toLowerCase();
            if (type == TYPE_TRACK.audio)
            {
                if(TextUtils.isEmpty(tagTempString))
                {
                    unknow = mContext.getResources().getString(R.string.defaults);
                }
                else if (tagTempString.contains(Parameter.AUDIO_TRACK_YUEYU) || tagTempString.toLowerCase().contains(
                                Parameter.AUDIO_TRACK_YUEYU_2.toLowerCase()))
                {
                    unknow = mContext.getResources().getString(R.string.cantonese);
                }
                else if (tagTempString.contains(Parameter.AUDIO_TRACK_PUTONGHUA)
                                || tagTempString.toLowerCase().contains(Parameter.AUDIO_TRACK_PUTONGHUA_2.toLowerCase()))
                {
                    unknow = mContext.getResources().getString(R.string.mandarin);
                }
                else if (tagTempString.toLowerCase().contains(Parameter.AUDIO_TRACK_ENGLISH.toLowerCase()))
                {
                    unknow = mContext.getResources().getString(R.string.english);
                }
                else if (tagTempString.toLowerCase().contains(Parameter.AUDIO_TRACK_JAPANESE.toLowerCase()))
                {
                    unknow = mContext.getResources().getString(R.string.japanese);
                }
                else if (tagTempString.toLowerCase().contains(Parameter.AUDIO_TRACK_KOREAN.toLowerCase()))
                {
                    unknow = mContext.getResources().getString(R.string.korean);
                }
                else if (tagTempString.toLowerCase().contains(Parameter.AUDIO_TRACK_FRENCH.toLowerCase()))
                {
                    unknow = mContext.getResources().getString(R.string.french);
                }
                else if (tagTempString.toLowerCase().contains(Parameter.AUDIO_TRACK_VIENAMESE.toLowerCase()))
                {
                    unknow = mContext.getResources().getString(R.string.vietnamese);
                }
                else if (tagTempString.toLowerCase().contains(Parameter.AUDIO_TRACK_THAILAND.toLowerCase()))
                {
                    unknow = mContext.getResources().getString(R.string.thailand);
                }
                else if (tagTempString.toLowerCase().contains(Parameter.AUDIO_TRACK_KHMER.toLowerCase()))
                {
                    unknow = mContext.getResources().getString(R.string.khmer);
                }
                else if (tagTempString.toLowerCase().contains(Parameter.AUDIO_TRACK_BURMESE.toLowerCase()))
                {
                    unknow = mContext.getResources().getString(R.string.burmese);
                }
                else if (tagTempString.toLowerCase().contains(Parameter.AUDIO_TRACK_LAO.toLowerCase()))
                {
                    unknow = mContext.getResources().getString(R.string.lao);
                }
                else
                {
                    Log.w(TAG, "changeName unknow audio name = (" + tagTempString + ")");
                    unknow = mContext.getResources().getString(R.string.audioTrack) + " " + (size + 1);
                }
            }
            else if (type == TYPE_TRACK.subtitle)
            {
                if(TextUtils.isEmpty(tagTempString))
                {
                    unknow = mContext.getResources().getString(R.string.defaults);
                }
                else if (tagTempString.contains(Parameter.SUBTITLE_TRACK_ZH_HK))
                {
                    unknow = mContext.getResources().getString(R.string.chs);
                }
                else if (tagTempString.contains(Parameter.SUBTITLE_TRACK_ZH_CN)
                                || tagTempString.contains(Parameter.SUBTITLE_TRACK_ZH_CN1))
                {
                    unknow = mContext.getResources().getString(R.string.chi);
                }
                else if (tagTempString.contains(Parameter.SUBTITLE_TRACK_EN))
                {
                    unknow = mContext.getResources().getString(R.string.eng);
                }
                else
                {
                    Log.w(TAG, "changeName unknow subtitle name = (" + tagTempString + ")");
                    unknow = mContext.getResources().getString(R.string.subtitleTrack) + " " + (size + 1);
                }
            }
            else
            {
                Log.e(TAG, "unknow....type = " + type);
                // Reached only for the fontSize type, which the constructor never passes here.
                unknow = "unknow track " + " " + (size + 1);
            }
            return unknow;
        }

    }

}
