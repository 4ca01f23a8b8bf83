/*
 * Backs the news list: an optional banner row at position 0, then one row per news item with
 * title, date and an image loaded through Glide. Two lists are kept: items, which sets the row
 * count, and slidersItem, which holds the banner pages. setList clears both and hands the new
 * items to AddNewsFunc, which splits them between the lists and inserts a blank row at index 0 for
 * the banner; NotifyAdapterAction then redraws. Taps on rows or banner pages reach the listener
 * set with setListener.
 */
package news.tvb.hk.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import news.tvb.hk.news.bean.NewsImage;
import news.tvb.hk.news.bean.NewsItem;
import news.utils.Util;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class NewsListAdapter extends RecyclerView.Adapter {

    /**
     * Set by the activity; taps are ignored while it is null.
     */
    OnNewsClickListener listener;
    private HashMap<Integer, View> viewCache = new HashMap<>();
    private int cachedPosition = -1;
    List<NewsItem> slidersItem = new ArrayList<>();
    List<NewsItem> items = new ArrayList<>();
    /**
     * When true, every row, position 0 included, uses the plain news layout and no banner holder
     * is made.
     */
    private boolean compactMode = false;
    private Subscription listSubscription;
    /**
     * Shared with BannerBindAction, which takes its context to measure the screen width.
     */
    LayoutInflater inflater;

    public NewsListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder recyclerViewHolder;
        if (this.compactMode) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_news, parent, false);
            recyclerViewHolder = new NewsViewHolder(this, itemView);
            return recyclerViewHolder;
        }


        if (viewType == ITEM_SLIDER) {
            recyclerViewHolder = new BannerViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.convibanner_view, parent, false));
        } else {
            recyclerViewHolder = new NewsViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_news, parent, false));
        }

        return recyclerViewHolder;
    }

    // The first row is the banner while there are banner items.
    @Override
    public final int getItemViewType(int position) {
        // While banner items exist, position 0 holds the blank row AddNewsFunc inserted, so
        // drawing it as the banner covers no news item.
        if (slidersItem == null || slidersItem.size() <= 0 || position != 0) {
            return ITEM_ANY;
        } else {
            return ITEM_SLIDER;
        }
    }

    private static final int ITEM_ANY = 1;
    private static final int ITEM_SLIDER = 2;

    @Override
    public final int getItemCount() {
        // The count includes the blank banner row; for example, 3 banner items and 10 others give
        // 11 rows.
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsViewHolder) {
            // Guards against a bind that arrives after setList cleared the list but before the new
            // rows are added.
            if (items == null || items.size() <= 0 || position >= items.size()) {
                return;
            }
            NewsItem item = items.get(position);
            if (item != null) {
                holder.itemView.setOnClickListener(new NewsItemClickListener(this, item));
                NewsViewHolder newsHolder = (NewsViewHolder) holder;
                newsHolder.title.setText(item.title);
                newsHolder.pubTime.setText(item.pubDate);
                // The placeholder shows until the image loads; getImageUrl gives the empty string
                // for an item without images.
                Glide.with(MyApplication.getInstance()).load(getImageUrl(item)).placeholder(R.drawable.placeholder_episode).into(newsHolder.image);
            } else {
                return;
            }
        } else if (holder instanceof BannerViewHolder) {
            if (slidersItem == null || slidersItem.size() <= 0) {
                return;
            }
            // The banner is bound through a short chain: a mapping step on the IO scheduler, then
            // BannerBindAction on the main thread, which sizes the banner and sets its pages.
            Observable.just(0).subscribeOn(Schedulers.io()).map(new ImageUrlMapper(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new BannerBindAction(this, holder));
        }
    }

    /**
     * Both lists are emptied and shown empty at once. The new rows arrive later on the main
     * thread, and a newer call replaces rows still pending from an earlier one.
     */
    public final void setList(ArrayList<NewsItem> list) {
        if (this.listSubscription != null) {
            this.listSubscription.unsubscribe();
            this.listSubscription = null;
        }
        if (this.slidersItem != null) {
            this.slidersItem.clear();
        }
        if (this.items != null) {
            this.items.clear();
        }

        // Notifying right after clearing keeps RecyclerView from reading rows that no longer exist
        // while the new ones are pending.
        this.notifyDataSetChanged();
        if (list != null && list.size() > 0) {
            // A copy is passed to the later step, so changes to the caller's list before the step
            // do not reach it.
            List temp = (ArrayList) list.clone();
            Log.d("NewsItemAdapter", "setList size = " + temp.size());
            // Both scheduling steps use the main thread, so the two lists only change on the
            // thread RecyclerView reads them from.
            this.listSubscription = Observable.just(0).subscribeOn(AndroidSchedulers.mainThread()).map(new AddNewsFunc(this, temp)).observeOn(AndroidSchedulers.mainThread()).subscribe(new NotifyAdapterAction(this));
        }
    }

    public final void setListener(OnNewsClickListener listener) {
        this.listener = listener;
    }

    // Picks the first image flagged "1" of type "big", else the first image.
    static String getImageUrl(NewsItem item) {
        String url = "";
        if (item != null && !Util.isEmpty(item.images)) {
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
