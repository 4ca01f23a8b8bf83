/*
 * Lazily created single instance that loads Android animation resources by id and caches each
 * loaded Animation in a map. Later requests for the same id return the same Animation object. init
 * must be called with a context before the first uncached getAnimation, since loading uses that
 * context.
 */
package com.jalnotor.sdk.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.HashMap;
import java.util.Map;

public class AnimationManager {
	private static AnimationManager mInstance = null;
	private Context mContext = null;
	private Map<Integer, Animation> mAnimationMap = new HashMap<Integer, Animation>();
	
	private AnimationManager(){}
	
	public void init(Context context) {
		mContext = context;
	}
	
	public Animation getAnimation(int id) {
		Animation animtion = mAnimationMap.get(id);
		
		// Only a cache miss loads the resource. The loaded result is then stored under its id.
		if (null == animtion) {
			animtion = AnimationUtils.loadAnimation(mContext, id);
			mAnimationMap.put(id, animtion);
		}
		
		return animtion;
	}
	
	public static AnimationManager getIntance(){
		if (null == mInstance) {
			mInstance = new AnimationManager();
		}
		
		return mInstance;
	}
}
