/*
 * Deletes downloaded medias and their items on a background thread, reporting each item to a
 * DeleteCallback on the main thread. The caller passes the medias and a map from media id to that
 * media's beans; both must be non-empty and the same size, or nothing is deleted. A first pass
 * sums downBytes into totalBytes. A second pass has hslProxy delete each bean by vod_id, publishes
 * the bean, deletes its row, and then deletes the media row.
 */
package com.base.download.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;
import java.util.Map;

import net.media.hslProxy;

public final class DeleteTask extends AsyncTask {
	/**
	 * Keys are DlMedia.id values; a media with no entry or an empty list still has its media row
	 * deleted.
	 */
	private Map<String, List<DlBean>> beansByMedia = null; // <id, beans>
	private List<DlMedia> medias = null;
	private DeleteCallback callback = null;
	private Context appContext;

	public long doneBytes = 0L;
	public long totalBytes = 0L;

	public DeleteTask(Context context, List<DlMedia> medias,
                      Map<String, List<DlBean>> beansByMedia, DeleteCallback callback) {
		this.appContext = context.getApplicationContext();
		this.medias = medias;
		this.beansByMedia = beansByMedia;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		if (beansByMedia == null || beansByMedia.size() == 0 || medias == null
				|| medias.size() == 0 || beansByMedia.size() != medias.size()) {
			return null;
		}

		DlBean tmpBean;
		for (DlMedia mediaTmp : medias) {
			List<DlBean> beansTmp = beansByMedia.get(mediaTmp.id);
			if (beansTmp != null && beansTmp.size() > 0) {
				for (int j = 0; j < beansTmp.size(); j++) {
					tmpBean = beansTmp.get(j);
					totalBytes += tmpBean.downBytes;
				}
			}
		}

		// 数据库全部删除.
		int mediaIndex = 0;
		for (DlMedia mediaTmp : medias) {
			List<DlBean> beansTmp = beansByMedia.get(mediaTmp.id);
			if (beansTmp != null && beansTmp.size() > 0) {
				int beanIndex = 0;
				for (DlBean beantemp : beansTmp) {
					hslProxy.getInstance().delete(beantemp.vod_id);
					// Only indices are published; onProgressUpdate maps them back through medias
					// and the map, so neither may change while the task runs.
					publishProgress(new Integer[]{mediaIndex, beanIndex});
					DlDb.getInstance(appContext).deleteBean(beantemp);
					beanIndex++;
				}
			}

			DlDb.getInstance(appContext).deleteMedia(medias.get(mediaIndex));
			mediaIndex++;
		}

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		Log.i("DelTask", "finish");
		if (callback != null) {
			callback.onFinish();
		}
		super.onPostExecute((Void) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		if (callback != null) {
			Integer[] vars = (Integer[]) values;
			callback.onProgress(
					medias.get(vars[0]),
					beansByMedia.get(medias.get(vars[0]).id)
							.get(vars[1]), doneBytes, totalBytes);
		}
	}
}
