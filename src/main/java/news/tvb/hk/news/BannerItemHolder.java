package news.tvb.hk.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.bumptech.glide.f_2;
import com.cydara.anywhere.otto.R;

import news.tvb.hk.news.bean.NewsItem;

/**
 * One banner page: a(Context) builds the view once, a(Context, Object) binds an item to it, so the
 * view must be built before binding.
 */
public final class BannerItemHolder implements com.bigkoo.convenientbanner.b.b {
    private ImageView image;
    final NewsListAdapter owner;
    private TextView title;

    public BannerItemHolder(NewsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final View a(Context context) {
        // No parent is passed, so the layout's root parameters are not applied.
        View view =  LayoutInflater.from(context).inflate(R.layout.news_bannder_view, null);
        this.image = (ImageView) view.findViewById(R.id.image);
        this.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.title = (TextView) view.findViewById(R.id.title);
        return view;
    }

    @Override
    public final void a(Context context, Object data) {
        NewsItem item = (NewsItem) data;
        // Loading uses the application context rather than the page's, with a placeholder until
        // the image arrives.
        f_2.b(MyApplication.getInstance()).a(NewsListAdapter.getImageUrl(item)).a(R.drawable.placeholder_episode).a(this.image);
        this.title.setText(item.title);
    }
}
