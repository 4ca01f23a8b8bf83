package com.base.util;

import com.jalnotor.sdk.media.MediaBean;

import java.util.ArrayList;

/**
 * 数据监听接口
 * */
public interface DataListener {
	/**
	 * 订阅列表有变化
	 * 
	 * @param list
	 */
	void OnSubscribeDataChanged(ArrayList<MediaBean> list);

}
