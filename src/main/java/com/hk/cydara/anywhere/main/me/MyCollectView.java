/*
 * Lists the user's favorite videos with an edit mode for selecting and deleting them, and opens a
 * detail screen when an item is tapped outside edit mode. The constructor runs initData, initView
 * and initAdapter in that order, and setDbBeen supplies the list later. mDbBeen and mIsCheckFlag
 * are parallel lists: flag i marks whether item i is selected. Every change to either list is
 * pushed back into the adapter with setData or setCheckFlag. The check-all, delete and edit
 * widgets share one click listener that dispatches on the integer tag each was given in initView.
 */
package com.hk.cydara.anywhere.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.db.DBBean;
import com.base.util.GetDbDataUtil;
import com.hk.cydara.anywhere.main.MeListAdapterII;
import com.hk.cydara.anywhere.main.player.VodDetailActivity;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.util.LanguageMannager;

import java.util.ArrayList;
import java.util.Collections;

public class MyCollectView extends MyView implements MeListAdapterII.MeClickListener{
	private static final String TAG = "MyCollectView" ;
	private Context mContext;
	private View mView;
	private View mView2 ;
	private Activity mActivity;

	private CheckBox mCheckAll ;
	private Button mDelete ;
	private CheckBox mEdit ;
	private RelativeLayout mEditBar ;

	private LinearLayout mListViewBg ;
	private LinearLayout mNoContentBg ;
	private TextView mNoContent ;


	private ArrayList<DBBean> mDbBeen;
	private ArrayList<Boolean> mIsCheckFlag;
	private ArrayList<String> mMediaId;

	private ListView mLvMe;

	private MeListAdapterII mAdapter;

	/**
	 * Dispatches on the tag stored on each widget: 3 sets or clears every selection flag, 4
	 * deletes the selected items, 5 switches edit mode.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int tag = (Integer) v.getTag();
			switch (tag) {
				case 3:
					//全选
					if (mCheckAll.isChecked()){
						// replaceAll rewrites the flags in place, so the same list instance is
						// handed to the adapter again; for example, flags [true,false] become
						// [true,true].
						Collections.replaceAll(mIsCheckFlag,false,true);
					}else{
						Collections.replaceAll(mIsCheckFlag,true,false);
					}
					mAdapter.setCheckFlag(mIsCheckFlag);
					break;
				case 4:
					//删除
					if (mIsCheckFlag.indexOf(false) == -1){
						mDbBeen.removeAll(mDbBeen);
						mIsCheckFlag.removeAll(mIsCheckFlag);
						GetDbDataUtil.deleteAllFavoriteVod(mContext);
					}else{
						removeMedia();
					}

					// Both delete paths end here: the adapter is refreshed and the screen switches
					// between the list and the empty-state views.
					mAdapter.setData(mDbBeen);
					mAdapter.setCheckFlag(mIsCheckFlag);
					setContentVisibility(mDbBeen);
					break;
				case 5:
					//编辑
					if (mEdit.isChecked()){
						mCheckAll.setVisibility(View.VISIBLE);
						mDelete.setVisibility(View.VISIBLE);
						mAdapter.setVisibilityFlag(true);
					}else{
						mCheckAll.setVisibility(View.GONE);
						mDelete.setVisibility(View.GONE);
						mAdapter.setVisibilityFlag(false);
					}
					break;
			}
		}
	};
	public MyCollectView(Context context, View mview, View view) {
		super(context, mview,view);
		this.mContext = context;
		this.mView = mview ;
		this.mView2 = view ;
		// context must be an Activity, because it is cast here and used to start screens.
		this.mActivity = (Activity) context;

		// initView must run before initAdapter because mLvMe is found there, and initData must run
		// first so the flag list exists when it is handed to the adapter.
		initData();
		initView();
		initAdapter();
	}

	private void initData(){
		mDbBeen = new ArrayList<>();
		mIsCheckFlag = new ArrayList<>();
		mMediaId = new ArrayList<>();
		for (int i = 0 ; i < mDbBeen.size() ; i++){
			mIsCheckFlag.add(false);
		}
	}

	private void initView(){
		mLvMe = (ListView) mView.findViewById(R.id.lvMe);
		// Makes the inherited back icon finish the Activity.
		finishActivity();

		mCheckAll = (CheckBox) mView.findViewById(R.id.check_all);
		mCheckAll.setTag(3);
		mCheckAll.setOnClickListener(mOnClickListener);

		mDelete = (CheckBox) mView.findViewById(R.id.btn_delete);
		mDelete.setTag(4);
		mDelete.setOnClickListener(mOnClickListener);

		mEdit = (CheckBox) mView.findViewById(R.id.cb_edit);
		mEdit.setTag(5);
		mEdit.setOnClickListener(mOnClickListener);

		mEditBar = (RelativeLayout) mView.findViewById(R.id.edit_bar);

		mListViewBg = (LinearLayout) mView.findViewById(R.id.list_view_bg);

		mNoContent = (TextView) mView.findViewById(R.id.no_content);
		mNoContentBg = (LinearLayout) mView.findViewById(R.id.no_content_bg);

	}

	private void initAdapter(){
		mAdapter = new MeListAdapterII(mActivity);
		mLvMe.setAdapter(mAdapter);

		mAdapter.setCheckFlag(mIsCheckFlag);
		mAdapter.setMeClickListener(this);
	}

	/**
	 * Non-empty data shows the edit bar and list; empty data hides them and shows the no-content
	 * message, setting the locale first so the string resolves in the chosen language.
	 */
	private void setContentVisibility(ArrayList<DBBean> dbBeen){
		if (dbBeen.size() > 0){
			mEditBar.setVisibility(View.VISIBLE);
			mListViewBg.setVisibility(View.VISIBLE);
			mNoContent.setVisibility(View.GONE);
			mNoContentBg.setVisibility(View.GONE);
		}else{
			mEditBar.setVisibility(View.GONE);
			mListViewBg.setVisibility(View.GONE);
			mNoContent.setVisibility(View.VISIBLE);
			mNoContentBg.setVisibility(View.VISIBLE);
			LanguageMannager.getManager().setLocale(mContext);
			mNoContent.setText(mContext.getResources().getString(R.string.no_content_collect_log));
		}
	}

