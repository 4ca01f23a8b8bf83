/*
 * Callback set for player lifecycle events: buffering start, progress and end, playback start,
 * pause, resume, stop, reaching the end of media, errors reported as the engine's error code and
 * video size changes, plus series and media switches and a hook before playback starts.
 */
package com.hk.cydara.anywhere.player;

import com.lanlaza.nexplayerengine.NexPlayer.NexErrorCode;

public interface PlayerListener {
	public void onPlayerEndReached(boolean bError);
	public void onPlayerBufferingEnd();
	public void onPlayerBuffering(float per);
	public void onPlayerBufferingStart();
	public void onPlayerEncounteredError(final NexErrorCode err);
	public void onPlayerPlaying();
	public void onVideoSizeChanged(int cx, int cy);
	public void onPlayerPaused();
	public void onPlayerResumed();
	public void serialChange(int position);
	public void mediaChange();
	public void onPlayerFirstPlayOk();
	public void onPlayerStoped();
	public void beforeStartPlay();

}
