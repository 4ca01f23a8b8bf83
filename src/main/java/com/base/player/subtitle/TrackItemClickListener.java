/*
 * Applies the row tapped in the dialog's list according to the adapter's current type, then always
 * dismisses the dialog. For audio and subtitle rows the player is asked to switch first. The
 * dialog's index and the saved language change only when the player reports success, so a failed
 * switch leaves the earlier selection marked. Font-size rows set the player's subtitle size and
 * save it.
 */
package com.base.player.subtitle;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.cydara.v3.sdk.parameter.ParameterStore;

final class TrackItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    TrackItemClickListener(SubtitleDialog subtitledialog) {
        this.dialog = subtitledialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int index, long id) {                  
        
    	if (dialog.adapter.getTrackType() == TrackType.audio) {
            if (dialog.player != null && dialog.player.setAudioTrack(dialog.adapter.getTracks().get(index).trackId) == true) {
              dialog.audioIndex = index;
              // The adapter's constructor later matches this saved language as a substring to
              // preselect a track.
              ParameterStore.getInstance().setParameter("audio_lang", dialog.adapter.getTracks().get(index).language);
            } else {
                Log.e("SubtitleDialog", "setAudioTrack setAudio failed...");
            }
        } else if (dialog.adapter.getTrackType() == TrackType.subtitle) {
            if (dialog.player != null && dialog.player.setSubtitleTrack(dialog.adapter.getTracks().get(index).trackId)) {
              dialog.subtitleIndex = index;
              ParameterStore.getInstance().setParameter("subtitle_lang",dialog.adapter.getTracks().get(index).language);
            } else {
                Log.e("SubtitleDialog", "setSubtitleTrack setSubtitle failed...");
            }
        } else if (dialog.adapter.getTrackType() == TrackType.fontSize) {
        	if (dialog.player != null) {
                dialog.fontSizeIndex = index;
                // Row index maps to size: 0 and 1 give 20 and 2 gives 25, the values the adapter
                // uses to preview rows and to restore fontSizeIndex.
                int fontSize = 20;
                if (index == 0) {
                    fontSize = 20;
                } else if (index == 1) {
                    fontSize = 20;

                } else if (index == 2) {
                    fontSize = 25;
                }
                dialog.player.setSubtitleFontSize(fontSize);
                ParameterStore.getInstance().setSubtitleSize(fontSize);
            }
        } else {
        	Log.e("SubtitleDialog", " error...");
        }
        dialog.dismiss();
    }

    final SubtitleDialog dialog;
}
