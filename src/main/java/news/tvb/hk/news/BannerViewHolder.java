/*
 * Holds the views of the banner row in the news list: the ConvenientBanner found by the
 * containerViewPager id, and a title text view. Both lookups run once, when the holder is built.
 */
package news.tvb.hk.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cydara.anywhere.otto.R;

final class BannerViewHolder extends RecyclerView.ViewHolder {
    ConvenientBanner banner;
    final NewsListAdapter owner;
    TextView title;

    public BannerViewHolder(NewsListAdapter owner, View view) {
        super(view);
        this.owner = owner;
        this.banner = (ConvenientBanner) view.findViewById(R.id.containerViewPager);
        this.title = (TextView) view.findViewById(R.id.title);
    }
}
