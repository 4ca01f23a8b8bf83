/*
 * Starts the video player for the fragment's news item when the play button is tapped. It chooses
 * the video URL with the highest parsed bitrate and wraps it, with the item title, in a MediaBean
 * holding one UrlBean. It then launches the live player activity with that bean in the intent
 * extras. Nothing happens when the fragment has no item, has no activity, or yields no URL.
 */
package news.tvb.hk.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.base.util.Util;
import com.hk.cydara.anywhere.main.player.LivePlayerActivity;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;
import com.cydara.v3.sdk.util.YoubraUtil;

import java.io.Serializable;
import java.util.ArrayList;

import news.tvb.hk.news.bean.NewsVideo;

final class PlayClickListener implements View.OnClickListener {
    final NewsContentFragment fragment;

    PlayClickListener(NewsContentFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        if (this.fragment.item != null) {
            Context context = fragment.getActivity();
            String title = this.fragment.item.title;
            String url = "";

            // Plays the video with the highest bitrate.
            if (this.fragment.item.videos != null && this.fragment.item.videos.size() > 0) {
                // The first video is the starting pick, so it wins ties; a later video replaces it
                // only with a strictly higher bitrate and a non-null URL. For example, bitrates
                // 800, 1500, 1500 pick the second video.
                url = this.fragment.item.videos.get(0).url;
                int max = Util.parseInt(this.fragment.item.videos.get(0).bitrate);
                for (NewsVideo video : this.fragment.item.videos) {
                    int value = Util.parseInt(video.bitrate);
                    if (value > max && video.url != null) {
                        url = video.url;
                        max = value;
                    }
                }
            }

            Log.d("PlayerUtil", "startPlay  url = " + url);
            // A null or empty URL, such as when there are no videos, skips the launch.
            if (context != null && !TextUtils.isEmpty(url)) {
                MediaBean mediaBean = new MediaBean();
                mediaBean.setId("news");
                mediaBean.pid = mediaBean.getId();
                mediaBean.setTitle(title);
                int meta = 55;
                mediaBean.setMeta(meta);
                ArrayList list = new ArrayList();
                UrlBean urlBean = new UrlBean();
                urlBean.setTitle(title);
                urlBean.setUrl(url);
                list.add(urlBean);
                mediaBean.setUrls(list);
                Intent mLauncherIntent = new Intent(context, LivePlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("mediaBean", mediaBean);
                // The list key is put explicitly with a null value, so the player receives the key
                // but no list.
                bundle.putSerializable("mediaBeanList", (Serializable) null);
                bundle.putSerializable("from", YoubraUtil.Origin.FROM_OTHER);
                mLauncherIntent.putExtras(bundle);
                context.startActivity(mLauncherIntent);
            }
        }
    }
}