	/**
	 * Stores the given list and appends one false flag per item so that flag i lines up with item
	 * i; a null argument is stored but the view is not updated.
	 */
	public void setDbBeen(ArrayList<DBBean> dbBean){
		this.mDbBeen = dbBean;

		if (dbBean != null){
			for (int i = 0 ; i < mDbBeen.size() ; i++){
				mIsCheckFlag.add(false);
			}

			mAdapter.setData(dbBean);
			mAdapter.setCheckFlag(mIsCheckFlag);

			setContentVisibility(dbBean);
		}
	}

	/**
	 * Deletes the selected items in passes. First it collects the mid of each selected item. It
	 * then deletes matching items from the database and nulls them in place, so indices stay
	 * stable while matching. Finally it compacts out the nulls and removes the true flags, leaving
	 * the false flags aligned with the surviving items. Example: items A,B,C with flags
	 * [false,true,false] leave items A,C and flags [false,false].
	 */
	private void removeMedia(){
		for (int i = 0 ; i < mIsCheckFlag.size() ; i++){
			if (mIsCheckFlag.get(i)){
				mMediaId.add(mDbBeen.get(i).productBean.mid);
			}
		}

		for (int j = 0 ; j < mMediaId.size() ; j++){
			for(int i = 0 ; i < mDbBeen.size() ; i++){
				if (mDbBeen.get(i) != null){
					if (mMediaId.get(j) == mDbBeen.get(i).productBean.mid){
						GetDbDataUtil.deleteFavorite(mContext,mDbBeen.get(i).productBean);
						mDbBeen.set(i,null);
					}
				}
			}
		}

		for (int i = 0; i < mDbBeen.size() ; i++){
			if (mDbBeen.get(i) == null){
				mDbBeen.remove(i);
				// Step back after a removal so the element that shifted into index i is also
				// checked.
				i -- ;
			}
		}

		for (int i = 0 ; i < mIsCheckFlag.size() ;i++){
			if (mIsCheckFlag.get(i)){
				mIsCheckFlag.remove(i);
				i -- ;
			}
		}
	}

	/**
	 * Toggles the flag at each index whose item's mid matches id, then pushes the flags to the
	 * adapter.
	 */
	@Override
	public void itemClickIsCheckedListener(String id) {
		for (int j = 0 ; j < mDbBeen.size() ; j++){
			if (mDbBeen.get(j).productBean.mid == id){
				if (mIsCheckFlag.get(j)){
					mIsCheckFlag.set(j,false);
				}else{
					mIsCheckFlag.set(j,true);
				}
			}
		}
		mAdapter.setCheckFlag(mIsCheckFlag);
	}

	/**
	 * Opens VodDetailActivity with the product as the serializable extra "bean", but only when
	 * edit mode is off.
	 */
	@Override
	public void itemClickPlayListener(ProductBean productBean) {
		if (!mEdit.isChecked()){
			Intent intent = new Intent(mContext,VodDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("bean",productBean);
			intent.putExtras(bundle);
			mActivity.startActivity(intent);
		}
	}
}
