/*
 * Watch history screen. It registers for EventBus, asks GetDbDataUtil to load play history, and
 * builds a WatchLogView. The first ItemListEvent supplies the records, which are kept and passed
 * to the view.
 */
package com.hk.cydara.anywhere.main.me;

import android.os.Bundle;
import android.util.Log;

import com.base.application.BaseViewActivity;
import com.base.cache.PlayRecord;
import com.base.util.GetDbDataUtil;
import com.hk.cydara.anywhere.event.ItemListEvent;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchLogActivity extends BaseViewActivity {
    private WatchLogView watchLogView;
    private ArrayList<PlayRecord> watchLogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as MyCollectActivity, so both screens look up the same
        // public_layout_ii container.
        setContentView(R.layout.activity_my_collect);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        GetDbDataUtil.loadPlayHistory(this);
        if (watchLogView == null) {
            watchLogView = new WatchLogView(this, findViewById(R.id.public_layout_ii));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryEvent(ItemListEvent itemListEvent) {
        Log.e("WatchLogActivity", "onQueryEvent: 成功获取观看数据");
        // Later events are ignored once records are stored. The view check covers an event that
        // arrives before the view exists.
        if (this.watchLogs == null) {
            // The event's items are cast to ArrayList without checking the element type.
            this.watchLogs = (ArrayList) itemListEvent.items;
            if (this.watchLogView != null) {
                this.watchLogView.setWatchLogs(this.watchLogs);
            }
            Log.e("WatchLogActivity", "onQueryEvent: " + watchLogs.toString());
        }
    }
}
