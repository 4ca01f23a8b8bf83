/*
 * Reads and sets the music stream volume through AudioManager and follows outside changes with a
 * VolumeReceiver registered on construction. setVolume sets an absolute level and caches it;
 * adjustVolume sets a level relative to a base taken at the start of a gesture until
 * resetVolumeBase is called. The broadcast receiver refreshes currentVolume and tells the
 * listener, and release unregisters it.
 */
package com.hk.cydara.anywhere.view;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

public final class VolumeController {
    AudioManager audioManager = null;
    private Context context = null;
    VolumeChangeListener listener = null;
    private int maxVolume = 15;
    int currentVolume = 0;
    private int lastVolume = 0;
    /**
     * 3 is AudioManager.STREAM_MUSIC; every read and write here uses this stream.
     */
    int streamType = 3;
    private boolean volumeChanging = false;
    /**
     * With the step at 3 the division by 3 in adjustVolume cancels out, so a full move spans the
     * whole range.
     */
    private int volumeStep = 3;
    private VolumeReceiver receiver = null;

    public VolumeController(Context context) {
        this.context = context;
        // "audio" is Context.AUDIO_SERVICE; the max is read from the device, replacing the default
        // of 15.
        this.audioManager = (AudioManager) this.context.getSystemService("audio");
        this.maxVolume = this.audioManager.getStreamMaxVolume(this.streamType);
        this.currentVolume = this.audioManager.getStreamVolume(this.streamType);
        this.lastVolume = this.currentVolume;
        // Makes the hardware volume keys change the same stream while this activity is in front.
        if (this.context instanceof Activity) {
            ((Activity) this.context).setVolumeControlStream(this.streamType);
        }
        registerReceiver();
    }

    private void setVolumeInternal(int vol) {
        // The 0 flag shows no system volume UI; a SecurityException is printed and the level stays
        // as it was.
        try {
            this.audioManager.setStreamVolume(this.streamType, vol, 0);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public final void registerReceiver() {
        try {
            this.receiver = new VolumeReceiver(this, (byte) 0);
            IntentFilter intent = new IntentFilter();
            intent.addAction("android.media.VOLUME_CHANGED_ACTION");
            // Any earlier registration of the held receiver is dropped first; failures there are
            // swallowed inside unregisterReceiver.
            unregisterReceiver();
            this.context.registerReceiver(this.receiver, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void adjustVolume(float percentMove) {
        // The first call of a gesture fixes the base level; later calls measure from that same
        // base until resetVolumeBase.
        if (!this.volumeChanging) {
            this.volumeChanging = true;
            this.lastVolume = this.currentVolume;
        }
        Log.i("VolCtrl", "setVolume: percentMove = " + percentMove);
        // Example with max 15 and base 5: a move of 0.2 gives (int)(0.2*15*3/3) + 5 = 8; 1.0 gives
        // 20, held at 15, and -1.0 gives -10, held at 0.
        int v = ((int) (percentMove * this.maxVolume * this.volumeStep / 3.0F)) + this.lastVolume;
        if (v > this.maxVolume) {
            v = this.maxVolume;
        } else if (v < 0) {
            v = 0;
        }
        // currentVolume is not changed here; it is refreshed when the system broadcasts the new
        // level.
        setVolumeInternal(v);
    }

    public final void setVolume(int vol) {
        // Levels outside 0 to maxVolume are ignored without changing anything.
        if (vol >= 0 && vol <= this.maxVolume) {
            this.currentVolume = vol;
            setVolumeInternal(this.currentVolume);
        }
    }

    public final void setListener(VolumeChangeListener listener) {
        this.listener = listener;
    }

    public final void unregisterReceiver() {
        try {
            // Any exception, such as the receiver not being registered, is ignored.
            this.context.unregisterReceiver(this.receiver);
        } catch (Exception e) {
        }
    }

    public final int getMaxVolume() {
        return this.maxVolume;
    }

    public final int getCurrentVolume() {
        return this.currentVolume;
    }

    /**
     * Ends a gesture so the next adjustVolume call starts from the current level.
     */
    public final void resetVolumeBase() {
        this.lastVolume = this.currentVolume;
        this.volumeChanging = false;
    }

    public final void release() {
        unregisterReceiver();
    }
}
