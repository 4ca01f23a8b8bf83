/*
 * Receives the results of delete requests sent by AlreadyDownloadFragment.onClick. When deletion
 * ends, it returns the fragment to a reloaded, non-editing state. It works directly on the owner's
 * loadingDialog, selection lists and adapters.
 */
package com.base.download.ui;

import android.view.View;
import android.widget.Toast;

import com.base.download.util.DeleteCallback;
import com.base.download.util.DlBean;
import com.base.download.util.DlMedia;
import com.base.util.ToastUtil;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;

final class DeleteCallback2 implements DeleteCallback {

    private final AlreadyDownloadFragment owner;

    DeleteCallback2(AlreadyDownloadFragment owner) {
        this.owner = owner;
    }

    /**
     * Shows the dialog with a fixed 0% message; the media, bean and two count arguments are not
     * used.
     */
    @Override
    public final void onProgress(DlMedia media, DlBean bean, long l1, long l2) {
        owner.loadingDialog.show();
        owner.loadingDialog.setMessage("0%");
    }

    @Override
    public final void onFinish() {
        owner.loadingDialog.dismiss();
        ToastUtil.getInstance().showToast(owner.getString(R.string.download_complete), Toast.LENGTH_SHORT);
        // Removes each id just deleted from the media selection before pendingDeleteIds is
        // emptied.
        for(int i = 0; i < owner.pendingDeleteIds.size(); ++i) {
            for(int j = 0; j < owner.selectedMediaIds.size(); ++j) {
                if(owner.pendingDeleteIds.get(i).equals(owner.selectedMediaIds.get(j))) {
                    owner.selectedMediaIds.remove(j);
                }
            }
        }

        owner.pendingDeleteIds.clear();
        owner.reloadData();
        owner.selectAllButton.setVisibility(View.GONE);
        owner.deleteButton.setVisibility(View.GONE);
        // setEditMode also clears the media selection and reloads, so editing ends with no ticks.
        owner.setEditMode(false);

        if(owner.seriesMode) {
            owner.reloadData();
            // Null if every bean of the current media was deleted, since reloadData drops media
            // with no finished beans; an empty list is shown then.
            owner.currentBeans = owner.beansByMediaId.get(owner.currentMedia.id);
            if(owner.currentBeans == null) {
                owner.currentBeans = new ArrayList<>();
            }
            owner.seriesAdapter.notifyDataSetChanged();
        } else {
            owner.reloadData();
            owner.mediaAdapter.notifyDataSetChanged();
        }
        // Tells the host to refresh once the lists are rebuilt.
        if(owner.listener != null) {
            owner.listener.refresh();
        }
    }
}
