/*
 * Abstract fragment base that keeps mRunning in step with the view lifecycle and, on each resume,
 * installs itself as the root view's touch listener. Because onTouch always returns true, touches
 * that reach the fragment's root view are consumed there and do not pass to views behind it.
 */
package com.base.application;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 此类重新定义了一些定制
 */
public abstract class FragmentBase extends Fragment implements View.OnTouchListener {

	protected boolean mRunning = true;//此Fragment是否在运行中

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	// 界面转发的各类KeyDown事件，可忽略，无视不处理。
	public boolean onKeyDown(int keyCode) {
		return false;
	}
	// 界面转发的打开菜单事件，可忽略，无视不处理。
	public void onOpenMenu() {
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	@Override
	public void onPause() {
		mRunning = false;
		super.onPause();
	}
	@Override
	public void onResume() {
		mRunning = true;
		// getView is null when onCreateView produced no view, and then no listener is set.
		if (null != getView()) {
			getView().setOnTouchListener(this);
		}
		super.onResume();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRunning = true;
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	public void onDestroyView() {
		mRunning = false;
		super.onDestroyView();
	}
}
