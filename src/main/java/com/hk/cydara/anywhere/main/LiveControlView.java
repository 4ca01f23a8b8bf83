/*
 * Wires the top bar of a live player (title, back, channel and menu views) inside a root view that
 * starts hidden, and forwards each tap to a LivePlayerControlCallBack. A single shared click
 * listener switches on view id, so the callback must be non-null before any tap.
 */
package com.hk.cydara.anywhere.main;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

import java.util.HashMap;
import java.util.Map;

public class LiveControlView {
	private static final String TAG = "LiveControlView";
	protected Context mContext = null;
	protected View mView = null;
	protected LivePlayerControlCallBack mActivityHandler = null;
	protected AudioManager mAudioManager = null;
	protected int mMaxVolume = 0;
	protected int mCurrentVolume = 0;
	protected boolean mMute = false;

	private TextView mPlayTitle = null;

	private View mPlayerBack = null;
	private TextView mPlayerChannel = null;
	private TextView mPlayerMeun = null;

	private boolean mIsShowChannel=true;

	public LiveControlView(Context ctx,
			LivePlayerControlCallBack activityHandler, View view,
			boolean mIsShowChannel) {
		mContext = ctx;
		mActivityHandler = activityHandler;
		this.mIsShowChannel=mIsShowChannel;
		mView = view;
		// The root starts GONE; showing it is left to the caller.
		mView.setVisibility(View.GONE);
		// Field initializers, including mViewMap and mOnClickListener further down, run before
		// this body, so both are ready here.
		initView();
	}

	protected Map<Integer, View> mViewMap = new HashMap<Integer, View>();

	/**
	 * Looks a view up once per resource id and caches it in mViewMap; later calls reuse the cached
	 * view, retag it with id and reattach the shared listener.
	 */
	protected void initView(int resid, int id) {
		View view = mViewMap.get(resid);

		if (view == null) {
			view = mView.findViewById(resid);
			mViewMap.put(resid, view);
		}

		view.setTag(id);
		view.setOnClickListener(mOnClickListener);
	}

	private void initView() {
		mPlayTitle = (TextView) mView.findViewById(R.id.playerTitle);
		mPlayerBack = mView.findViewById(R.id.playerBack);
		mPlayerChannel = (TextView) mView.findViewById(R.id.playerChannel);
		mPlayerMeun = (TextView) mView.findViewById(R.id.playermeun);
		mPlayerChannel.setText(mContext.getString(R.string.playerChannel));

		mPlayerMeun.setText(mContext.getString(R.string.option));

		mPlayerBack.setOnClickListener(mOnClickListener);
		mPlayerChannel.setOnClickListener(mOnClickListener);
		mPlayerMeun.setOnClickListener(mOnClickListener);
		if (!mIsShowChannel) {
			mPlayerChannel.setVisibility(View.GONE);
		} else {
			mPlayerChannel.setVisibility(View.VISIBLE);
		}
	}

	public void setListener() {
		initView(R.id.playerChannel, 1);
		// mMute turns true when the current volume is 0 and is never turned back to false here.
		if (mCurrentVolume == 0) {
			mMute = true;
		}
	}

	public void setShowMenu(boolean showMenu) {
		if (mPlayerMeun != null) {
			if (showMenu) {
				mPlayerMeun.setVisibility(View.VISIBLE);
			} else {
				mPlayerMeun.setVisibility(View.GONE);
			}
		}
	}

	public View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Dispatch is by view id, so the tag set in initView(int, int) plays no part in which
			// callback runs.
			switch (view.getId()) {
			case R.id.playerChannel:
				mActivityHandler.showChannelList();
				break;
			case R.id.playerBack:
				mActivityHandler.playerExit();
				break;
			case R.id.playermeun:
				mActivityHandler.showMeun();
				break;

			default:
				break;
			}
		}
	};

	public void setTitle(String title) {
		mPlayTitle.setText(title);
	}
}
