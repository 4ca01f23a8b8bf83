// Stand-in for the sunniplayer engine's SoftPlayer. It decodes nothing: startPlay opens the URL
// as a clip of CONTENT_DURATION_MS, and after a short opening delay reports buffering done, the
// video size and playing; the position then moves on with the clock while playing, and the end
// of the clip is reported (onPlayerEndReached). pause/play/seekTo answer through the listener;
// stop, destroy and release end the clip quietly. Callbacks come on the main thread.
package net.dortatra.sunniplayer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.TextureView;

public class SoftPlayer {

    /** Length of every clip the stand-in plays. */
    static final long CONTENT_DURATION_MS = 10 * 60 * 1000;
    private static final long OPEN_DELAY_MS = 300;
    private static final long TICK_MS = 500;
    private static final int VIDEO_WIDTH = 1280, VIDEO_HEIGHT = 720;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SunniplayerListener listener;
    private final TextureView textureView;
    private boolean prepared;
    private boolean playing;
    private long positionMs;
    private long lastTickAt;
    private boolean mute;
    private boolean hardCodec;
    private int displayMode;

    private final Runnable openTask = new Runnable() {
        @Override
        public void run() {
            prepared = true;
            playing = true;
            lastTickAt = SystemClock.uptimeMillis();
            if (listener != null) {
                listener.onPlayerBuffering(100f);
                listener.onVideoSizeChanged(VIDEO_WIDTH, VIDEO_HEIGHT);
                listener.onPlayerPlaying();
            }
            handler.postDelayed(tickTask, TICK_MS);
        }
    };

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            advance();
            if (positionMs >= CONTENT_DURATION_MS) {
                playing = false;
                if (listener != null) {
                    listener.onPlayerEndReached();
                }
            } else if (playing) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public SoftPlayer(Activity activity, TextureView textureView, SunniplayerListener listener,
                      TextureView.SurfaceTextureListener surfaceTextureListener) {
        this.textureView = textureView;
        this.listener = listener;
    }

    /** Moves the position on by the time played since the last tick. */
    private void advance() {
        long now = SystemClock.uptimeMillis();
        if (playing) {
            positionMs = Math.min(CONTENT_DURATION_MS, positionMs + now - lastTickAt);
        }
        lastTickAt = now;
    }

    public void startPlay(String url) {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        positionMs = 0;
        if (TextUtils.isEmpty(url)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPlayerEncounteredError();
                    }
                }
            });
            return;
        }
        handler.postDelayed(openTask, OPEN_DELAY_MS);
    }

    public void pause() {
        if (playing) {
            advance();
            playing = false;
            handler.removeCallbacks(tickTask);
            if (listener != null) {
                listener.onPlayerPaused();
            }
        }
    }

    public void play() {
        if (prepared && !playing && positionMs < CONTENT_DURATION_MS) {
            playing = true;
            lastTickAt = SystemClock.uptimeMillis();
            handler.postDelayed(tickTask, TICK_MS);
            if (listener != null) {
                listener.onPlayerPlaying();
            }
        }
    }

    /** Seeks to the given ms; the position change is reported once done. */
    public void seekTo(int ms) {
        advance();
        positionMs = Math.max(0, Math.min(CONTENT_DURATION_MS, ms));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayerPositionChanged();
                }
            }
        });
    }

    public void stop() {
        advance();
        playing = false;
        prepared = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        stop();
    }

    public void release() {
        stop();
        listener = null;
    }

    public long getCurrentPlayTime() {
        advance();
        return positionMs;
    }

    public long getDuration() {
        return prepared ? CONTENT_DURATION_MS : 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSeekable() {
        return prepared;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setHardCodec(boolean hardCodec) {
        this.hardCodec = hardCodec;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
}
