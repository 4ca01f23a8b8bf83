/*
 * Wraps AudioManager for one audio stream so callers can set volume directly or by a relative drag
 * amount. The constructor reads the stream's max and current level and registers a receiver. The
 * receiver keeps mVolCur in step with system volume broadcasts and forwards each new level to one
 * optional listener. A drag sequence is any number of setVolume(float) calls followed by
 * stopMove(). The first call captures a baseline and stopMove() resets it. destroy() must be
 * called to unregister the receiver.
 */
package com.hk.cydara.anywhere.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

public class VolCtrl {
    private static final String TAG = "VolCtrl";
    private static final int AUDIO_TYPE = AudioManager.STREAM_MUSIC;
    private static final int SEN_DEFAULT = 3;
    private static final int SEN_MAX = 5;
    private static final int SEN_MIN = 1;
    private AudioManager        mAudioManager  = null;
    private int mVolMax = 15;
    private int mVolCur = 0;
    /**
     * Baseline volume that a drag's relative offsets are added to; it is fixed while mMoving is
     * true.
     */
    private int mVolMove = 0;
    private int mAudioType        = AUDIO_TYPE;
    private int mSensitivity;                   //灵敏度,调节音量时音量增减的倍数
    private Context mContext        =null;
    private VolumeReceiver      mVolumeReceiver         = null;
    private VolumeChangeListener mVolumeChangeListener = null;
    public interface VolumeChangeListener{
        void change(int vol);
    }
    private boolean mMoving             = false;
    public VolCtrl(Context context){
        this( context, AUDIO_TYPE);
    }
    public VolCtrl(Context context, int autioType){
       this( context,autioType,SEN_DEFAULT);
    }
    public VolCtrl(Context context, int autioType,int sensitivity){
    	
    	// Sensitivity is clamped to 1..5. The default of 3 gives a scale factor of 1 in
    	// setVolume(float).
    	if(sensitivity>SEN_MAX){
    		sensitivity = SEN_MAX;
    	}
    	else if(sensitivity<SEN_MIN){
    		sensitivity = SEN_MIN;
    	}
    	mSensitivity = sensitivity;
    	
    	mAudioType = autioType;
        mContext= context;
        mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        mVolMax = mAudioManager.getStreamMaxVolume(mAudioType);
        mVolCur = mAudioManager.getStreamVolume(mAudioType);
        mVolMove = mVolCur;
        // For an Activity, the hardware volume keys then adjust this stream instead of the default
        // one.
        if(context instanceof Activity)
			((Activity)context).setVolumeControlStream(mAudioType);
        registerReceiver();
    }

    public void registerReceiver(){
        try{
            mVolumeReceiver = new VolumeReceiver();
            IntentFilter filter=new IntentFilter();
            // The receiver listens for the system's volume-changed broadcast action.
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            mContext.registerReceiver(mVolumeReceiver, filter);
            
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public void unregisterReceiver(){
        try{
            mContext.unregisterReceiver(mVolumeReceiver);
        }catch(Exception e){
            
        }
    }

    public int getMax(){
        return mVolMax;
    }

    public int getCur(){
        return mVolCur;
    }
    public void setVolume(float percentMove){
        if(!mMoving){
            mMoving = true;
            mVolMove = mVolCur;
        }
        // Example: max 15, sensitivity 3, baseline 5, percentMove 0.2 gives 15*0.2*3/3 = 3.0, so
        // vol = 8. The int cast truncates toward zero, so -1.5 becomes -1. The result is then
        // clamped to 0..max. mVolCur is not changed here; the broadcast receiver updates it.
        int vol = (int)(mVolMax*percentMove*mSensitivity/3 ) + mVolMove;
        vol = vol>mVolMax?mVolMax:(vol<0?0:vol);
        setVol(vol);
    }

    public void stopMove(){
        // The next drag starts from whatever level the receiver last recorded.
        mVolMove = mVolCur;
        mMoving = false;
    }

    public void setVolume(int vol){
        // Values outside 0..max are silently ignored.
        if(vol>=0 && vol<= mVolMax){
            mVolCur = vol;
            setVol(mVolCur);
        }
    }
    private void setVol(int vol){
        try {
            // Flag 0 changes the volume without showing the system volume UI or playing a sound.
            mAudioManager.setStreamVolume(mAudioType, vol,0);

        } catch (SecurityException e) {
            // setStreamVolume can throw SecurityException; it is caught so the volume change fails
            // quietly.
            e.printStackTrace();
        }
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener){
        this.mVolumeChangeListener = volumeChangeListener;
    }

    public void destroy(){
        unregisterReceiver();
    }
    private class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("android.media.VOLUME_CHANGED_ACTION".equals(action)){
                // The level is read again from AudioManager rather than from the intent, so any
                // volume broadcast refreshes this stream's level.
                mVolCur = mAudioManager.getStreamVolume(mAudioType);
                Log.i(TAG, "mVolCurRecv = " + mVolCur);
                if(mVolumeChangeListener != null)
				mVolumeChangeListener.change(mVolCur);
            }
        }
    }
}
