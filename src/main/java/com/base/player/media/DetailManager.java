/*
 * Keeps one process-wide DetailProvider in memory through a singleton, and separately saves or
 * reads providers as files named by media id under the app cache directory; for example, media id
 * 42 maps to CACHE_DIR_FULL + "/detailprovier/42".
 */
package com.base.player.media;

import android.text.TextUtils;

import com.base.application.MyApplication;
import com.base.download.util.DetailProvider;
import com.jalnotor.sdk.util.Tools;

public class DetailManager {
	public final static String savePath = "/detailprovier";
	private static DetailManager instance = new DetailManager();
	private DetailProvider mProvider = null;

	public static DetailManager getInstance() {
		return instance;
	}

	public DetailProvider getDetailProvider() {
		return this.mProvider;
	}

	public void setDetailProvider(DetailProvider provider) {
		mProvider = provider;
	}

	public static void saveDetailProvierToFile(String mediaId, DetailProvider detailProvier) {
		if (!TextUtils.isEmpty(mediaId)) {
			String path = MyApplication.CACHE_DIR_FULL + savePath + "/" + mediaId;
			Tools.save(detailProvier, path);
		}
	}

	/**
	 * Returns null for an empty id, or when reading or casting the stored object throws.
	 */
	public static DetailProvider readDetailProvierFromFile(String mediaId) {
		if (!TextUtils.isEmpty(mediaId)) {
			try {
				String path = MyApplication.CACHE_DIR_FULL + savePath + "/" + mediaId;
				return (DetailProvider) Tools.read(path);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

}
