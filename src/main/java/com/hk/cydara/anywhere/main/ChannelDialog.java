/*
 * Shows the channel picker as a separate dialog that is built on the first showChannelList call
 * and reused after that. The outer object holds the shared state (context, channel list, selected
 * index and listener), which the adapter, the item click listener and the close listener all read
 * or change. The inner dialog only hosts the layout. Picking a channel updates selectedIndex,
 * calls the listener and dismisses the inner dialog.
 */
package com.hk.cydara.anywhere.main;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnotor.sdk.media.MediaBean;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;

/**
 * 
 * 频道列表显示
 */
public final class ChannelDialog extends Dialog {

	/**
	 * The dialog that is actually shown; null until the first showChannelList, then reused by
	 * later calls and by dismissChannelList.
	 */
	private ChannelDialog dialogInstance = null;
	Context context;
	/**
	 * The constructor replaces this with the caller's list, so the adapter reads the caller's list
	 * object.
	 */
	ArrayList<MediaBean> channels = new ArrayList<MediaBean>();
	/**
	 * -1 leaves every row unhighlighted.
	 */
	int selectedIndex = -1;
	PlayerActionListener listener = null;

	/**
	 * Built on this outer object, so rows read its channels and selectedIndex.
	 */
	BaseAdapter adapter = new ChannelAdapter(this);

	/**
	 * 频道列表构造
	 */
	public ChannelDialog(Context context, PlayerActionListener listener, ArrayList<MediaBean> list, int cidx) {

		super(context);

		this.context = context;
		channels = list;
		this.listener = listener;
		selectedIndex = cidx;
	}

	/**
	 * 显示频道选择列表
	 */
	public final void showChannelList() {

		if (dialogInstance == null) {
			// The listeners attached below hold this outer object, so selection changes land in
			// its fields, not in those of the inner dialog.
			dialogInstance = new ChannelDialog(context, listener, channels, selectedIndex);
			Dialog dialog = dialogInstance;
			// Must come before setContentView, because Android rejects window features that are
			// requested after content is added.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.player_channel);
			TextView title = (TextView) dialog.findViewById(R.id.playerChannelTitle);
			ImageView close = (ImageView) dialog.findViewById(R.id.playerChannelClose);
			final ListView list = (ListView) dialog.findViewById(R.id.playerChannelList);
			close.setOnClickListener(new ChannelDialogCloseListener(this));
			list.setAdapter(adapter);
			title.setText(context.getString(R.string.channel_list));
			list.setOnItemClickListener(new ChannelItemClickListener(this));
			dialogInstance.setCanceledOnTouchOutside(true);

			dialogInstance.setCancelable(true);
			dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			// Dims whatever lies behind the dialog to half strength.
			params.dimAmount = 0.5f;
			dialog.getWindow().setAttributes(params);
		}

		// Runs on every call, so a later call shows the existing dialog again without building it
		// anew.
		dialogInstance.show();
	}

	public final void dismissChannelList() {

		// Before the first show there is nothing to dismiss.
		if (dialogInstance != null) {
			dialogInstance.dismiss();
		}

	}

	public final int getSelectedIndex() {

		return selectedIndex;
	}

}
