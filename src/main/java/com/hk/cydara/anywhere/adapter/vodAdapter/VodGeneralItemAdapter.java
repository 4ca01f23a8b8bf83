/*
 * Shows a list of text labels with one selected label highlighted. Tapping a label reports its
 * position as a string to the listener, makes that label the selected one and redraws every row,
 * so the old highlight is cleared. setData resets the selection to the first label, and
 * setSelected moves it from outside. The style setters change the colours or background that the
 * next redraw uses.
 */
package com.hk.cydara.anywhere.adapter.vodAdapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.List;

public class VodGeneralItemAdapter extends RecyclerView.Adapter <VodGeneralItemAdapter.MyViewHolder>{

    private List<String> list = new ArrayList<>();
    private Context context;
    /**
     * Starts at -1, so no label is highlighted until setData or setSelected runs.
     */
    private int positonSelected = -1; //选中的value
    /**
     * A value of 0 gives the selected label no background.
     */
    private int selectItemBg = R.drawable.select_vod_item_bg;
    private int selectTextColor = R.color.white;
    private int TextColor = R.color.color_303030;

    public VodGeneralItemAdapter(Context applicationContext) {
        context = applicationContext;
    }

    public void setSetOnItemClickListener(setOnItemClickListener setOnItemClickListener) {
        this.setOnItemClickListener = setOnItemClickListener;
    }

    /**
     * May be null; clicks still update the selection without it.
     */
    private setOnItemClickListener setOnItemClickListener;

    public interface  setOnItemClickListener{

        void onItemClicked(String value);
    }

    /**
     * The data must not be null, because addAll throws on it; the selection goes back to index 0.
     */
    public void  setData(List<String> data){

        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
        positonSelected = 0 ;
    }

    public void setSelectItemBg(int bg) {

        selectItemBg = bg;
        notifyDataSetChanged();
    }

    public void setSelected(int position){

        positonSelected = position;
        notifyDataSetChanged();
    }

    public void setSelectTextColor(int color) {
        selectTextColor = color;
        notifyDataSetChanged();
    }

    public void setTextColor(int color) {
        TextColor = color;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.vod_item,null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder ;
    }

    /**
     * setBackground needs API 16, which is why the annotation is there.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Skips binding when the position is out of range or the entry is null.
        if(list != null && list.size() > 0 && list.size() > position && list.get(position) != null){

            holder.mTvTxt.setText(list.get(position));
            holder.mTvTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(setOnItemClickListener != null){

                        // Sends the index, such as "2" for the third label, not the label text.
                        setOnItemClickListener.onItemClicked(position + "");
                    }
                    // Uses the position captured at bind time.
                    positonSelected = position;
                    notifyDataSetChanged();
                }
            });

            // Both branches set the text colour and background because holders are reused for
            // other positions.
            if(positonSelected == position){

                // 选中状态

                holder.mTvTxt.setTextColor(context.getResources().getColor(selectTextColor));
                if (selectItemBg != 0) {
                    holder.mTvTxt.setBackground(context.getResources().getDrawable(selectItemBg));
                } else {
                    holder.mTvTxt.setBackground(null);
                }
            }else{

                holder.mTvTxt.setTextColor(context.getResources().getColor(TextColor));

                //设置背景颜色为透明
                holder.mTvTxt.setBackground(null);
            }
        }
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView mTvTxt;

        public MyViewHolder(View view) {
            super(view);

            mTvTxt = view.findViewById(R.id.title);
        }
    }
}
