/*
 * Runs a connectivity check against three services, OIS, EPGS and CDS, then a download speed test
 * on a stream URL. Results appear in a three-cell grid and on a rotating needle gauge. Tapping
 * start calls checkServer, whose mNetTask probes each service in turn and publishes each result to
 * fill the next grid cell; after the third result the states and timings are logged. When that
 * task ends and the inherited mRunning flag is still true, checkSpeed launches mSpeedTask, which
 * feeds live readings through mSpeedListener to the needle and ends by showing latency and speed.
 * The isNetChecking and isSpeedChecking flags block a second start and make back ask before
 * leaving.
 */
package com.hk.cydara.anywhere.main;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.base.util.NetWorkUtil;
import com.base.util.SWToast;
import com.base.util.StopCheckDialog;
import com.jalnotor.sdk.logs.LogsManager;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.soap.SoapClient;
import com.jalnotor.sdk.util.LanguageMannager;
import com.cydara.anywhere.otto.R;

import java.util.concurrent.Executors;

/**
 *网络，速度检测
 */
public class ActivityCheck extends com.base.application.ActivityBase  implements
		View.OnClickListener {
	private static final String TAG = "ActivityCheck";
	private StopCheckDialog mStopCheckDialog;
	/**
	 * Stream URL built in setData; it is the speed-test target and is also sent in the check log.
	 */
	private String mUrl = "";

	private TextView mResult = null;
	private TextView mNetrelay = null;
	private TextView mDownspeed = null;
	private ImageView mNeeddle = null;
	private boolean isSpeedChecking = false;
	/**
	 * Latency in ms, then a speed value that getResult divides by 1024 to show K/S; a negative
	 * first entry means no measurement.
	 */
	private int[] speed = { -1, 0 };
	private boolean isNetChecking = false;
	private GridView mGridview = null;
	private String mTitle[] = null;
	private class holder {
		private ProgressBar progressbar;
		private ImageView imageResult;
		private TextView title;
	}

	/**
	 * The grid cell that the next published result fills; it is advanced in onProgressUpdate.
	 */
	private int index = 0;
	/**
	 * Each state is 1 when the matching service answered and 0 otherwise; all three are passed to
	 * the check log.
	 */
	private int mOisState = 0, mEpgState = 0, mCdsState = 0;
	/**
	 * Start and end times of the service check in milliseconds, logged with the states.
	 */
	private long mStartUtc = 0, mEndUtc = 0;
	private ImageView mLeftView = null;
	private static final int MSG_REFRESH = 10;
	private static final int MSG_PAUSE = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check);
		LanguageMannager.getManager().setLocale(getApplicationContext());
		initView();
		setData();
	}

	/*
	 * 数据初始化
	 */
	private void setData() {
		// Built once in onCreate, so later changes to the server address or token are not picked
		// up by this screen.
		mUrl = "http://" + SoapClient.getOcsForHttp()
				+ "/FGE1dXALWUttFoHE69boe7xzIsa0Xx1Xm.m3u8?protocal=http&user="
				+ Parameter.getUser() + "&tid=" + Parameter.getTerminalId()
				+ "&sid=FGE1dXALWUttFoHE69boe7xzIsa0Xx1Xm&type="
				+ Parameter.getTerminalType() + "&token="
				+ SoapClient.getOcsToken();
	}

	/*
	 * 初始化控件
	 */
	private void initView() {
		mResult = (TextView) findViewById(R.id.start);
		mResult.setOnClickListener(this);
		mLeftView = (ImageView) findViewById(R.id.left);
		mNetrelay = (TextView) findViewById(R.id.net_relay);
		mDownspeed = (TextView) findViewById(R.id.down_speed);
		mNeeddle = (ImageView) findViewById(R.id.iv_needle);
		mTitle = new String[]{"OIS","EPGS","CDS"};
		mGridview = (GridView) findViewById(R.id.list);
		mGridview.setNumColumns(mTitle.length);
		mGridview.setAdapter(mAdapter);
		mLeftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});

		mStopCheckDialog = new StopCheckDialog(this,
				new StopCheckDialog.StopCheckDialogClickListener() {
					@Override
					public void click() {
					}
				});
	}

	/*
	 * 退出
	 */
	private void onBack() {
		//检测中退出询问
		if (!isNetChecking && !isSpeedChecking) {
			// Calls super directly because this class overrides onBackPressed to route here;
			// calling the override would loop.
			super.onBackPressed();
		} else {
			mStopCheckDialog.showDialog();
		}
		
	}

	/*
	 * 退出
	 */
	public void onBackPressed() {
		onBack();
	}

	/**
	 * 清楚页面上的数据
	 */
	private void clearData() {
		mResult.setText(getString(R.string.start_check_speed));
		mNetrelay.setText("");
		mDownspeed.setText("");
		// Rotating from 0 to 0 puts the needle back at its start angle.
		startAnimation(0, 0);
	}

	/*
	 *开始检测服务 
	 */
	private void checkServer() {
		// Each grid cell swaps its result icon for a spinner; getChildAt returns null for a cell
		// that is not laid out, so this needs all three cells on screen.
		if (isNetChecking == false) {
			mResult.setText(getString(R.string.checking_net));
			isNetChecking = true;
			for (int i = 0; i < mTitle.length; i++) {
				mGridview.getChildAt(i).findViewById(R.id.result_img)
						.setVisibility(View.GONE);
				mGridview.getChildAt(i).findViewById(R.id.progressbar)
						.setVisibility(View.VISIBLE);

			}
			mStartUtc = System.currentTimeMillis();
			// Each run gets its own single-thread executor, so the task does not queue behind
			// other AsyncTasks.
			new mNetTask().executeOnExecutor(Executors.newSingleThreadExecutor());
		}
	}

	/*
	 * 开始检测速度
	 */
	private void checkSpeed() {
		if (isSpeedChecking == false) {
			isSpeedChecking = true;
			clearData();
			mResult.setText(getString(R.string.checking_speed));
			new mSpeedTask().executeOnExecutor(Executors.newSingleThreadExecutor());
		}
	}

	/*
	 * 检测网络
	 */
	private class mNetTask extends AsyncTask<Void, Boolean, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// The three probes run in a fixed order, OIS, EPGS then CDS, matching grid cells 0 to
			// 2 and mTitle.
			boolean isSucess = NetWorkUtil.checkOis();
			if (isSucess) {
				mOisState = 1;
			} else {
				mOisState = 0;
			}
			// When mRunning is false the task returns early, and onPostExecute then skips the
			// speed test.
			if (mRunning == false) {
				return null;
			}
			// Only the first cell is set here; each drawn cell moves index on, on the UI thread.
			index = 0;
			publishProgress(isSucess);
			isSucess = NetWorkUtil.checkEpg();
			if (isSucess) {
				mEpgState = 1;
			} else {
				mEpgState = 0;
			}
			if (mRunning == false) {
				return null;
			}
			publishProgress(isSucess);
			isSucess = NetWorkUtil.checkCds();
			if (isSucess) {
				mCdsState = 1;
			} else {
				mCdsState = 0;
			}
			if (mRunning == false) {
				return null;
			}
			publishProgress(isSucess);
			return null;
		}

		@Override
		protected void onProgressUpdate(Boolean... values) {
		if (mRunning == false) {
			return;
		}
			// Fills the cell at index with the icon and text for this result.
			TextView desrp = (TextView) (mGridview.getChildAt(index)
					.findViewById(R.id.descrp));
			desrp.setVisibility(View.VISIBLE);
			mGridview.getChildAt(index).findViewById(R.id.progressbar)
					.setVisibility(View.GONE);
			mGridview.getChildAt(index).findViewById(R.id.result_img)
					.setVisibility(View.VISIBLE);
			if (values[0]) {
				mGridview
						.getChildAt(index)
						.findViewById(R.id.result_img)
						.setBackgroundResource(
								R.drawable.uhd_connect);
				desrp.setText(SWToast
						.getToast()
						.getAppContext()
						.getString(R.string.connect_sucess));
			} else {
				mGridview
						.getChildAt(index)
						.findViewById(R.id.result_img)
						.setBackgroundResource(
								R.drawable.uhd_disconnect);
				desrp.setText(SWToast
						.getToast()
						.getAppContext()
						.getString(R.string.connect_fail));
			}
			
			// The third result closes the check: the end time is taken, and the states, CDS
			// address, URL and times are sent to LogsManager; an early return means no log.
			if (index == 2) {
				mEndUtc = System.currentTimeMillis();
				LogsManager.getInstance().sendExceptionCheck(mOisState, mEpgState, mCdsState, MyApplication.mCdsIp, mUrl, mStartUtc, mEndUtc);
			}
			index++;

			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Void result) {
			// The speed test starts only from here; checkSpeed sets isSpeedChecking before
			// isNetChecking is cleared, so start stays blocked in between.
			if (mRunning) {
				checkSpeed();
			}
			isNetChecking = false;
			super.onPostExecute(result);
		}
	};

	/*
	 * 检测速度
	 */
	private class mSpeedTask extends AsyncTask<Void, Integer, int[]> {
		@Override
		protected int[] doInBackground(Void... params) {
			// Passes mUrl, 30 and mSpeedListener to NetWorkUtil; the listener moves its readings
			// to the UI thread itself.
			int[] data = NetWorkUtil.checkSpeed(mUrl, 30, mSpeedListener);
			return data;
		}

		@Override
		protected void onPostExecute(int[] result) {
			super.onPostExecute(result);
			if (mRunning == false) {
				return;
			}
			if (result != null) {
				speed = result;
			} else {
				// A null result becomes {-1, 0}, which getResult shows as empty fields and a
				// needle at zero.
				speed = new int[] { -1, 0 };
			}
			getResult();
			isSpeedChecking = false;
			mResult.setText(getString(R.string.start_check_speed));
		}
	}

	private NetWorkUtil.SpeedListener mSpeedListener = new NetWorkUtil.SpeedListener() {
		public void speed(final int oldSpeed, final int newSpeed) {
			// mRunning is checked both here and again on the UI thread, because the page may stop
			// between posting and running.
			if (mRunning) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mRunning) {
							startAnimation(oldSpeed, newSpeed);
						}
					}
				});
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.start:
			if (isNetChecking || isSpeedChecking) {
				return;
			}
			checkServer();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示测速结果
	 */
	private void getResult() {
		if (speed[0] < 0) {
			mNetrelay.setText("");
			mDownspeed.setText("");
			startAnimation(0, 0);
		} else {
			// For example {45, 204800} shows 45ms and 200K/S.
			mNetrelay.setText(new StringBuilder(String.valueOf(speed[0])).append("ms").toString());
			mDownspeed.setText(new StringBuilder(String.valueOf(speed[1] / 1024)).append("K/S").toString());
			// Animates from and to the final speed, so the needle settles at that angle without a
			// sweep.
			startAnimation(speed[1], speed[1]);
		}
	}
	
	private BaseAdapter mAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return mTitle.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			holder mHolder = null;
			// View-holder reuse; only the title is bound here, while the progress bar, icon and
			// text are changed directly by the check tasks.
			if (convertView == null) {
				mHolder = new holder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.uhd_dialog_checknetwork_item, null);
				mHolder.progressbar = ((ProgressBar) convertView
						.findViewById(R.id.progressbar));
				mHolder.imageResult = (ImageView) convertView
						.findViewById(R.id.result_img);
				mHolder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(mHolder);
			} else {
				mHolder = (holder) convertView.getTag();
			}
			mHolder.title.setText(mTitle[position]);
			return convertView;
		}
	};

	/**
	 * 指针从旧速度转到新速度对应的角度
	 */
	private void startAnimation(int oldSpeed, int newSpeed) {
		AnimationSet mAnimationSet = new AnimationSet(true);
		// A pivot of (1, 1) relative to the needle is its bottom-right corner; fill-after keeps
		// the end angle once the 300 ms rotation ends.
		RotateAnimation rotateAnimation = new RotateAnimation(
				getSpeed(oldSpeed), getSpeed(newSpeed),
				RotateAnimation.RELATIVE_TO_SELF, 1f,
				RotateAnimation.RELATIVE_TO_SELF, 1f);
		rotateAnimation.setDuration(300);
		rotateAnimation.setFillAfter(true);
		mAnimationSet.addAnimation(rotateAnimation);
		mAnimationSet.setFillAfter(true);
		mNeeddle.startAnimation(mAnimationSet);
	}

	/**
	 * 从当前的速度大小定位到图片的角度
	 */
	private float getSpeed(float speed) {
		float result = 0;
		// Converts to K, then maps piecewise onto degrees: 0 to 256 K gives 0 to 30, up to 512 K
		// gives 30 to 60, up to 1024 K gives 60 to 90; above that the value is taken in M, 1 to 3
		// M gives 90 to 120, 3 to 5 M gives 120 to 150, then 30 degrees per 5 M. Example: 3145728
		// is 3072 K, then 3 M, so 90 + 2*30/2 = 120.
		float mspeed = speed / 1024;
		if (mspeed <= 0) {
			result = 0;
		} else if (mspeed >= 0 && mspeed <= 256) {
			result = ((mspeed * 30) / 256F);
		} else if (mspeed <= 512) {
			result = (30 + (mspeed - 256) * 30 / 256);
		} else if (mspeed <= 1024) {
			result = (60 + (mspeed - 512) * 30 / 512);
		} else {
			mspeed = mspeed / 1024;
			if (mspeed <= 3) {
				result = (90 + (mspeed - 1) * 30 / 2);
			} else if (mspeed <= 5) {
				result = (120 + (mspeed - 3) * 30 / 2);
			} else if (mspeed < 180) {
				result = (150 + (mspeed - 5) * 30 / 5);
			} else {
				// Any speed of 180 M or more is held at 180 degrees.
				result = 180;
			}
		}
		return result;
	}


}
