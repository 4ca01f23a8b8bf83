/*
 * Handles taps on the subtitle tab: it styles that tab as active and the audio tab as inactive,
 * then switches the shared adapter to the subtitle list.
 */
package com.base.player.subtitle;

import android.view.View;

import com.cydara.anywhere.otto.R;

final class SubtitleTabListener implements android.view.View.OnClickListener {
    SubtitleTabListener(SubtitleDialog subtitledialog) {
        this.dialog = subtitledialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.setTabStyles(R.drawable.audio_bg_white, R.drawable.subtitle_bg_pink, R.color.black, R.color.white);
        dialog.adapter.setTrackType(TrackType.subtitle);
    }

    final SubtitleDialog dialog;
}
