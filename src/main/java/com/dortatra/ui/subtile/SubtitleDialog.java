/*
 * Shows a dialog that lists the audio tracks, subtitle tracks and font sizes of the content
 * playing, and applies the row the user taps. The constructor builds the inner adapter from the
 * player's content information. The adapter splits the streams into an audio list and a subtitle
 * list, and picks the rows to highlight from the languages saved in Parameter. Two header labels
 * switch the adapter's mode. The list's item click uses that mode to call the matching player
 * setter, stores the chosen row index in the outer fields, saves the choice to Parameter and
 * closes the dialog. The adapter reads those outer index fields when it draws rows, so the
 * highlight follows the last choice the player accepted.
 */
package com.dortatra.ui.subtile;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.Util;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.util.LanguageMannager;
import com.lanlaza.nexplayerengine.NexContentInformation;
import com.lanlaza.nexplayerengine.NexStreamInformation;
import com.lanlaza.nexplayerengine.NexVideoPlayerMedia;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;

public class SubtitleDialog extends Dialog {
	private static final String TAG = "SubtitleDialog";
	private Context mContext;
	private SubtitleAdapter mAdapter = null;

	private NexVideoPlayerMedia mPlayer = null;
	/**
	 * These are the rows highlighted in each mode. The adapter's constructor sets them from saved
	 * preferences, a successful item click updates them, and getView reads them.
	 */
	private int mAudioIndex = 0;
	private int mSubtitleIndex = 0;
	private int mFontSizeIndex = 0;
	/**
	 * Holds the title text size of the first row view measured. Zero means it has not been
	 * measured yet, so getView captures it once and reuses it for every audio and subtitle row,
	 * even on recycled views whose size a font-size row has changed.
	 */
	private float mOriginSize = 0;

	/**
	 * These are point sizes, given both to the player and to TextView.setTextSize for the
	 * font-size rows, in row order small, normal, large.
	 */
	private static final int FONT_SIZE_SMALL = 20;
	public static final int FONT_SIZE_NORMAL = 20;
	private static final int FONT_SIZE_LARGE = 25;

