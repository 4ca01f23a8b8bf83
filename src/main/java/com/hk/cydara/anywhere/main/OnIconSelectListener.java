/*
 * Receives the position of the tapped row from the icon list adapter.
 */
package com.hk.cydara.anywhere.main;

public interface OnIconSelectListener {

	abstract void onIconSelected(int index);
}
