/*
 * Favorites screen. On create it registers for EventBus, asks GetDbDataUtil to load favorites, and
 * builds a FavoritesEditView over the shared list layout. The first ItemListRefreshEvent supplies
 * the records, which are kept and passed to the view.
 */
package com.hk.cydara.anywhere.main.me;

import android.os.Bundle;

import com.base.application.BaseViewActivity;
import com.base.cache.PlayRecord;
import com.base.util.GetDbDataUtil;
import com.hk.cydara.anywhere.event.ItemListRefreshEvent;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectActivity extends BaseViewActivity {
    private FavoritesEditView favoritesView;
    private ArrayList<PlayRecord> favorites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        GetDbDataUtil.loadFavorites(this);
        if (favoritesView == null) {
            favoritesView = new FavoritesEditView(this, findViewById(R.id.public_layout_ii));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryFavoriteEvent(ItemListRefreshEvent itemListRefreshEvent) {
        // Only the first event is taken: later refresh events are ignored once favorites is set.
        // The view check covers an event that arrives before the view exists.
        if (this.favorites == null) {
            // The event's items are cast to ArrayList without a type check on the elements.
            this.favorites = (ArrayList) itemListRefreshEvent.items;
            if (this.favoritesView != null) {
                this.favoritesView.setItems(this.favorites);
            }
        }
    }
}
