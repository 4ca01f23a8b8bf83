/*
 * Handles taps on the audio tab: it styles that tab as active and the subtitle tab as inactive,
 * then switches the shared adapter back to the audio list.
 */
package com.base.player.subtitle;

import android.view.View;

import com.cydara.anywhere.otto.R;

final class AudioTabListener implements View.OnClickListener {
    AudioTabListener(SubtitleDialog subtitledialog) {
        this.dialog = subtitledialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.setTabStyles(R.drawable.audio_bg_pink, R.drawable.subtitle_bg_white, R.color.white, R.color.black);
        dialog.adapter.setTrackType(TrackType.audio);
    }

    final SubtitleDialog dialog;
}
