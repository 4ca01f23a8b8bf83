/*
 * Runs an episode picker inside a given view, with a close button and a grid of numbered cells.
 * The grid shows mSerials cells labelled from 1, padded to two digits below 10, and the current
 * episode is shown in yellow. Tapping a different cell stores its 1-based number and reports it
 * through playerChangeSerial, and the close button calls playerNull. setTotalSerial replaces both
 * the count and the current episode and redraws the grid.
 */
package com.hk.cydara.anywhere.main;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public class SerialSelectView
{
	private static final String TAG = "SerialSelectView";
	private Context mContext = null;
	private View mView = null;
	private VodPlayerControlCallBack mVodPlayerControlCallBack = null;
	private GridView mGridView = null;
	/**
	 * Both default to 1, so the grid shows a single highlighted cell until setTotalSerial is
	 * called.
	 */
	private int mSerials = 1;
	private int mCurPlaySerial = 1;
	public SerialSelectView(Context context,VodPlayerControlCallBack callback,View view)
	{
		mContext = context;
		mVodPlayerControlCallBack = callback;
		mView = view;
		initView();
	}
	
	/**
	 * 设置总集数
	 * @param serials
	 */
	public void setTotalSerial(int serials,int curPlaySerial)
	{
		// There is no range check; a current value outside 1..serials leaves every cell white.
		mSerials = serials;
		mCurPlaySerial = curPlaySerial;
		mGridAdapter.notifyDataSetChanged();
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			// The Integer tag set in initView(int,int) tells the handler which button was pressed;
			// only tag 0 (close) is handled.
			int id = (Integer)v.getTag();
			switch(id)
			{
			case 0://叉关闭
				mVodPlayerControlCallBack.playerNull();
				break;
			}
			
		}
	};
	
	private void initView(int id,int tag)
	{
		View view = mView.findViewById(id);
		view.setTag(tag);
		view.setOnClickListener(mOnClickListener);
	}
	private void initView()
	{
		initView(R.id.playerSerialClose, 0);
		
		mGridView = (GridView)mView.findViewById(R.id.playerSerialList);
		mGridView.setAdapter(mGridAdapter);
		mGridAdapter.notifyDataSetChanged();
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid positions are 0-based and episodes 1-based; tapping the episode already
				// playing sends no callback.
				if(mCurPlaySerial != position+1)
				{
					mCurPlaySerial = position + 1;
					mVodPlayerControlCallBack.playerChangeSerial(position + 1);
					Log.i(TAG, "serial select to paly :"+mCurPlaySerial);
				}
			}
		});
	}
	
	public int getPosition()
	{
		return mCurPlaySerial;
	}
	private BaseAdapter mGridAdapter = new BaseAdapter()
	{
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = null;
			TextView textView = null;
			if(convertView == null)
			{
				view = LayoutInflater.from(mContext).inflate(R.layout.player_serial_select_item, null);
				textView = (TextView)view.findViewById(R.id.text);
				// The TextView is stored as the row's tag so a recycled view skips findViewById.
				view.setTag(textView);
			}else
			{
				view = convertView;
				textView = (TextView)view.getTag();
			}
			String item = new StringBuilder(position + 1 + "").toString();
			// Position 4 gives "5", padded to "05"; position 11 gives "12".
			if(position+1 < 10)item = 0+item;
			textView.setText(item);
			if(mCurPlaySerial == position + 1)
			{
				textView.setTextColor(0xffffff00);
			}else
			{
				textView.setTextColor(0xffffffff);
			}
			return view;
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public Object getItem(int position)
		{
			// Returns the 1-based episode number, not the position.
			return position + 1;
		}
		
		@Override
		public int getCount()
		{
			return mSerials;
		}
	};
}
