/*
 * Shows a dialog for choosing the player's audio track, subtitle track or subtitle font size. The
 * constructor builds the views and the adapter at once, so the lists fill only if the player
 * passed in already has content information. The index and size fields are package-visible state
 * shared with two others: the adapter writes them while loading, and the click listener writes
 * them when a choice succeeds. showSubtitleDialog resets the tab styling and always reopens on the
 * audio list.
 */
package com.base.player.subtitle;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlaza.nexplayerengine.NexVideoPlayerMedia;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.util.LanguageManager;

public final class SubtitleDialog extends Dialog {

    private TextView audioTab;
    private TextView subtitleTab;
    private int themeRes;

    /**
     * Created in setupViews; the tab and item listeners reach the adapter through this field.
     */
    SubtitleAdapter adapter = null;
    NexVideoPlayerMedia player = null;
    Context context;
    int audioIndex = 0;
    int subtitleIndex = 0;
    int fontSizeIndex = 0; // 0 small, 1 normal, 2 large
    /**
     * Pixel size of a track-row label, which the adapter captures on its first getView call; 0
     * means it has not been measured yet.
     */
    float textSize = 0;


    public SubtitleDialog(Context context, NexVideoPlayerMedia pp) {
        super(context,R.style.basebase_dialog_prompt);
        this.context = context;
        player = pp;
        this.themeRes = R.style.basebase_dialog_prompt;
        setupViews();
    }

    /**
     * Sets both tabs' backgrounds and text colors from resource ids; the tab listeners pass the
     * pink background and white text for the active tab.
     */
    final void setTabStyles(int audioRes, int subtitlRes, int audioFont, int subtitleFont) {
        audioTab.setBackground(context.getResources().getDrawable(audioRes));
        subtitleTab.setBackground(context.getResources().getDrawable(subtitlRes));
        audioTab.setTextColor(context.getResources().getColor(audioFont));
        subtitleTab.setTextColor(context.getResources().getColor(subtitleFont));
    }

    public final void setupViews() {
        setContentView(R.layout.subtitle_dialog);

        audioTab = (TextView)findViewById(R.id.subtitle_dialog_audio);
        audioTab.setOnClickListener(new AudioTabListener(this));
        subtitleTab = (TextView)findViewById(R.id.subtitle_dialog_text);
        subtitleTab.setOnClickListener(new SubtitleTabListener(this));
        audioTab.setTextColor(context.getResources().getColor(R.color.yellow));

        ListView listView = (ListView)findViewById(R.id.subtitle_dialog_list);
        // player is dereferenced here, so a null player fails during construction.
        adapter = new SubtitleAdapter(this, player.getContentInfo());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new TrackItemClickListener(this));

        setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        getWindow().getAttributes().gravity = Gravity.CENTER;

        // Gravity was written into the same attributes object, so setAttributes applies both the
        // gravity and the dim.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5F;
        getWindow().setAttributes(params);

    }

    public final void showSubtitleDialog() {

        setTabStyles(R.drawable.audio_bg_pink, R.drawable.subtitle_bg_white, R.color.white, R.color.black);

        LanguageManager.getInstance().applyLanguage(this.getContext());
        audioTab.setText(this.getContext().getResources().getString(R.string.audio));
        subtitleTab.setText(this.getContext().getResources().getString(R.string.text));

        show();

        adapter.setTrackType(TrackType.audio);
    }
}
