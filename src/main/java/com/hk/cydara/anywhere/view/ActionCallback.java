/*
 * Contract for a callback that takes no arguments and returns nothing.
 */
package com.hk.cydara.anywhere.view;

/**
 * 回调函数接口
 */
public interface ActionCallback {
	
	public void invoke();

}
