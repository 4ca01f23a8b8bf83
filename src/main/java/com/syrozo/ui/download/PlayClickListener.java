/*
 * Plays a finished download on tap. It asks DiskStreamProxy for a local URL for the item's URL,
 * naming it with the title followed by "_m3u8.wmv". It then opens SimplePlayerActivity with that
 * URL and the row's displayed title as extras.
 */
package com.syrozo.ui.download;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.hk.cydara.anywhere.main.player.SimplePlayerActivity;
import com.syrozo.download.DownloadTaskInfo;
import com.syrozo.server.DiskStreamProxy;

final class PlayClickListener implements View.OnClickListener {

    final DownloadAdapter adapter;
    final DownloadTaskInfo item;

    final String title;

    PlayClickListener(DownloadAdapter adapter, DownloadTaskInfo item, String title) {
        this.adapter = adapter;
        this.item = item;
        this.title = title;
    }

    @Override
    public final void onClick(View v) {
        String url = DiskStreamProxy.getInstance(adapter.context).getProxyUrl(item.getUrl(), item.getTitle() + "_m3u8" + ".wmv");
        // No player is started when the proxy returns a null or empty URL.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(adapter.context, SimplePlayerActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            adapter.context.startActivity(intent);
        }

    }
}
