/*
 * Lets the user pick an area code from a list and returns it to the caller. onCreate submits an
 * AreaCodeLoader to a single-thread executor and keeps its Future. When an AreaCodeEvent arrives
 * on the main thread, the list from that Future fills the ListView. A tap puts the chosen text in
 * the "area_code" extra, sets result code 4098 and finishes the activity.
 */
package com.hk.cydara.anywhere.main.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.base.application.BaseActivity;
import com.cydara.anywhere.otto.R;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AreaCodeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView areaCodeList;
    /**
     * Future of the background load; set in onCreate and cleared once used, so any later event
     * does nothing.
     */
    private Future<List<String>> pendingAreaCodes;

    // Closes the stream, only logging a failure
    static void closeQuietly(Closeable closeable) {
        try {
            // A null argument throws NullPointerException, which is not caught here.
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_code);
        this.areaCodeList = (ListView) findViewById(R.id.area_code_list);
        ((ImageView) findViewById(R.id.ivBack)).setOnTouchListener(new TouchFinishListener(this));
        // The worker thread runs AreaCodeLoader, and its list is read only when an AreaCodeEvent
        // arrives.
        this.pendingAreaCodes = Executors.newSingleThreadExecutor().submit(new AreaCodeLoader(this));
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AreaCodeEvent event) {
        if (this.pendingAreaCodes != null) {
            try {
                // get() blocks the main thread if the load is still running; an interrupted or
                // failed load is only logged, and the list is left without an adapter.
                this.areaCodeList.setAdapter(new ArrayAdapter(this, 17367043, (List) this.pendingAreaCodes.get()));
                this.areaCodeList.setOnItemClickListener(this);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e2) {
                e2.printStackTrace();
            }
            // Cleared even after a failure, so later events cannot retry the load.
            this.pendingAreaCodes = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        // The extra carries the adapter item's string, which is the same text the row shows.
        intent.putExtra("area_code", this.areaCodeList.getAdapter().getItem(position).toString());
        // The caller receives result code 4098 together with the "area_code" extra.
        setResult(4098, intent);
        finish();
    }
}
