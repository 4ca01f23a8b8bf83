/*
 * Handles taps in the media list. It first makes the tapped media current, then acts by edit mode
 * and episode count: it opens the episode list, plays the single episode, or toggles selection. It
 * ends by syncing the select-all label and redrawing the media list.
 */
package com.base.download.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.base.download.util.DlBean;
import com.hk.cydara.anywhere.main.player.SimplePlayerActivity;
import com.cydara.anywhere.otto.R;

final class MediaItemClickListener implements AdapterView.OnItemClickListener {

    private final AlreadyDownloadFragment owner;

    MediaItemClickListener(AlreadyDownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int itemPos, long itemLongId) {
        if((itemPos < 0) || (itemPos >= owner.mediaList.size())) {
            return;
        }

        // Clearing episode ticks here stops the selection from one media carrying into another
        // media's episode list.
        owner.currentMedia = owner.mediaList.get(itemPos);
        owner.selectedBeanUrlIds.clear();
        owner.currentBeans = owner.beansByMediaId.get(owner.currentMedia.id);
        owner.currentTitle = owner.currentMedia.title;

        // More than one episode switches to series mode, e.g. a media with 5 beans shows its 5
        // episodes, and the host gets the media title.
        if((owner.currentBeans.size() > 1) && !owner.editMode) {
            owner.seriesMode = true;
            owner.seriesListView.setVisibility(View.VISIBLE);
            owner.mediaListView.setVisibility(View.GONE);
            owner.seriesListView.setAdapter(owner.seriesAdapter);
            if (owner.listener != null) {
                owner.listener.onCashChanged(owner.currentTitle, true);
            }
        } else if(owner.currentBeans.size() == 1 && !owner.editMode) {
            DlBean bean = owner.currentBeans.get(0);
            Intent intent = new Intent(owner.getActivity(), SimplePlayerActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("url", bean.local_play_url);
            intent.putExtra("title", bean.title + "(" + bean.serial + ")");
            owner.startActivity(intent);
            Log.i(AlreadyDownloadFragment.TAG, "start " + bean.local_play_url + " " + bean.title);
        }

        // In edit mode no navigation happens; the tap only toggles this media's id.
        if(owner.editMode) {
            if(owner.selectedMediaIds.contains(owner.currentMedia.id)) {
                owner.selectedMediaIds.remove(owner.currentMedia.id);
            } else {
                owner.selectedMediaIds.add(owner.currentMedia.id);
            }
        }

        if(owner.selectedMediaIds.size() == owner.mediaList.size()) {
            owner.selectAllButton.setText(owner.getString(R.string.download_selected_all_cancal));
        } else {
            owner.selectAllButton.setText(owner.getString(R.string.download_selected_all));
        }
        owner.mediaAdapter.notifyDataSetChanged();
    }
}
