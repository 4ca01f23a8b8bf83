/*
 * Base for the personal-center screens. The constructor finds the back icon and title in mview and
 * sets the title from the launching Intent's "title" extra. Subclasses call finishActivity to make
 * the back icon close the Activity; context must be an Activity.
 */
package com.hk.cydara.anywhere.main.me;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public class MyView {
	private Context mContext;
	private View mView;
	private View mView2 ;
	private Activity mActivity;

	private ImageView mBack;
	private TextView mTitle;
	public MyView(Context context, View mview , View view) {
		this.mContext = context;
		this.mView = mview;
		this.mView2 = view ;

		this.mActivity = (Activity) context;
		initView();
	}

	private void initView(){
		mBack = (ImageView) this.mView.findViewById(R.id.ivBack);
		mTitle = (TextView) this.mView.findViewById(R.id.tvTitle);
		mTitle.setText(mActivity.getIntent().getStringExtra("title"));
	}

	/**
	 * Until this is called, the back icon has no click listener.
	 */
	public void finishActivity(){
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
	}
}
