/*
 * Runs on the UI thread after the first content frame. It hides the progress wheel, then sets the
 * player's subtitle font size and landscape full screen, initialises audio and subtitles, and
 * builds a SubtitleDialog.
 */
package com.hk.cydara.anywhere.main.home;

import com.base.player.subtitle.SubtitleDialog;
import com.cydara.v3.sdk.parameter.ParameterManager;

final class PlayerSetupRunnable
implements Runnable {
    final LivePlayerListener parent;

    PlayerSetupRunnable(LivePlayerListener livePlayerListener) {
        this.parent = livePlayerListener;
    }

    @Override
    public final void run() {
        this.parent.fragment.progressWheel.setVisibility(8);
        if (this.parent.fragment.player != null) {
            this.parent.fragment.player.setSubtitleFontSize(ParameterManager.subtitleFontSize);
            this.parent.fragment.player.setFullScreenLandscape(true);
            this.parent.fragment.player.initAudioAndSubtitle();
            // The dialog is built only while the activity exists and is not finishing; otherwise
            // subtitleDialog keeps its earlier value.
            if (this.parent.fragment.getActivity() != null && !this.parent.fragment.getActivity().isFinishing()) {
                this.parent.fragment.subtitleDialog = new SubtitleDialog(this.parent.fragment.getActivity(), this.parent.fragment.player);
                this.parent.fragment.subtitleDialog.setupViews();
            }
        }
    }
}
