/*
 * Callback from the programme list to its owner, given the clicked row's adapter position.
 */
package com.hk.cydara.anywhere.view;

public interface LookBackItemClickListener {
    void onItemClick(int position);
}
