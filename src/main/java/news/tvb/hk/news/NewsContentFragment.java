/*
 * Shows one news item: scrollable title and description, publication date, a poster image and a
 * play button. The item and a title string come in through the constructor and are bound once in
 * initViews. Without an item the views stay empty and an error is logged. The back key posts the
 * event that makes the activity restore the list.
 */
package news.tvb.hk.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.inject.ViewId;
import com.base.inject.ViewUtils;
import com.cydara.anywhere.otto.R;

import news.tvb.hk.news.bean.NewsImage;
import news.tvb.hk.news.bean.NewsItem;
import news.utils.BaseFragment;
import news.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * The lint check is silenced because state arrives through a non-default constructor. When the
 * framework recreates the fragment it uses the no-argument one, and that instance has a null item.
 */
@SuppressLint("ValidFragment")
public class NewsContentFragment extends BaseFragment {

    @ViewId(viewId = R.id.play)
    private Button playButton;

    @ViewId(viewId = R.id.news_title)
    private TextView titleView;

    @ViewId(viewId = R.id.news_pub_date)
    private TextView pubDateView;

    @ViewId(viewId = R.id.news_poster)
    private ImageView posterView;

    @ViewId(viewId = R.id.news_describtion)
    private TextView descriptionView;

    /**
     * Read by the play button's listener to find the videos and title.
     */
    NewsItem item = null;
    /**
     * Holds the second constructor argument, which showDetail fills with the selected category's
     * name.
     */
    private String url;

    public NewsContentFragment() {
        super();
    }

    public NewsContentFragment(NewsItem item, String title) {
        this.item = item;
        this.url = title;
    }

    @Override
    public void onAttach(Context activity) {
        Log.d("ContentFragment", "onAttach ...");
        super.onAttach(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDetach() {
        Log.d("ContentFragment", "onDetach ...");
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        boolean show = !hidden;
        Log.d("ContentFragment", "onHiddenChanged  Show = " + show);
    }

    @Override
    protected final View initViews(LayoutInflater inflater, ViewGroup container) {
        Log.d("ContentFragment", "initViews ");
        View contentView = inflater.inflate(R.layout.fragment_content, container, false);
        ViewUtils.inject(this, contentView);
        if (this.item != null) {

            // Scrolling movement lets long titles and descriptions scroll inside their fixed-size
            // text views.
            this.titleView.setMovementMethod(ScrollingMovementMethod.getInstance());
            this.titleView.setText(this.item.title);
            this.pubDateView.setText(this.item.pubDate);
            this.descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // The two leading spaces indent the first line of the description.
            this.descriptionView.setText("  " + this.item.description);
            ImageLoader.init();
            // The poster URL comes from getBigImageUrl, which gives the empty string when the item
            // has no images.
            ImageLoader.load(inflater.getContext(), getBigImageUrl(this.item), this.posterView);
            this.playButton.setOnClickListener(new PlayClickListener(this));
        } else {
            Log.e("ContentFragment", "initViews error mItem == null");
        }


        return contentView;
    }

    @Override
    protected final void initData() {
        Log.d("ContentFragment", "initData ");
    }

    @Override
    public final boolean onRootKey(int code, KeyEvent event) {
        final int index = code;
        boolean handled = false;
        Log.d("ContentFragment", "onRootKey  keyCode = " + index);
        if (index == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new ShowListEvent());
            handled = true;
        }

        return handled;
    }

    @Override
    public final boolean requestFocus() {
        return false;
    }

    @Override
    public final void clearFocus() {
    }

    // Picks the first image flagged "1" of type "big", else the first image.
    private static String getBigImageUrl(NewsItem item) {
        String url = "";
        if (item != null && item.images != null && !item.images.isEmpty()) {
            url = item.images.get(0).url;
            for (NewsImage image : item.images) {
                if (image.flag != null && image.flag.equals("1") && image.type != null && image.type.equals("big") && image.url != null) {
                    url = image.url;
                    break;
                }
            }
        }

        return url;
    }
}
