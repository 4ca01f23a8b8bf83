/*
 * Shows a row of string tags in a RecyclerView and forwards taps and long taps to one listener set
 * from outside. Data can be given to the constructor or swapped later with updateData.
 * getItemCount treats a null list as empty, and binding guards against null lists, out-of-range
 * positions and null strings.
 */
package com.welmetor.eerf.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder> {
    private static final String TAG = TagAdapter.class.getSimpleName();
    /**
     * This must be set before rows are bound, because onBindViewHolder attaches the click handlers
     * only when a listener is present.
     */
    private OnItemClickListener mOnItemClickListener; // Item click事件
    private LayoutInflater mInflater = null;
    private ArrayList<String> mDatas = null;
    private int currentPosition = 0;

    public TagAdapter(LayoutInflater inflater, ArrayList<String> dataList) {

        mInflater = inflater;
        mDatas = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Stores the given list itself, and null is allowed: it shows zero items.
     */
    public void updateData(ArrayList<String> dataList){
        mDatas = dataList;
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.d(TAG, "RecommendAdapter , onCreateViewHolder() ");
        View view = mInflater.inflate(R.layout.item_tag, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        Log.d(TAG, "RecommendAdapter ,onBindViewHolder (), mDatas = " + mDatas);
        // If the index is past the list's end or the string is null, the view keeps the text from
        // its last binding.
        if (mDatas != null && i < mDatas.size()) {
            String content = mDatas.get(i);
            if(content!=null)
                viewHolder.mContentText.setText(content);

        }

        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 这里利用回调来给RecyclerView设置点击事件
                    mOnItemClickListener.onItemClick(v, viewHolder.getLayoutPosition());

                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onItemLongClick(v, viewHolder.getLayoutPosition());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mContentText = null;

        public ViewHolder(View view) {
            super(view);
            // A null view leaves mContentText null.
            if (view != null)
                mContentText = (TextView) view.findViewById(R.id.tag_content);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

}
