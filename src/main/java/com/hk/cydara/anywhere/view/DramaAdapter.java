/*
 * RecyclerView adapter for the episode strip. It shows one text cell per serial number and
 * highlights the cell whose position equals the view's selectedSerial. A click goes through
 * SerialClickListener, which writes the position back into the view and refreshes this adapter, so
 * the highlight moves on rebind.
 */
package com.hk.cydara.anywhere.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cell text is the serial number itself, while the click listener gets the adapter position.
 * selectedSerial therefore holds a list position into the product's vod_urls, not a serial number.
 * Selection is set in both branches of onBindViewHolder because holders are reused and could keep
 * a stale selected state.
 */
public final class DramaAdapter extends RecyclerView.Adapter {
    // 集序列信息表
    private List<Integer> serials;
    // 专辑视图
    final VodDetailView view;
    private Context context;

    public DramaAdapter(VodDetailView view, Context context) {
        // 初始化VOD点播详情视图
        this.view = view;
        // 初始化集序列信息表
        this.serials = new ArrayList();
        // 设置视图上下文
        this.context = context;
    }

    // 获取集序列信息总数
    @Override
    public final int getItemCount() {
        // Count of serial numbers, which is 0 until setData runs.
        return this.serials.size();
    }

    // 创建集序列部件子项
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 获取部件布局模版
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vod_drama_item, viewGroup, false);
        // 点播视图，布局模版
        return new TextItemHolder(this.view, inflate);
    }

    // 设置集序列指定索引位置的信息
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // 获得集序列文本子部件
        TextItemHolder textItemHolder = (TextItemHolder) viewHolder;
        // 集序列文件为当前索引位置的内容
        textItemHolder.itemText.setText("" + this.serials.get(i));
        // 在集序列文本上，设置触发事件监听器
        textItemHolder.itemText.setOnClickListener(new SerialClickListener(this, i));
        // 如果索引位置为当前内容位置
        if (this.view.selectedSerial == i) {
            // 集序列文本组件选择为true
            textItemHolder.itemText.setSelected(true);
        }
        else {
            // 集序列文件组建选择为false
            textItemHolder.itemText.setSelected(false);
        }
    }

    /**
     * Replaces the contents instead of keeping the caller's list. clear followed by addAll means
     * later changes to the argument list do not reach the adapter. An empty list leaves an empty
     * strip.
     */
    public final void setData(List<Integer> list) {
        this.serials.clear();
        this.serials.addAll(list);
        // Full refresh, because both the size and the order of the list may have changed.
        notifyDataSetChanged();
    }
}
