/*
 * Receives the index of a tapped date row from DateAdapter.
 */
package com.hk.cydara.anywhere.main.epg;

public interface OnDateSelectedListener {

    void onDateSelected(int position);
}
