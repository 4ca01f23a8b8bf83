/*
 * Caches the image, title and publish-time views of one news row. They are looked up by id once,
 * when the holder is built, so binding a row does not search the view tree again.
 */
package news.tvb.hk.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

final class NewsViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    final NewsListAdapter owner;
    public TextView pubTime;
    public TextView title;

    public NewsViewHolder(NewsListAdapter owner, View view) {
        super(view);
        this.owner = owner;
        this.image = (ImageView) view.findViewById(R.id.item_image);
        this.title = (TextView) view.findViewById(R.id.item_title);
        this.pubTime = (TextView) view.findViewById(R.id.item_pub_time);
    }
}
