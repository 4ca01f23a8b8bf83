package com.base.player.live;

import com.jalnotor.sdk.column.ColumnBean;
import com.jalnotor.sdk.epg.EPGBean;
import com.jalnotor.sdk.media.MediaBean;

import java.util.List;

/**
 * LiveUtils 拉取数据的回调
 */
public interface LiveListener {

	void columnDone(List<ColumnBean> columns);

	void columnMediaDone(int columnid, List<MediaBean> medias);

	void allMediaDone(List<MediaBean> medias);

	void allEpgDone();

	void mediaEpgDone(String mediaid, List<EPGBean> epgs);
}