	public SubtitleDialog(Context ctx, NexVideoPlayerMedia player) {
		super(ctx);
		mContext = ctx;
		mPlayer = player;
		LanguageMannager.getManager().setLocale(mContext.getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.subtitle_dialog);
		final TextView audio = (TextView) findViewById(R.id.subtitle_dialog_audio);
		final TextView text = (TextView) findViewById(R.id.subtitle_dialog_text);
		// Audio is the starting mode, so its label starts out yellow.
		audio.setTextColor(mContext.getResources().getColor(R.color.yellow));
		ListView list = (ListView) findViewById(R.id.subtitle_dialog_list);
		// The adapter must exist before the listeners below run, because both tab labels and the
		// item click call into it.
		mAdapter = new SubtitleAdapter(mPlayer.getContentInfo());

		// Each tab label recolours both labels and switches the adapter's mode; setType calls
		// notifyDataSetChanged, so the list redraws from the other track list.
		audio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				audio.setTextColor(mContext.getResources().getColor(R.color.yellow));
				text.setTextColor(mContext.getResources().getColor(R.color.white));
				mAdapter.setType(TYPE_TRACK.audio);
			}
		});
		text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				text.setTextColor(mContext.getResources().getColor(R.color.yellow));
				audio.setTextColor(mContext.getResources().getColor(R.color.white));
				mAdapter.setType(TYPE_TRACK.subtitle);
			}
		});
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes the list for the current mode. A placeholder default row
				// carries stream id -1 and the subtitle close row carries -2, and these ids go to
				// the player as they are.
				if (mAdapter.getType() == TYPE_TRACK.audio) {
					if (mPlayer != null
							&& mPlayer.setAudioTrack(mAdapter.getList().get(position).streamId)) {
						mAudioIndex = position;
						Parameter.setAudioLanguage(mAdapter.getList().get(position).lanCode);
					} else {
						Log.e(TAG, "setAudioTrack setAudio failed...");
					}
				} else if (mAdapter.getType() == TYPE_TRACK.subtitle) {
					if (mPlayer != null
							&& mPlayer.setSubtitleTrack(mAdapter.getList().get(position).streamId)) {
						mSubtitleIndex = position;
						Parameter.setSubtitleLanguage(mAdapter.getList().get(position).lanCode);
					} else {
						Log.e(TAG, "setSubtitleTrack setSubtitle failed...");
					}
				} else if (mAdapter.getType() == TYPE_TRACK.fontSize) {
					if (mPlayer != null) {
						mFontSizeIndex = position;
						int fontSize;
						// Rows 0, 1 and 2 map to small, normal and large, and any other position
						// falls back to normal. For example, tapping row 2 sends 25 to the player
						// and stores 25 in Parameter.
						if (position == 0) {
							fontSize = FONT_SIZE_SMALL;
						} else if (position == 1) {
							fontSize = FONT_SIZE_NORMAL;
						} else if (position == 2) {
							fontSize = FONT_SIZE_LARGE;
						} else {
							fontSize = FONT_SIZE_NORMAL;
						}
						mPlayer.setSubtitleFontSize(fontSize);
						Parameter.setSubtitleFontSize(fontSize);
					}
				} else {
					Log.e(TAG, " error...");
				}
				// Dismiss runs after every branch, failures included, so one tap always closes the
				// dialog.
				dismiss();
			}
		});

		// Tapping outside the dialog or pressing back closes it, and the window is centred over a
		// backdrop dimmed by half.
		setCanceledOnTouchOutside(true);
		setCancelable(true);

		getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0.5f;
		getWindow().setAttributes(lp);
	}

	/**
	 * Each showing resets to audio mode and recolours the tabs, because this instance keeps the
	 * mode and colours from the last time it was shown.
	 */
	public void showDialog() {
		show();
		mAdapter.setType(TYPE_TRACK.audio);
		final TextView audio = (TextView) findViewById(R.id.subtitle_dialog_audio);
		final TextView text = (TextView) findViewById(R.id.subtitle_dialog_text);
		audio.setTextColor(mContext.getResources().getColor(R.color.yellow));
		text.setTextColor(mContext.getResources().getColor(R.color.white));
	}

	public void dismissSubtitleDialog() {
		dismiss();
	}

	private class SubtitleAdapter extends BaseAdapter {
		private TYPE_TRACK mSelectType = TYPE_TRACK.audio;
		private ArrayList<String> fontList = new ArrayList<String>();
		private ArrayList<ItemData> audioItemList = new ArrayList<ItemData>();
		private ArrayList<ItemData> subtitleItemList = new ArrayList<ItemData>();

		private class ViewHolder {
			public TextView title;
			public ImageView button;
			public RelativeLayout root;
		}

		/**
		 * Holds one selectable row. lan is the display name, streamId is the id passed to the
		 * player, and lanCode is the raw language string that is saved and matched against saved
		 * languages.
		 */
		private class ItemData {
			public int streamId;
			public String lan;
			public String lanCode;

			public ItemData(String l, int id,String c) {
				lan = l;
				streamId = id;
				lanCode = c;
			}
		}

		/**
		 * The row count follows the current mode; font mode has three rows once the constructor
		 * has filled fontList.
		 */
		public int getCount() {
			if (mSelectType == TYPE_TRACK.audio) {
				return audioItemList.size();
			} else if (mSelectType == TYPE_TRACK.subtitle) {
				return subtitleItemList.size();
			} else if (mSelectType == TYPE_TRACK.fontSize) {
				return fontList.size();
			}
			return 0;
		}

		/**
		 * The item click uses this to get the stream id and language code; in any mode other than
		 * subtitle it returns the audio list.
		 */
		public ArrayList<ItemData> getList() {
			if (mSelectType == TYPE_TRACK.audio) {
				return audioItemList;
			} else if (mSelectType == TYPE_TRACK.subtitle) {
				return subtitleItemList;
			} else {
				return audioItemList;
			}
		}

		public TYPE_TRACK getType() {
			return mSelectType;
		}

		public void setType(TYPE_TRACK type) {
			mSelectType = type;
			notifyDataSetChanged();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A row is inflated only when there is no recycled view. The holder stored as its tag
		 * keeps the three child views, so recycled rows skip findViewById.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.subtitle_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.subtitle_item_text);
				holder.button = (ImageView) convertView.findViewById(R.id.subtitle_item_button);
				holder.root = (RelativeLayout) convertView.findViewById(R.id.subtitle_item_root);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			int focusPostion = 0;
			if (mOriginSize == 0) {
				mOriginSize = holder.title.getTextSize();
			}
			if (mSelectType == TYPE_TRACK.audio) {
				holder.title.setText(audioItemList.get(position).lan);
				focusPostion = mAudioIndex;
				holder.title.setTextSize(Util.changeToRealSize(mContext, mOriginSize));
			} else if (mSelectType == TYPE_TRACK.subtitle) {
				holder.title.setText(subtitleItemList.get(position).lan);
				focusPostion = mSubtitleIndex;
				holder.title.setTextSize(Util.changeToRealSize(mContext, mOriginSize));
			} else if (mSelectType == TYPE_TRACK.fontSize) {
				holder.title.setText(fontList.get(position));
				focusPostion = mFontSizeIndex;
				// Each font-size row shows its label at the size it selects.
				if (position == 0) {
					holder.title.setTextSize(FONT_SIZE_SMALL);
				} else if (position == 1) {
					holder.title.setTextSize(FONT_SIZE_NORMAL);
				} else if (position == 2) {
					holder.title.setTextSize(FONT_SIZE_LARGE);
				}
			}

			// The row equal to the current mode's stored index is drawn yellow with the on button;
			// the others are drawn white with the off button.
			if (focusPostion == position) {
				holder.title.setTextColor(mContext.getResources().getColor(R.color.yellow));
				holder.button.setImageResource(R.drawable.subtitle_button_on);
			} else {
				holder.title.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.button.setImageResource(R.drawable.subtitle_button_off);
			}
			// Even and odd rows alternate between two background colours.
			if (position % 2 == 0) {
				holder.root.setBackgroundColor(0xFF597E59);
			} else {
				holder.root.setBackgroundColor(0xFF364E36);
			}

			return convertView;
		}

		/**
		 * Turns a raw language string into a localized display name. It lower-cases str, then
		 * checks it against Parameter constants in order, so the first constant it contains wins.
		 * An empty string gives the defaults label. An unmatched string gives a numbered label
		 * from index + 1: an unrecognised third audio stream, with two already listed, gets index
		 * 2 and is shown as the audio track label followed by 3.
		 */
		private String changeName(String str, TYPE_TRACK type, int index) {
			Log.d(TAG, "changeName str = " + str + " type = " + type);
			String rtnStr = "";
			str = str.toLowerCase();
			if (type == TYPE_TRACK.audio) {
				if (TextUtils.isEmpty(str)) {
					rtnStr = mContext.getResources().getString(R.string.defaults);
				} else if (str.contains(Parameter.AUDIO_TRACK_YUEYU)) {
					rtnStr = mContext.getResources().getString(R.string.cantonese);
				} else if (str.contains(Parameter.AUDIO_TRACK_PUTONGHUA)) {
					rtnStr = mContext.getResources().getString(R.string.mandarin);
				} else {
					Log.w(TAG, "changeName unknow audio name = (" + str + ")");
					rtnStr = mContext.getResources().getString(R.string.audioTrack) + " "
							+ (index + 1);
				}
			} else if (type == TYPE_TRACK.subtitle) {
				if (TextUtils.isEmpty(str)) {
					rtnStr = mContext.getResources().getString(R.string.defaults);
				} else if (str.contains(Parameter.SUBTITLE_TRACK_ZH_HK)) {
					rtnStr = mContext.getResources().getString(R.string.chs);
				} else if (str.contains(Parameter.SUBTITLE_TRACK_ZH_CN)) {
					rtnStr = mContext.getResources().getString(R.string.chi);
				} else if (str.contains(Parameter.SUBTITLE_TRACK_EN)) {
					rtnStr = mContext.getResources().getString(R.string.eng);
				} else {
					Log.w(TAG, "changeName unknow subtitle name = (" + str + ")");
					rtnStr = mContext.getResources().getString(R.string.subtitleTrack) + " "
							+ (index + 1);
				}
			} else {
				Log.e(TAG, "unknow....type = " + type);
				rtnStr = "unknow track  " + (index + 1);
			}

			return rtnStr;
		}

		public SubtitleAdapter(NexContentInformation contentInfo) {
			String audioLan = Parameter.getAudioLanguage();
			String subtilteLan = Parameter.getSubtitleLanguage();
			
			Log.d(TAG, "SubtitleAdapter init audioLan= " + audioLan + " subtilteLan = " + subtilteLan);
			if (contentInfo != null && contentInfo.mArrStreamInformation != null) {
				for (NexStreamInformation sinfo : contentInfo.mArrStreamInformation) {
					// lan starts empty, so a stream with no language, or one whose bytes fail to
					// decode in their named encoding, still gets a row labelled with the defaults
					// name.
					String lan = "";
					try {
						if (sinfo.mLanguage != null) {
							lan = new String(sinfo.mLanguage.getTextData(), sinfo.mLanguage.getEncodingTypeName());
						}
					} catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG, "catch Exception e " + e.getClass().getName());
					}
					Log.d(TAG, "SubtitleAdapter init data...streamID = " + sinfo.mID + " lan = " + lan
							+ " type = " + sinfo.mType);
					// stream type 0 is audio, 2 is subtitle
					if (sinfo.mType == 0) {
						// The fallback number comes from the list size before the add. Because the
						// match is a substring test and later matches overwrite earlier ones, the
						// last stream containing the saved language gets the highlight.
						audioItemList.add(new ItemData(changeName(lan, TYPE_TRACK.audio,
								audioItemList.size()), sinfo.mID,lan));
						if(!TextUtils.isEmpty(audioLan) && lan.contains(audioLan)){
							mAudioIndex = audioItemList.size() - 1;
						}
					} else if (sinfo.mType == 2) {
						subtitleItemList.add(new ItemData(changeName(lan, TYPE_TRACK.subtitle,
								subtitleItemList.size()), sinfo.mID,lan));
						if(!TextUtils.isEmpty(subtilteLan) && lan.contains(subtilteLan)){
							mSubtitleIndex = subtitleItemList.size() - 1;
						}
					}
				}
			}
			int fontSize = Parameter.getSubtitleFontSize();
			if (fontSize <= 0 || fontSize == FONT_SIZE_NORMAL) {
				mFontSizeIndex = 0;
			} else if (fontSize == FONT_SIZE_NORMAL) {
				mFontSizeIndex = 1;
			} else if (fontSize == FONT_SIZE_LARGE) {
				mFontSizeIndex = 2;
			} else {
				mFontSizeIndex = 0;
			}
			Log.d(TAG, "init font size = " + fontSize + " mFontSizeIndex = " + mFontSizeIndex);
			// The order of these three labels must match the positions that onItemClick and
			// getView map to sizes.
			fontList.clear();
			fontList.add(mContext.getResources().getString(R.string.font_small));
			fontList.add(mContext.getResources().getString(R.string.font_normal));
			fontList.add(mContext.getResources().getString(R.string.font_large));

			// With no audio streams, one placeholder row with id -1 keeps the list non-empty, so
			// audio mode always has a row at index 0.
			if (audioItemList.size() <= 0) {
				audioItemList.add(new ItemData(mContext.getResources().getString(R.string.defaults),
						-1,""));
			}
			// extra entry that turns subtitles off
			if (subtitleItemList.size() > 0) {
				// The close row, id -2, is added after the real tracks, so it is always last. If
				// the saved subtitle language contains the close marker, it takes the highlight
				// and overrides any match found in the loop.
				subtitleItemList.add(new ItemData(mContext.getResources()
						.getString(R.string.close), -2,Parameter.SUBTITLE_TRACK_CLOSE));
				if(!TextUtils.isEmpty(subtilteLan) && subtilteLan.contains(Parameter.SUBTITLE_TRACK_CLOSE)){
					mSubtitleIndex = subtitleItemList.size() - 1;
				}
			}
			// This branch runs only when the content had no subtitle stream, since otherwise the
			// close row already makes the list non-empty. The placeholder then becomes the single
			// highlighted row.
			if (subtitleItemList.size() <= 0) {
				subtitleItemList.add(new ItemData(mContext.getResources().getString(
						R.string.defaults), -1,""));
				mSubtitleIndex = subtitleItemList.size() - 1;
			}
			Log.d(TAG, "SubtitleAdapter init end..mAudioIndex = " + mAudioIndex
					+ " mSubtitleIndex =" + mSubtitleIndex);
		}
	}

	/**
	 * Selects which list getCount, getList and getView use, and which branch the item click takes.
	 */
	private enum TYPE_TRACK {
		audio, subtitle, fontSize
	};

}
