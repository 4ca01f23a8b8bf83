/*
 * Click handler for one episode cell. It records the clicked position as the selected episode,
 * announces the change, looks up that episode's playback data off the main thread, and refreshes
 * the strip so the highlight follows.
 */
package com.hk.cydara.anywhere.view;

import android.view.View;

import com.hk.cydara.anywhere.event.SerialSelectedEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * selectedSerial is written before the event is posted and before the lookup starts, so both see
 * the new position, and notifyDataSetChanged then rebinds every cell. The first observeOn moves
 * the map step onto the io scheduler and the second moves the result to the main thread.
 */
final class SerialClickListener implements View.OnClickListener {
    // 专辑DRAMA
    final DramaAdapter adapter;
    // 序列号
    final int serial;

    /**
     * i is the adapter position, not the serial number shown in the cell.
     */
    SerialClickListener(DramaAdapter dramaAdapter, int i) {
        this.adapter = dramaAdapter;
        this.serial = i;
    }

    // 点击事件触发接口
    public final void onClick(View v) {
        // 点播视图终选取序号记录
        this.adapter.view.selectedSerial = this.serial;
        // 发送EventBus事件
        org.greenrobot.eventbus.EventBus.getDefault().post(new SerialSelectedEvent());
        // 设置 Observable 只发射一个数据
        Observable.just(Integer.valueOf(0)).observeOn(Schedulers.io()).map(new SerialVodUrlFinder(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new VodUrlPostAction(this));
        // 采用新数据更新列表中的所有数据
        this.adapter.notifyDataSetChanged();
    }
}
