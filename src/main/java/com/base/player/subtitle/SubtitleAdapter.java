/*
 * Builds and draws the rows of the track dialog's list. The constructor reads the content's stream
 * information once and splits the streams into audio and subtitle lists with readable labels. It
 * also restores the saved language and font-size choices into the dialog's index fields, and may
 * switch the player's tracks at once. The current TrackType, which the tab listeners change,
 * decides which of the three lists getCount and getView use. Selection state lives in the dialog
 * rather than here, so this adapter and the click listener stay in step through those shared
 * fields.
 */
package com.base.player.subtitle;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.Util;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.params.Parameters;
import com.lanlaza.nexplayerengine.NexContentInformation;
import com.lanlaza.nexplayerengine.NexStreamInformation;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterStore;

import java.util.ArrayList;

final class SubtitleAdapter extends BaseAdapter { 

    /**
     * Starts on audio, the list the dialog shows first.
     */
    private TrackType trackType = TrackType.audio;

    /**
     * Labels for the three font-size rows; positions 0, 1 and 2 line up with the values of the
     * dialog's fontSizeIndex.
     */
    private ArrayList<String> fontSizeLabels = new ArrayList<String>();
    private ArrayList<TrackItem> audioTracks = new ArrayList<TrackItem>();
    private ArrayList<TrackItem> subtitleTracks = new ArrayList<TrackItem>();
    private ArrayList<String> names = new ArrayList<String>();
    final SubtitleDialog dialog;

    public TrackType getTrackType() {
        return this.trackType;
    }

