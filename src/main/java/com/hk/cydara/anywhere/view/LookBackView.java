/*
 * Drives the catch-up screen for one channel, made of a horizontal date strip and a vertical
 * programme list. bind sets the product and loads the default date, index 1 for VIP and 0
 * otherwise. loadEpg fetches that date's programmes off the main thread and fills the list.
 * checkAuth posts an authorization check whose result enables or disables playback in the list
 * adapter. A row click that passes that gate reaches onItemClick, which opens the player for a
 * programme that has already started.
 */
package com.hk.cydara.anywhere.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.hk.cydara.anywhere.main.epg.DateAdapter;
import com.hk.cydara.anywhere.main.player.LivePlayerActivity;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.util.LanguageManager;
import com.cydara.v3.sdk.util.YoubraUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class LookBackView implements LookBackItemClickListener {
    Context context;

    private View rootView = null;
    private ImageView lookBackIcon = null;
    private TextView titleText = null;
    private TextView timeText = null;
    private RecyclerView timeRecycler = null;

    private RecyclerView listRecycler = null;
    private LinearLayoutManager listLayoutManager = null;

    DateAdapter epgAdapter = null;
    LookBackRVAdapter adapter = null;
    PopupWindow popupWindow = null;

    /**
     * Index into epgAdapter.getFullDates() for the shown date; EpgListAction compares it with its
     * own request's index to drop stale results.
     */
    int epgIndex = 0;
    /**
     * Last clicked programme row; starts at 1 for VIP and 0 otherwise.
     */
    private int lookBackPosition = -1;

    ProductBean product = null;

    /**
     * 是否是VIP
     */
    private boolean isVip = false;

    boolean isAuthorized = false;

    public LookBackView(Context context, View rootView, boolean isVip) {
        this.context = context;
        this.rootView = rootView;
        this.isVip = isVip;

        if (isVip) {
            this.lookBackPosition = 1;
        } else {
            this.lookBackPosition = 0;
        }

        timeRecycler = (RecyclerView) this.rootView.findViewById(R.id.horizon_time);
        LinearLayoutManager timeLayoutManager = new LinearLayoutManager(this.context);
        timeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        timeRecycler.setLayoutManager(timeLayoutManager);
        timeRecycler.setItemAnimator(new DefaultItemAnimator());

        lookBackIcon = (ImageView) this.rootView.findViewById(R.id.lookBack);

        titleText = (TextView) this.rootView.findViewById(R.id.lookBackTitle);

        timeText = (TextView) this.rootView.findViewById(R.id.lookTime);
        // Stays hidden until bind finds the channel in the epg_hk list.
        timeText.setVisibility(View.GONE);

        listRecycler = (RecyclerView) this.rootView.findViewById(R.id.listView);

        epgAdapter = new DateAdapter(this.context, this.isVip);
        timeRecycler.setAdapter(epgAdapter);
        epgAdapter.setOnDateClickListener(new EpgSelectListener(this));

        adapter = new LookBackRVAdapter(this.context, this.isVip);
        adapter.setListener(this);

        listLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        listRecycler.setAdapter(adapter);
        listRecycler.setLayoutManager(listLayoutManager);
        listRecycler.setTag(2);

        //设置回看按钮
        lookBackIcon.setOnClickListener(new CloseClickListener(this));

        LanguageManager.getInstance().init(this.context);
        timeText.setText(this.context.getResources().getString(R.string.hong_kong_time));

        View layout = LayoutInflater.from(this.context).inflate(R.layout.channel_list, null);
        // While this popup shows, a date tap closes it and still goes on, but a programme tap only
        // closes it.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    final void loadEpg(int position) {
        // Without a product the list is cleared instead of fetched.
        if (product == null) {
            adapter.setPrograms(null, false);
            return;
        }
        //调用sdk方法获取epg数据
        this.epgIndex = position;
        // position must be a valid index into getFullDates(), or get throws.
        String date = (String) this.epgAdapter.getFullDates().get(this.epgIndex);

        // EpgRequestFunc runs on an io thread and EpgListAction on the main thread; the chain
        // starts from a dummy item 0 only to carry the work.
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new EpgRequestFunc(this, date)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EpgListAction(this, position));
    }

    /**
     * Local UTC offset in whole hours, including daylight saving time.
     */
    static int getTimeZoneOffsetHours() {
        Calendar calendar = Calendar.getInstance();
        // Fields 15 and 16 are Calendar.ZONE_OFFSET and DST_OFFSET in milliseconds; e.g. 3600000 +
        // 3600000 divided by 3600000 gives 2. Integer division truncates half-hour zones, so 5.5
        // hours becomes 5.
        return (calendar.get(15) + calendar.get(16)) / 3600000;
    }

    /**
     * Splits the epg_hk parameter on '|' into channel mids: "a|b" gives [a, b], "a" gives [a],
     * "a|" gives [a] because split drops trailing empty pieces, and an empty or missing value
     * gives null, so callers test for null first. The parameter is read again on every call.
     */
    static List<String> loadEpgFavourites() {
        String epgValue = ParameterStore.getInstance().getParameter("epg_hk");
        if (!TextUtils.isEmpty(epgValue)) {
            List<String> epgList = new ArrayList<>();
            if (epgValue.contains("|")) {
                String[] epgArray = epgValue.split("\\|");
                for (int i = 0; i < epgArray.length; i++) {
                    epgList.add(epgArray[i]);
                }
            } else {
                epgList.add(epgValue);
            }
            return epgList;
        }
        return null;
    }

    /**
     * One shared Runnable, so AuthResultAction can cancel a pending retry with removeCallbacks by
     * identity.
     */
    Runnable authRunnable = new AuthCheckTask(this);

    public final void checkAuth() {
        if (product != null) {
            // Nothing is checked before a product is bound; the task only starts the Rx chain, so
            // posting it does not block the handler.
            ToastUtil.getInstance().getHandler().post(authRunnable);
        }
    }

    @Override
    public void onItemClick(int position) {
        //点击自己关闭popupWindow
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }

        if (position != this.lookBackPosition) {
            this.lookBackPosition = position;
            this.adapter.notifyDataSetChanged();
        }
        long currentTime = System.currentTimeMillis() / 1000L;
        // sutc is in seconds like currentTime, so only programmes that have already started are
        // played; e.g. sutc 1000 with now 1200 opens the player, while sutc 1300 does nothing.
        if (this.adapter.programs.get(position).sutc < currentTime) {
            Log.i("look_back_view", "onItemClick: ANDROID_PLAYER PLAY_CATCHUP " + this.product.mid + "_" + this.product.getTitle());
            AnalyticsTracker.sendEvent("ANDROID_PLAYER", "PLAY_CATCHUP", this.product.mid + "_" + this.product.getTitle(), 0L);
            Intent intent =new Intent(this.context, LivePlayerActivity.class);
            Bundle data = new Bundle();

            MediaBean mediaBean = new MediaBean();
            mediaBean.setMeta(56);

            if (product != null) {
                mediaBean.setChannelNumber(this.product.channel_number);
            }
            mediaBean.setTitle(this.adapter.programs.get(position).getYoubraTitle());

            // startUtc holds the start time in milliseconds: sutc 1000 becomes 1000000.
            mediaBean.startUtc = (this.adapter.programs.get(position).sutc * 1000);

            if (this.adapter.programs != null && this.adapter.programs.get(position) != null && this.adapter.programs.get(position).urlList != null) {
                ArrayList<UrlBean> urlBeans = new ArrayList<>();
                List<String> urls = new ArrayList<>();

                for (int i = 0; i < this.adapter.programs.get(position).urlList.size(); i++) {
                    UrlBean ub = new UrlBean();

                    // The NULL-MSCID placeholder in each URL is replaced by the product's mscid,
                    // giving one UrlBean per URL, in order, each titled with the programme's
                    // title.
                    String newUrl = this.adapter.programs.get(position).urlList.get(i).replace("NULL-MSCID", this.product.mscid);
                    ub.setUrl(newUrl);
                    ub.setTitle(this.adapter.programs.get(position).getTitle());

                    urlBeans.add(ub);
                }
                mediaBean.setUrls(urlBeans);
            }
            mediaBean.setId(this.product.mid);
            mediaBean.pid = (this.product.pid);
            data.putSerializable("mediaBean", mediaBean);
            data.putSerializable("mediaBeanList", null);
            // The player receives the single media item, an explicit null list and the look-back
            // origin under fixed keys.
            data.putSerializable("from", YoubraUtil.Origin.FROM_LOOK_BACK);
            intent.putExtras(data);
            context.startActivity(intent);
        }
    }

    public final void bind(ProductBean product) {
        this.product = product;
        titleText.setText(this.product.getTitle());

        if (loadEpgFavourites() != null) {
            if (loadEpgFavourites().contains(this.product.mid)) {
                timeText.setVisibility(View.VISIBLE);
            } else {
                timeText.setVisibility(View.GONE);
            }
        } else {
            timeText.setVisibility(View.GONE);
        }

        if (this.isVip) {
            this.epgIndex = 1;
            this.lookBackPosition = 1;
            loadEpg(this.epgIndex);
        } else {
            this.epgIndex = 0;
            this.lookBackPosition = 0;
            loadEpg(this.epgIndex);
        }
    }

}
