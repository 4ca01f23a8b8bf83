/*
 * Callback for ColumnAdapter, given the ColumnBean of the tapped tab.
 */
package com.hk.cydara.anywhere.vod.adapter;

import com.cydara.v3.sdk.bps.column.ColumnBean;

public abstract interface ColumnSelectListener
{
  public abstract void onColumnSelected(ColumnBean column);
}
