package com.base.weight;

public enum IndicatorType {
	/**
	 * Shows only the title text, full width and centered.
	 */
	text,	//只有文字
	graph,	//只有圆点
	both,	//都有
	nothing //都没有
}
