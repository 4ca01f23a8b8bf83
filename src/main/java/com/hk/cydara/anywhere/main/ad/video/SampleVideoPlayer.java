package com.hk.cydara.anywhere.main.ad.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one ad video in a SurfaceView with a MediaPlayer. start() before the video is prepared
 * starts it as soon as it is; every PlaybackCallback hears when a video ends.
 */
public class SampleVideoPlayer extends SurfaceView implements SurfaceHolder.Callback {

    final List<PlaybackCallback> callbacks = new ArrayList<PlaybackCallback>();
    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;
    private boolean released = false;
    private boolean prepared = false;
    private boolean startPending = false;

    public SampleVideoPlayer(Context context) {
        super(context);
    }

    public SampleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SampleVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Makes the MediaPlayer; call once before any other member.
     */
    public void init() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
        mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
                if (startPending) {
                    startPending = false;
                    mp.start();
                }
            }
        });
        getHolder().addCallback(this);
    }

    public void addCallback(PlaybackCallback callback) {
        callbacks.add(callback);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
        mediaPlayer.setOnErrorListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (released) {
            released = false;
            getHolder().removeCallback(this);
            init();
            if (errorListener != null) {
                mediaPlayer.setOnErrorListener(errorListener);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
            startPending = false;
            released = true;
        }
    }

    /**
     * Loads uri and prepares it in the background; null only stops and clears the player.
     */
    public void setVideoURI(Uri uri) {
        prepared = false;
        startPending = false;
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.reset();
        mediaPlayer.setDisplay(getHolder().getSurface() != null && getHolder().getSurface().isValid() ? getHolder() : null);
        if (uri == null) {
            return;
        }
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
        } else {
            startPending = true;
        }
    }

    public void pause() {
        startPending = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
