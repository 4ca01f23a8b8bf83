package com.lanlaza.nexplayerengine;

import android.util.Log;

public class NexHeadTracking 
{
	private final static String LOG_TAG = "NexHeadTracking";
	/**
	 * Loaded once when the class is first used; if the library cannot be found, that first use
	 * throws UnsatisfiedLinkError and no instance can be made.
	 */
	static 
	{
		System.loadLibrary("NexHeadTracking");
	}
	
	/**
	 * Each effect is a distinct bit (0, 1, 2, 4), and the chosen value is passed unchanged to
	 * every native call.
	 */
	public static final int SOUND_EFFECT_NONE			= 0;
	public static final int SOUND_EFFECT_NEXSOUND		= 1;
	public static final int SOUND_EFFECT_HEADPHONE_X	= 2;
	public static final int SOUND_EFFECT_HEAD_TRACKING	= 4;
	
	/**
	 * Holds the handle returned by _Constructor. Every public method passes it, with
	 * mNexSoundEffect, to the native side, so both stay fixed for the object's life.
	 */
	private int mNexHeadTrackingInstance = 0;
	private int mNexSoundEffect = 0;
	
	public NexHeadTracking(int nSoundEffect, String szLicenseFilePath)
	{
		Log.i(LOG_TAG, "NexDTSHeadTracking Constructor : Sound Effect : " + nSoundEffect);
		
		mNexSoundEffect = nSoundEffect;
		// The handle is kept even if the native constructor fails; no value is checked here.
		mNexHeadTrackingInstance=_Constructor(nSoundEffect, szLicenseFilePath);
	}

	/* The player argument is not used. */
	public NexHeadTracking(NexPlayer oNexPlayer, int nSoundEffect, String szLicenseFilePath) {
		Log.i(LOG_TAG, "NexDTSHeadTracking Constructor : Sound Effect : " + nSoundEffect);

		mNexSoundEffect = nSoundEffect;
		mNexHeadTrackingInstance=_Constructor(nSoundEffect, szLicenseFilePath);
	}

	/**
	* get NexHeadTracking Instance, effect number. (this method was implemented native method)
	* @param nSoundEffect: nexSoundEffect number which HeadTracking effect trying to install. 
	* @param szLicenseFilePath: path of the license file.
	*/
	private final native int _Constructor(int nSoundEffect, String szLicenseFilePath);

    /**
	* install license from Licesne Files. (this method was implemented native method)
	* @param szLicenseFilePath: path of the license file.
    */
   public int installLicenseFile(String szLicenseFilePath)
   {
		Log.i(LOG_TAG, "installLicenseFile");
	   // The native return code is passed back to the caller unchanged.
	   return installLicenseFileInternal(szLicenseFilePath, mNexSoundEffect, mNexHeadTrackingInstance);
   }

	/**
	 * install license from license key data. (this method was implemented native method)
	 * @param byLicenseData: the license key data.
	 */
	public int installLicenseKeyData(byte[] byLicenseData) {
		Log.i(LOG_TAG, "installLicenseKeyData");
		return installLicenseKeyDataInternal(byLicenseData, mNexSoundEffect, mNexHeadTrackingInstance);
	}

	private native int installLicenseFileInternal(String szLicenseFilePath, int nSoundEffect, int nInstance);
	private native int installLicenseKeyDataInternal(byte[] byLicenseData, int nSoundEffect, int nInstance);

	/**
	 * set direction with Euler Coordination. (this method was implemented native method)
	 * @param fAzimuth: The horizontal angle measured around the z-axis.
	 * @param fElevation: The vertical angle of the agent's Line of Sight (LoS) measured from the x–y plane.
	 */
	public int setHeadTrackingDirectionEuler(float fAzimuth, float fElevation)
	{
		Log.i(LOG_TAG, "setHeadTrackingDirection : (fAzimuth : " + fAzimuth + ", fElevation : " + fElevation + ")");
		// The Euler angles are forwarded as given, with no range check or unit conversion.
		return setHeadTrackingDirectionEulerInternal(fAzimuth, fElevation, mNexSoundEffect, mNexHeadTrackingInstance);
	}

	/**
	 * set direction with Quaternion Coordination. (this method was implemented native method)
	 * @param fW: w coordination.
	 * @param fX: x coordination.
	 * @param fY: y coordination.
	 * @param fZ: z coordination.
	 */
	public int setHeadTrackingDirectionQuaternion(float fW, float fX, float fY, float fZ)
	{
		Log.i(LOG_TAG, "setHeadTrackingDirection : (w : " + fW + ", x : " + fX + ", y : " + fY + ", z : " + fZ + ")");
		// The quaternion is forwarded as given; it is not normalised on the Java side.
		return setHeadTrackingDirectionQuaternionInternal(fW, fX, fY, fZ, mNexSoundEffect, mNexHeadTrackingInstance);
	}

	/**
	 * set Head Tracking Output Channel. (this method was implemented native method)
	 * @param numChannels: the number of output channel.
	 */
	public int setHeadTrackingOutputChannel(int numChannels)
	{
		Log.i(LOG_TAG, "setHeadTrackingOutputChannel : (numChannels : " + numChannels + ")");
		// The channel count is forwarded without validation; the native result is returned as is.
		return setHeadTrackingOutputChannelInternal(numChannels, mNexSoundEffect, mNexHeadTrackingInstance);
	}

	private native int setHeadTrackingOutputChannelInternal(int numChannels, int nSoundEffect, int nInstance);
	private native int setHeadTrackingDirectionEulerInternal(float fAzimuth, float fElevation, int nSoundEffect, int nInstance);
	private native int setHeadTrackingDirectionQuaternionInternal(float fW, float fX, float fY, float fZ, int nSoundEffect, int nInstance);
}
