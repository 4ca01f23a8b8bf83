/*
 * Handles clicks on the watch-log editing controls of a WatchLogView and chooses the action from
 * the clicked view's Integer tag. It changes the host's watchLogs and checkedStates lists and
 * deletes play history through GetDbDataUtil. It then refreshes the adapter and the host's
 * visibility state.
 */
package com.hk.cydara.anywhere.main.me;

import android.view.View;

import com.base.util.GetDbDataUtil;
import com.cydara.anywhere.otto.R;

import java.util.Collections;

final class ListEditClickListener implements View.OnClickListener {

    final WatchLogView host;

    ListEditClickListener (WatchLogView host){
        this.host = host;
    }

    // Tags: 3 = select all, 4 = delete, 5 = toggle edit mode
    @Override
    public final void onClick(View view) {
        switch ((Integer)view.getTag()) {
            case 3:
                if (this.host.checkAllBox.isChecked()) {
                    // Every flag takes the state of the select-all box.
                    Collections.replaceAll(this.host.checkedStates, Boolean.valueOf(false), Boolean.valueOf(true));
                } else {
                    Collections.replaceAll(this.host.checkedStates, Boolean.valueOf(true), Boolean.valueOf(false));
                }

                this.host.watchLogAdapter.setCheckedStates(this.host.checkedStates);
                break;
            case 4:
                // If no flag is false, every entry is selected, so both lists are emptied and the
                // whole play history is deleted in one call.
                if (this.host.checkedStates.indexOf(Boolean.valueOf(false)) == -1) {
                    this.host.watchLogs.removeAll(this.host.watchLogs);
                    this.host.checkedStates.removeAll(this.host.checkedStates);
                    GetDbDataUtil.deleteAllPlay(this.host.context);
                } else {
                    // Partial deletes go to the host's static helper, which is passed the host
                    // itself.
                    WatchLogView.deleteSelected(this.host);
                }

                // Both delete paths refresh the adapter and the list or empty state afterwards.
                this.host.watchLogAdapter.setItems(this.host.watchLogs);
                this.host.updateVisibility(this.host.watchLogs);
                this.host.watchLogAdapter.setCheckedStates(this.host.checkedStates);
                break;
            case 5:

                if (this.host.editCheckBox.isChecked()) {
                    this.host.checkAllBox.setVisibility(View.VISIBLE);
                    this.host.deleteButton.setVisibility(View.VISIBLE);
                    this.host.watchLogAdapter.setSelectionMode(true);
                    // The edit toggle's label follows the mode: the cancel text while editing and
                    // the edit text otherwise.
                    this.host.editCheckBox.setText(R.string.search_cancel);
                } else {
                    this.host.checkAllBox.setVisibility(View.GONE);
                    this.host.deleteButton.setVisibility(View.GONE);
                    this.host.watchLogAdapter.setSelectionMode(false);
                    this.host.editCheckBox.setText(R.string.edit);
                }
                break;
        }

    }
}
