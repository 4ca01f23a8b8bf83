/*
 * Renders one news item as a banner page: its image, loaded through Glide with a placeholder, and
 * its title. The image URL comes from NewsListAdapter.getImageUrl.
 */
package news.tvb.hk.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.cydara.anywhere.otto.R;

import news.tvb.hk.news.bean.NewsItem;

/**
 * One banner page: createView builds the view once, UpdateUI binds an item to it, so the
 * view must be built before binding.
 */
public final class BannerItemHolder implements com.bigkoo.convenientbanner.holder.Holder {
    private ImageView image;
    final NewsListAdapter owner;
    private TextView title;

    public BannerItemHolder(NewsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final View createView(Context context) {
        // With a null parent, the layout_* attributes on the inflated root are ignored.
        View view =  LayoutInflater.from(context).inflate(R.layout.news_bannder_view, null);
        this.image = (ImageView) view.findViewById(R.id.image);
        this.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.title = (TextView) view.findViewById(R.id.title);
        return view;
    }

    @Override
    public final void UpdateUI(Context context, int position, Object data) {
        // data must be a NewsItem; any other type throws ClassCastException.
        NewsItem item = (NewsItem) data;
        // Glide is bound to the application instance, not the given context, so the load is not
        // tied to an activity's lifecycle.
        Glide.with(MyApplication.getInstance()).load(NewsListAdapter.getImageUrl(item)).placeholder(R.drawable.placeholder_episode).into(this.image);
        this.title.setText(item.title);
    }
}
