/*
 * Handles taps in the episode list. In edit mode a tap toggles that episode's urlId in the owner's
 * selection. Otherwise it opens the player activity with the file's local play url and a title
 * built from the episode's title and serial.
 */
package com.base.download.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.base.download.util.DlBean;
import com.hk.cydara.anywhere.main.player.SimplePlayerActivity;
import com.cydara.anywhere.otto.R;

final class BeanItemClickListener implements AdapterView.OnItemClickListener {

    private final AlreadyDownloadFragment owner;

    BeanItemClickListener(AlreadyDownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int itemPos, long itemLongId) {
        // Positions outside currentBeans are ignored.
        if((itemPos < 0) || (itemPos >= owner.currentBeans.size())) {
            return;
        }

        DlBean bean = owner.currentBeans.get(itemPos);
        if(owner.editMode) {
            if(owner.selectedBeanUrlIds.contains(bean.urlId)) {
                owner.selectedBeanUrlIds.remove(bean.urlId);
            } else {
                owner.selectedBeanUrlIds.add(bean.urlId);
            }
        } else {
            Log.i("FragmentAlreadyDownload" , "bean.serial : " + bean.serial );
            Intent intent = new Intent(owner.getActivity(), SimplePlayerActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("url", bean.local_play_url);
            intent.putExtra("title", bean.title + "(" + bean.serial + ")");
            owner.startActivity(intent);
            Log.i(AlreadyDownloadFragment.TAG, "start " + bean.local_play_url + " " + bean.title);
        }

        // Keeps the select-all label in step with the ticks. When every episode is ticked, e.g. 4
        // of 4, it offers to cancel all; otherwise it offers select-all. The adapter is notified
        // so the markers redraw.
        if(owner.selectedBeanUrlIds.size() == owner.currentBeans.size()){
            owner.selectAllButton.setText(owner.getString(R.string.download_selected_all_cancal));
        }else{
            owner.selectAllButton.setText(owner.getString(R.string.download_selected_all));
        }
        owner.seriesAdapter.notifyDataSetChanged();
    }
}
