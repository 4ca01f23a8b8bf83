package com.base.weight;

/**
 * Callbacks from the pager; parentPos is the position value passed to setData.
 */
public interface ClickListener {
	/***
	 * 图片的点击事件
	 * @param parentPos 父item的序号
	 * @param position 图片的序号
	 * @return void
	 */
	void onItemClick(int position, int parentPos);
	/***
	 * more点击事件
	 * @param parentPos 父item的序号
	 * @return void
	 */
	void onMoreClick(int parentPos);

	/**
	 * Declared, but no caller in the image pager uses it.
	 */
	void onClick(int parentPos);

}