    public SubtitleAdapter(final SubtitleDialog subtitledialog, NexContentInformation info) {
        dialog = subtitledialog;
        // With no content information every list stays empty, so getCount returns 0 for every type
        // and no index is changed.
        if(info == null)
        {
            return;
        }

        // Languages saved by earlier selections; the loop below matches each one as a substring of
        // each stream's language.
        String audioLan = ParameterStore.getInstance().getParameter("audio_lang");
        String subtilteLan = ParameterStore.getInstance().getParameter("subtitle_lang");

        Log.d("SubtitleDialog", "SubtitleAdapter init audioLan= " + audioLan + " subtilteLan = " + subtilteLan);
        if(info !=null && info.mArrStreamInformation !=null)
        {
            for(NexStreamInformation str : info.mArrStreamInformation)
            {
                // Stays empty when the stream has no language or decoding throws. That gives the
                // default label and never matches a saved language.
                String lan = "";
                try {
                    if (str.mLanguage != null) {
                        // Decodes the raw language bytes with the charset name the stream reports.
                        lan = new String(str.mLanguage.getTextData(), str.mLanguage.getEncodingTypeName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("SubtitleDialog", "SubtitleAdapter init data...streamID = " + (str.mID) + " lan = " + lan + " type = " + str.mType);
                if(str.mType == 0) //audio
                {
                    // The current list size is the zero-based index the new item receives, and
                    // getDisplayName uses it for the fallback label number.
                    audioTracks.add(new TrackItem(this, getDisplayName(lan, TrackType.audio, audioTracks.size()), str.mID, lan));
                    if(!TextUtils.isEmpty(audioLan)){
                    	// A substring match, so several tracks can match. Each match selects
                    	// again, which leaves the last matching track chosen on the player and in
                    	// audioIndex; the subtitle branch below works the same way.
                    	if ( lan.contains(audioLan)) {
                          dialog.audioIndex = audioTracks.size() - 1;
                          dialog.player.setAudioTrack(audioTracks.get(dialog.audioIndex).trackId);
                        }
                      }
                }
                else if(str.mType == 2) //subtitle
                {
                    subtitleTracks.add(new TrackItem(this, getDisplayName(lan, TrackType.subtitle, subtitleTracks.size()), str.mID, lan));
                    if(!TextUtils.isEmpty(subtilteLan)){
                    	if ( lan.contains(subtilteLan)) {
                          dialog.subtitleIndex = subtitleTracks.size() - 1;
                          dialog.player.setSubtitleTrack(subtitleTracks.get(dialog.subtitleIndex).trackId);
                        }
                      }
                }
            }
        }

        // Maps the saved size to a row: 25 gives index 2, and any other value, including 20 and 0,
        // gives index 0.
        int subSize = ParameterStore.getInstance().getSubtitleSize();
        if (subSize > 0 && subSize != 20) {
            if (subSize  == 20) {
              dialog.fontSizeIndex = 1;
            } else if (subSize  == 25) {
              dialog.fontSizeIndex = 2;
            } else {
              dialog.fontSizeIndex = 0;
            }
        } else {
          dialog.fontSizeIndex = 0;
      }
        Log.d("SubtitleDialog", "init font size = " + subSize + " mFontSizeIndex = " + dialog.fontSizeIndex);

        // This order must match the index-to-size mapping in getView and in the click listener.
        fontSizeLabels.clear();
        fontSizeLabels.add(dialog.context.getResources().getString(R.string.font_small));
        fontSizeLabels.add(dialog.context.getResources().getString(R.string.font_normal));
        fontSizeLabels.add(dialog.context.getResources().getString(R.string.font_large));

            // Ensures there is at least one audio row; if that placeholder is tapped, its id -1
            // goes to the player.
            if(audioTracks.size() <= 0) {
            	audioTracks.add(new TrackItem(this, dialog.context.getResources().getString(R.string.defaults), -1, ""));
            }

            // with real subtitle tracks, offer an extra "close" entry
            if(subtitleTracks.size() > 0) {
            	// The close entry is appended after all real tracks, so it gets the last-row
            	// background. A saved subtitle value containing the close marker selects it.
            	subtitleTracks.add(new TrackItem(this, dialog.context.getResources().getString(R.string.close), -2, Parameter.SUBTITLE_TRACK_CLOSE));
            	if ( (!TextUtils.isEmpty(subtilteLan)) && subtilteLan.contains(Parameter.SUBTITLE_TRACK_CLOSE)) {
            		dialog.subtitleIndex = subtitleTracks.size() - 1;
                  }
             }
         // With no subtitle streams there is only a placeholder row, and it is marked selected.
         if(subtitleTracks.size() <= 0) {
        	 subtitleTracks.add(new TrackItem(this, dialog.context.getResources().getString(R.string.defaults), -1, ""));
             dialog.subtitleIndex = subtitleTracks.size() - 1;
         }

        Log.d("SubtitleDialog", "SubtitleAdapter init end..mAudioIndex = " + dialog.audioIndex + " mSubtitleIndex =" + dialog.subtitleIndex);
    }

    /**
     * Looks the drawable up on every call; getView calls this for each row it binds.
     */
    private Drawable loadDrawable(int id) {
        return dialog.context.getResources().getDrawable(id);
    }

    /**
     * Turns a raw language string into a localized label. The string is lowercased and tested with
     * contains against language codes in a fixed order, so the first match wins; audio and
     * subtitle use different code sets. Empty input gives the default label. An unmatched string
     * gets a numbered label from index + 1: the third audio track (index 2) with an unknown
     * language becomes the audio-track label followed by 3.
     */
    private String getDisplayName(String str, TrackType type, int index) {
        Log.d("SubtitleDialog", "changeName str = " + str + " type = " + type);
        String name = str.toLowerCase();
        if(type == TrackType.audio ) {
            if (TextUtils.isEmpty(name)) {
                return dialog.context.getResources().getString(R.string.defaults);
            }

            // Chinese codes and names are checked first, Cantonese before Mandarin, so a string
            // containing several codes gets the earliest one in this chain.
            if (name.contains(Parameters.chineseZho) || name.toLowerCase().contains(Parameters.cantoneseName.toLowerCase())) {
                return dialog.context.getResources().getString(R.string.cantonese);
            } else if (name.contains(Parameters.chineseIso) || name.toLowerCase().contains(Parameters.mandarinName.toLowerCase())) {
                return dialog.context.getResources().getString(R.string.mandarin);
            } else if (name.toLowerCase().contains(Parameters.englishIso.toLowerCase())) {
                return dialog.context.getResources().getString(R.string.english);
            } else if (name.toLowerCase().contains(Parameters.japaneseIso.toLowerCase()) )
            {
                return dialog.context.getResources().getString(R.string.japanese);
            } else if (name.toLowerCase().contains(Parameters.koreanIso.toLowerCase())  )
            {
                return dialog.context.getResources().getString(R.string.korean);
            } else if (name.toLowerCase().contains(Parameters.frenchIso.toLowerCase())) {
                return dialog.context.getResources().getString(R.string.french);
            } else if (name.toLowerCase().contains(Parameters.vietnameseIso.toLowerCase()) )
            {
                return dialog.context.getResources().getString(R.string.vietnamese);
            }else if (name.toLowerCase().contains(Parameters.thaiIso.toLowerCase())  )
            {
                return dialog.context.getResources().getString(R.string.thailand);
            } else if (name.toLowerCase().contains(Parameters.khmerIso.toLowerCase())   )
            {
                return dialog.context.getResources().getString(R.string.khmer);
            }else if (name.toLowerCase().contains(Parameters.burmeseIso.toLowerCase()) )
            {
                return dialog.context.getResources().getString(R.string.burmese);
            }else if (name.toLowerCase().contains(Parameters.laoIso.toLowerCase())  )
            {
                return dialog.context.getResources().getString(R.string.lao);
            } else {
                Log.w("SubtitleDialog", "changeName unknow audio name = (" + name + ")");
                return dialog.context.getResources().getString(R.string.audioTrack) + " " + (index + 1);
            }
        } else if(type == TrackType.subtitle ) {
            if (TextUtils.isEmpty(name)) {
                return dialog.context.getResources().getString(R.string.defaults);
            }

            if (name.contains(Parameters.chineseZhoAlt)) {
                return dialog.context.getResources().getString(R.string.chs);
            } else if (name.contains(Parameters.chineseChi) || name.contains(Parameters.chineseChs) ) {
                return dialog.context.getResources().getString(R.string.chi);
            } else if (name.contains(Parameters.englishEngAlt)) {
                return dialog.context.getResources().getString(R.string.eng);
            } else  {
                Log.w("SubtitleDialog", "changeName unknow subtitle name = (" + name + ")");
                return dialog.context.getResources().getString(R.string.subtitleTrack) + " " + (index + 1);
            }
        } else {
            Log.e("SubtitleDialog", "unknow....type = " + type);
            return "unknow track  " + (index + 1);
        }
     
    }

    /**
     * Only audio and subtitle have TrackItem lists. Any other type, fontSize included, returns the
     * audio list, so callers must check the type first, as the click listener does.
     */
    public final ArrayList<TrackItem> getTracks() {
        if(trackType == TrackType.audio)
        {
            return this.audioTracks;
        }
        else if(trackType == TrackType.subtitle)
        {
            return this.subtitleTracks;
        }
        else
        {
            return this.audioTracks;
        }
    }
 
    public final void setTrackType(TrackType type) {
        this.trackType = type;
        notifyDataSetChanged();
    }
 
    /**
     * The row count comes from the list for the current type; the notifyDataSetChanged call in
     * setTrackType makes the list ask for it again.
     */
    @Override
    public final int getCount() {
        ArrayList<? extends Object> tracks;
        if(trackType == TrackType.audio)
        {
            tracks = audioTracks;
        }
        else if(trackType == TrackType.subtitle)
        {
            tracks = subtitleTracks;
        }
        else if(trackType == TrackType.fontSize)
        {
            tracks = fontSizeLabels;
        }
        else {
            return 0;
        }
        return tracks.size();
    }

    /**
     * Rows are addressed by position, so item and id are not used here; the click listener reads
     * getTracks by index instead.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * Reuses recycled rows through the ViewHolder tag. A row is marked selected when its position
     * equals the dialog's stored index for the current type. The last row of the audio or subtitle
     * list gets the radius background, the other rows the normal one. Font-size rows return before
     * any background is set.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder holder;
       int currIndex = 0;
       if(convertView == null) {
          convertView = LayoutInflater.from(this.dialog.context).inflate(R.layout.subtitle_item, null);
          holder = new ViewHolder(this, (byte) 0);
          holder.label = (TextView)convertView.findViewById(R.id.subtitle_item_text);
          holder.icon = (ImageView)convertView.findViewById(R.id.subtitle_item_button);
          holder.root = (RelativeLayout)convertView.findViewById(R.id.subtitle_item_root);
          convertView.setTag(holder);
       } else {
          holder = (ViewHolder)convertView.getTag();
       }

       // The first inflated label's pixel size is stored once in the dialog and reused for every
       // track row. It passes through Util.pxToSp because setTextSize(float) takes sp.
       if (dialog.textSize == 0) {
         dialog.textSize = holder.label.getTextSize();
       }

       if(trackType == TrackType.audio) {
          holder.label.setText(audioTracks.get(position).label);
          currIndex = dialog.audioIndex;
          holder.label.setTextSize(Util.pxToSp(dialog.context, dialog.textSize));
       } else if(trackType == TrackType.subtitle) {
          holder.label.setText(subtitleTracks.get(position).label);
          currIndex = dialog.subtitleIndex;
          holder.label.setTextSize(Util.pxToSp(dialog.context, dialog.textSize));
       } else if(trackType == TrackType.fontSize) {
         // Each font-size row previews its own size: positions 0 and 1 at 20 and position 2 at 25,
         // the same values the click listener applies.
         holder.label.setText(fontSizeLabels.get(position));
         currIndex = dialog.fontSizeIndex;
         if (position == 0 || position == 1) {
           holder.label.setTextSize(20);
         } else if (position == 2) {
           holder.label.setTextSize(25);
         }
      }

      holder.label.setTextColor(dialog.context.getResources().getColor(R.color.black));
   
      if(currIndex == position)
      {
          holder.icon.setImageResource(R.drawable.subtitle_button_on);
          if (trackType == TrackType.audio) {
        	  if (position != audioTracks.size() - 1) {
               holder.root.setBackground(loadDrawable(R.drawable.item_subtitle_bg_normal_selecter));
            } else {
               holder.root.setBackground(loadDrawable(R.drawable.item_subtitle_bg_radius_selecter));
            }
         } else if (trackType == TrackType.subtitle) {
        	 if (position != subtitleTracks.size() - 1) {
                holder.root.setBackground(loadDrawable(R.drawable.item_subtitle_bg_normal_selecter));
             } else {
                holder.root.setBackground(loadDrawable(R.drawable.item_subtitle_bg_radius_selecter));
             }
          } else {
             return convertView;
          }
       } else {
          holder.icon.setImageResource(R.drawable.subtitle_button_off);
          if (trackType == TrackType.audio) {
        	  if (position != audioTracks.size() - 1) {
                 holder.root.setBackground(loadDrawable(R.drawable.item_subtitle_bg_normal));
             } else {
                 holder.root.setBackground(loadDrawable(R.drawable.item_subtitle_bg_radius));
             }
          } else if (trackType == TrackType.subtitle) {
        	  if (position != subtitleTracks.size() - 1) {
                 holder.root.setBackground(loadDrawable(R.drawable.item_subtitle_bg_normal));
              } else {
                 holder.root.setBackground(loadDrawable(R.drawable.item_subtitle_bg_radius));
              }
          } else {
        	  return convertView;
          }
       }

       return convertView;
    }
}
