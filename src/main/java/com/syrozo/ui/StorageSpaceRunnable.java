/*
 * Updates MainActivity's storage bar and label from one DeviceSpaceInfo; MainActivity runs it on
 * the UI thread.
 */
package com.syrozo.ui;

import com.base.download.util.DownloadUtils;
import com.garlanix.cloud.sdk.bean.DeviceSpaceInfo;
import com.cydara.anywhere.otto.R;

final class StorageSpaceRunnable implements Runnable {

	final MainActivity activity;
	final DeviceSpaceInfo spaceInfo;
	
	@Override
	public final void run() {
		activity.storageProgress.setMax(100);
		// The bar shows used space as a whole percentage of the volume size: 30 used of 120 gives
		// 30 * 100 / 120 = 25.
		activity.storageProgress
						.setProgress((int) (spaceInfo.getUsedSpace() * 100 / spaceInfo.getVolumeSize()));
		// The label's two placeholders get the free space (volume minus used) and the total
		// volume, each formatted by DownloadUtils.formatSize.
		activity.storageText.setText(String.format(activity.getResources()
						.getString(R.string.storage_space),
						"" + DownloadUtils.formatSize(spaceInfo.getVolumeSize() - spaceInfo.getUsedSpace()),
						"" + DownloadUtils.formatSize(spaceInfo.getVolumeSize())));
	}
	StorageSpaceRunnable(MainActivity mainactivity, DeviceSpaceInfo devicespaceinfo)
	{
		super();
		activity = mainactivity;
		spaceInfo = devicespaceinfo;
	}
}
